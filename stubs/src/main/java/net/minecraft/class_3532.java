// Stand-in for Minecraft's MathHelper, for the stand-in host.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int value, int min, int max) { // clamp
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15395(class_5819 random, int min, int max) { // nextInt
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }
}
