// Stand-in for Minecraft's class_2400, for the stand-in host.
package net.minecraft;

public class class_2400 implements class_2394 {
}
