// Stand-in for Minecraft's GrindstoneBlock (block/GrindstoneBlock), for the stand-in host.
package net.minecraft;

public class class_3713 extends class_2248 {
    public class_3713() {
        super(Shape.PARTIAL);
    }
}
