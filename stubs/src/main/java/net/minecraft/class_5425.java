// Stand-in for Minecraft's class_5425, for the stand-in host.
package net.minecraft;

public interface class_5425 extends class_1922 {
    public default class_3218 method_8410() { throw new UnsupportedOperationException("toServerWorld"); } // toServerWorld
}
