// Stand-in for Minecraft's EnchantingTableBlock (block/EnchantingTableBlock), for the stand-in host.
package net.minecraft;

public class class_2331 extends class_2248 {
    public class_2331() {
        super(Shape.PARTIAL);
    }
}
