// Stand-in for Minecraft's class_18, for the stand-in host.
package net.minecraft;

public abstract class class_18 {
    public class_2487 method_75(class_2487 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("writeNbt"); } // writeNbt
    public void method_80() { throw new UnsupportedOperationException("markDirty"); } // markDirty
    public record class_8645<T extends class_18>(java.util.function.Supplier<T> constructor, java.util.function.BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {
    }
}
