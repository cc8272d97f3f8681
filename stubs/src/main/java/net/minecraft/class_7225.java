// Stand-in for Minecraft's class_7225, for the stand-in host.
package net.minecraft;

public interface class_7225<T> {
    public interface class_7874 {
    }
}
