// Stand-in for Minecraft's StringVisitable, for the stand-in host.
package net.minecraft;

public interface class_5348 {
    String getString();
}
