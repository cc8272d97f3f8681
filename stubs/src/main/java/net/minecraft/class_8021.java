// Stand-in for Minecraft's class_8021, for the stand-in host.
package net.minecraft;

public interface class_8021 {
    public default void method_46419(int a0) { throw new UnsupportedOperationException("setY"); } // setY
    public default void method_46421(int a0) { throw new UnsupportedOperationException("setX"); } // setX
}
