// Stand-in for Minecraft's class_3195, for the stand-in host.
package net.minecraft;

public abstract class class_3195 {
}
