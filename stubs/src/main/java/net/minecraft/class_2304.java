// Stand-in for Minecraft's class_2304, for the stand-in host.
package net.minecraft;

public class class_2304 extends class_2248 {
}
