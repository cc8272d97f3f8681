// Stand-in for Minecraft's class_1320, for the stand-in host.
package net.minecraft;

public class class_1320 {
}
