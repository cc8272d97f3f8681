// Stand-in for Minecraft's class_3717, for the stand-in host.
package net.minecraft;

public class class_3717 extends class_2248 {
}
