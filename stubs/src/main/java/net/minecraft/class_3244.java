// Stand-in for Minecraft's class_3244, for the stand-in host.
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140; // player
}
