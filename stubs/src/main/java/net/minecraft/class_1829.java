// Stand-in for Minecraft's SwordItem (item/SwordItem), for the stand-in host.
package net.minecraft;

public class class_1829 extends class_1792 {
    public class_1829() {
        super(1);
    }
}
