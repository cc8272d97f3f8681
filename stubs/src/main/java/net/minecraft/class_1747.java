// Stand-in for Minecraft's class_1747, for the stand-in host.
package net.minecraft;

public class class_1747 extends class_1792 {
}
