// Stand-in for Minecraft's SmithingTableBlock (block/SmithingTableBlock), for the stand-in host.
package net.minecraft;

public class class_3717 extends class_2248 {
    public class_3717() {
        super(Shape.FULL);
    }
}
