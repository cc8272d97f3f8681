// Stand-in for Minecraft's SimpleRegistry and SimpleDefaultedRegistry (registry/SimpleRegistry), for the stand-in host.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A registry of values by id, in registration order; defaulted when it has a default id. */
public final class SimpleRegistry<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, Entry<T>> byId = new LinkedHashMap<>();
    private final Map<T, Entry<T>> byValue = new IdentityHashMap<>();

    public SimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Minecraft's registries are frozen after bootstrap and then reject new entries. This stub
     * never freezes, so register works at any time.
     */
    public synchronized class_6880<T> register(class_2960 id, T value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) {
            throw new IllegalStateException("Already registered in " + key.method_29177() + ": " + id);
        }
        Entry<T> entry = new Entry<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    @Override
    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    @Override
    public class_2960 getDefaultId() {
        return defaultId;
    }

    @Override
    public class_2960 method_10221(T value) { // getId
        Entry<T> entry = byValue.get(value);
        return entry != null ? entry.key.method_29177() : defaultId;
    }

    @Override
    public T method_10223(class_2960 id) { // get
        class_7923.bootstrap();
        Entry<T> entry = id == null ? null : byId.get(id);
        if (entry == null && defaultId != null) {
            entry = byId.get(defaultId);
        }
        return entry == null ? null : entry.value;
    }

    @Override
    public boolean method_10250(class_2960 id) { // containsId
        class_7923.bootstrap();
        return byId.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() { // getIds
        class_7923.bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Optional<class_6880<T>> method_55841(class_2960 id) { // getEntry
        class_7923.bootstrap();
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public class_6880<T> getEntry(T value) {
        // Here a value that was never registered gives null. Minecraft's SimpleRegistry returns a
        // direct entry wrapping that value instead.
        return byValue.get(value);
    }

    public int size() {
        class_7923.bootstrap();
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        class_7923.bootstrap();
        return byId.values().stream().map(e -> e.value).toList().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }

    /** A registered value with its key (Minecraft's RegistryEntry.Reference). */
    public static final class Entry<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        Entry(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public class_5321<T> getKey() {
            return key;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
