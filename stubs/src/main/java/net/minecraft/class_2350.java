// Stand-in for Minecraft's Direction, for the stand-in host.
package net.minecraft;

public enum class_2350 {
    field_11036; // UP
}
