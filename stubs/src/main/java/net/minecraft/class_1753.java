// Stand-in for Minecraft's BowItem (item/BowItem), for the stand-in host.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753() {
        super(1);
    }
}
