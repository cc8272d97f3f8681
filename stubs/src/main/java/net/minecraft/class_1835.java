// Stand-in for Minecraft's class_1835, for the stand-in host.
package net.minecraft;

public class class_1835 extends class_1792 {
}
