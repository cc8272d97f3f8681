// Stand-in for Minecraft's class_2331, for the stand-in host.
package net.minecraft;

public class class_2331 extends class_2248 {
}
