// Stand-in for Minecraft's class_3675, for the stand-in host.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(long a0, int a1) { throw new UnsupportedOperationException("isKeyPressed"); } // isKeyPressed
    public enum class_307 {
        field_1668;
    }
}
