// Stand-in for Minecraft's RegistryEntry (registry/entry/RegistryEntry), for the stand-in host.
package net.minecraft;

import java.util.stream.Stream;

public interface class_6880<T> {
    T comp_349(); // value

    class_5321<T> getKey();

    default boolean method_40226(class_2960 id) { // matchesId
        return getKey().method_29177().equals(id);
    }

    default Stream<class_6862<T>> method_40228() { // streamTags
        return Tags.tagsOf(getKey());
    }
}
