// Stand-in for Minecraft's class_1794, for the stand-in host.
package net.minecraft;

public class class_1794 extends class_1792 {
}
