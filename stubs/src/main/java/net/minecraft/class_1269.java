// Stand-in for Minecraft's ActionResult, for the stand-in host.
package net.minecraft;

public enum class_1269 {
    SUCCESS, field_5811, // PASS
    field_5814 // FAIL
}
