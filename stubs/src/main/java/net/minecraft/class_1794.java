// Stand-in for Minecraft's HoeItem (item/HoeItem), for the stand-in host.
package net.minecraft;

public class class_1794 extends class_1792 {
    public class_1794() {
        super(1);
    }
}
