// Stand-in for Minecraft's EntityPose, for the stand-in host.
package net.minecraft;

public enum class_4050 {
    STANDING
}
