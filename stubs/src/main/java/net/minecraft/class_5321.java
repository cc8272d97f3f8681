// Stand-in for Minecraft's RegistryKey (registry/RegistryKey), for the stand-in host: interned, so keys compare with ==.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<List<class_2960>, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(List.of(registry, value), k -> new class_5321<>(registry, value));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return intern(registry.value, id);
    }

    /** The key of a registry itself (a root key), e.g. minecraft:item. */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return intern(ROOT, id);
    }

    public class_2960 method_29177() { // getValue
        return value;
    }

    /** The id of the registry this key belongs to. */
    public class_2960 getRegistry() {
        return registry;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
