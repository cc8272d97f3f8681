// Stand-in for Minecraft's class_3414, for the stand-in host.
package net.minecraft;

public class class_3414 {
}
