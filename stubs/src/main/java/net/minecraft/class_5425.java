// Stand-in for Minecraft's ServerWorldAccess, for the stand-in host.
package net.minecraft;

public interface class_5425 extends class_1922 {
    class_3218 method_8410(); // toServerWorld
}
