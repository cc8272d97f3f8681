// Stand-in for Minecraft's DefaultedRegistry (registry/DefaultedRegistry), for the stand-in host.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
    /** The id returned for unknown values and whose value is returned for unknown ids; null when not defaulted. */
    class_2960 getDefaultId();
}
