// Stand-in for Minecraft's class_1113, for the stand-in host.
package net.minecraft;

public interface class_1113 {
}
