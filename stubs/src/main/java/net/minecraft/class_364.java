// Stand-in for Minecraft's class_364, for the stand-in host.
package net.minecraft;

public interface class_364 {
    public default boolean method_25401(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("mouseScrolled"); } // mouseScrolled
}
