// Stand-in for Minecraft's class_2199, for the stand-in host.
package net.minecraft;

public class class_2199 extends class_2248 {
}
