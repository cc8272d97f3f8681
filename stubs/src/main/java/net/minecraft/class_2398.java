// Stand-in for Minecraft's class_2398, for the stand-in host.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = null;
}
