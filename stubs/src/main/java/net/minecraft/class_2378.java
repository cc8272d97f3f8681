// Stand-in for Minecraft's Registry (registry/Registry), for the stand-in host.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    boolean method_10250(class_2960 id); // containsId

    class_2960 method_10221(T value); // getId

    T method_10223(class_2960 id); // get

    Set<class_2960> method_10235(); // getIds

    Optional<class_6880<T>> method_55841(class_2960 id); // getEntry

    /** The entry of a registered value, or null. */
    class_6880<T> getEntry(T value);

    class_5321<? extends class_2378<T>> getKey();

    /** Registers a value under an id, as Registry.register does; the registry must be a SimpleRegistry. */
    static <V, T extends V> class_6880<V> register(class_2378<V> registry, class_2960 id, T value) {
        return ((SimpleRegistry<V>) registry).register(id, value);
    }
}
