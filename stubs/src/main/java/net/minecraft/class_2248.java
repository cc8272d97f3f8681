// Stand-in for Minecraft's class_2248, for the stand-in host.
package net.minecraft;

public class class_2248 {
}
