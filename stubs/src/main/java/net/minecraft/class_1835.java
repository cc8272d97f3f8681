// Stand-in for Minecraft's TridentItem (item/TridentItem), for the stand-in host.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835() {
        super(1);
    }
}
