// Stand-in for Minecraft's class_2995, for the stand-in host.
package net.minecraft;

public class class_2995 extends class_269 {
}
