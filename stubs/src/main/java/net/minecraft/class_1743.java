// Stand-in for Minecraft's class_1743, for the stand-in host.
package net.minecraft;

public class class_1743 extends class_1792 {
}
