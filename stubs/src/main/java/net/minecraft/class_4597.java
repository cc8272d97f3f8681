// Stand-in for Minecraft's class_4597, for the stand-in host.
package net.minecraft;

public interface class_4597 {
}
