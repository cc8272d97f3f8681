// Stand-in for Minecraft's class_1109, for the stand-in host.
package net.minecraft;

public class class_1109 implements class_1113 {
    public static class_1109 method_4757(class_3414 a0, float a1, float a2) { throw new UnsupportedOperationException("master"); } // master
}
