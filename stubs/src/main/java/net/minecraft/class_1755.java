// Stand-in for Minecraft's class_1755, for the stand-in host.
package net.minecraft;

public class class_1755 extends class_1792 {
}
