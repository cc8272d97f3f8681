// Stand-in for Minecraft's CraftingTableBlock (block/CraftingTableBlock), for the stand-in host.
package net.minecraft;

public class class_2304 extends class_2248 {
    public class_2304() {
        super(Shape.FULL);
    }
}
