// Stand-in for Minecraft's AxeItem (item/AxeItem), for the stand-in host.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743() {
        super(1);
    }
}
