// Stand-in for Minecraft's class_1764, for the stand-in host.
package net.minecraft;

public class class_1764 extends class_1792 {
}
