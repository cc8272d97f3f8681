// Stand-in for Minecraft's class_3908, for the stand-in host.
package net.minecraft;

public interface class_3908 {
}
