// Stand-in for Minecraft's class_1735, for the stand-in host.
package net.minecraft;

public class class_1735 {
    public class_1263 field_7871; // inventory
}
