// Stand-in for Minecraft's class_1753, for the stand-in host.
package net.minecraft;

public class class_1753 extends class_1792 {
}
