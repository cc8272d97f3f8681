// Stand-in for Minecraft's class_3417, for the stand-in host.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = null;
    public static final class_3414 field_15195 = null;
}
