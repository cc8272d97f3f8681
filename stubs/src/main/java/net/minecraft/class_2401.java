// Stand-in for Minecraft's LeverBlock (block/LeverBlock), for the stand-in host.
package net.minecraft;

public class class_2401 extends class_2248 {
    public class_2401() {
        super(Shape.NONE);
    }
}
