// Stand-in for Minecraft's Element (client/gui/Element), for the stand-in host.
package net.minecraft;

public interface class_364 {
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; } // mouseScrolled
}
