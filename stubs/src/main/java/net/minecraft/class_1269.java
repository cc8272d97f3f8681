// Stand-in for Minecraft's class_1269, for the stand-in host.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5814;
}
