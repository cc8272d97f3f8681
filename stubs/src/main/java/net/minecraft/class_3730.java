// Stand-in for Minecraft's class_3730, for the stand-in host.
package net.minecraft;

public enum class_3730 {
    field_16471;
}
