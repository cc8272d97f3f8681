// Stand-in for Minecraft's class_2363, for the stand-in host.
package net.minecraft;

public abstract class class_2363 extends class_2248 {
}
