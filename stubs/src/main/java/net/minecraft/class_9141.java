// Stand-in for Minecraft's class_9141, for the stand-in host.
package net.minecraft;

public interface class_9141<I, T> {
    T decode(I buf);
}
