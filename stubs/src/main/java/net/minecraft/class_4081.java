// Stand-in for Minecraft's class_4081, for the stand-in host.
package net.minecraft;

public enum class_4081 {
    field_18271;
}
