// Stand-in for Minecraft's Widget (client/gui/widget/Widget), for the stand-in host.
package net.minecraft;

public interface class_8021 {
    void method_46419(int y); // setY

    void method_46421(int x); // setX
}
