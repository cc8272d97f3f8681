// Stand-in for Minecraft's class_2394, for the stand-in host.
package net.minecraft;

public interface class_2394 {
}
