// Stand-in for Minecraft's class_2244, for the stand-in host.
package net.minecraft;

public class class_2244 extends class_2248 {
}
