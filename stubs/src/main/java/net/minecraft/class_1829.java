// Stand-in for Minecraft's class_1829, for the stand-in host.
package net.minecraft;

public class class_1829 extends class_1792 {
}
