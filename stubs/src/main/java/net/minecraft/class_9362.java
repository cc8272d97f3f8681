// Stand-in for Minecraft's class_9362, for the stand-in host.
package net.minecraft;

public class class_9362 extends class_1792 {
}
