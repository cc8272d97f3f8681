// Stand-in for Minecraft's class_4068, for the stand-in host.
package net.minecraft;

public interface class_4068 {
    public default void method_25394(class_332 a0, int a1, int a2, float a3) { throw new UnsupportedOperationException("render"); } // render
}
