// Stand-in for Minecraft's MaceItem (item/MaceItem), for the stand-in host.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362() {
        super(1);
    }
}
