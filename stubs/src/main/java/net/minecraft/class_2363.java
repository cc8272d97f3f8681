// Stand-in for Minecraft's AbstractFurnaceBlock (block/AbstractFurnaceBlock), for the stand-in host.
package net.minecraft;

public abstract class class_2363 extends class_2248 {
    public class_2363() {
        super(Shape.FULL);
    }
}
