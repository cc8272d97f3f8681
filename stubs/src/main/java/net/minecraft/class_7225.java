// Stand-in for Minecraft's RegistryWrapper (registry/RegistryWrapper), for the stand-in host.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 { // WrapperLookup
    }
}
