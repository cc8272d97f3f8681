// Stand-in for Minecraft's class_2636, for the stand-in host.
package net.minecraft;

public class class_2636 extends class_2586 {
}
