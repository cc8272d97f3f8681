// Stand-in for Minecraft's PersistentState, for the stand-in host.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    /**
     * Unlike Minecraft's PersistentState, this stub never reads the dirty flag back and has no
     * isDirty method.
     */
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries); // writeNbt

    public void method_80() { // markDirty
        dirty = true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {} // Type
}
