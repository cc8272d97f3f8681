// Stand-in for Minecraft's BedBlock (block/BedBlock), for the stand-in host.
package net.minecraft;

public class class_2244 extends class_2248 {
    public class_2244() {
        super(Shape.PARTIAL);
    }
}
