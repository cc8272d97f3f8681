// Stand-in for Minecraft's class_3718, for the stand-in host.
package net.minecraft;

public class class_3718 extends class_2248 {
}
