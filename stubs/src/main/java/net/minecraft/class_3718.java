// Stand-in for Minecraft's StonecutterBlock (block/StonecutterBlock), for the stand-in host.
package net.minecraft;

public class class_3718 extends class_2248 {
    public class_3718() {
        super(Shape.PARTIAL);
    }
}
