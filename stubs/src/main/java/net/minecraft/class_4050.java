// Stand-in for Minecraft's class_4050, for the stand-in host.
package net.minecraft;

public enum class_4050 {
}
