// Stand-in for Minecraft's class_1713, for the stand-in host.
package net.minecraft;

public enum class_1713 {
    field_7793, field_7794;
}
