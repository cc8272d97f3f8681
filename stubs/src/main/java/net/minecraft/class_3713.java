// Stand-in for Minecraft's class_3713, for the stand-in host.
package net.minecraft;

public class class_3713 extends class_2248 {
}
