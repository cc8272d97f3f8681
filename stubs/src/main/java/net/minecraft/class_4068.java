// Stand-in for Minecraft's Drawable (client/gui/Drawable), for the stand-in host.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render
}
