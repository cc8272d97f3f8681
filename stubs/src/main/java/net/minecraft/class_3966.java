// Stand-in for Minecraft's class_3966, for the stand-in host.
package net.minecraft;

public class class_3966 {
}
