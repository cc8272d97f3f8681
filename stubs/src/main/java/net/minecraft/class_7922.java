// Stand-in for Minecraft's class_7922, for the stand-in host.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
