// Stand-in for Minecraft's class_2401, for the stand-in host.
package net.minecraft;

public class class_2401 extends class_2248 {
}
