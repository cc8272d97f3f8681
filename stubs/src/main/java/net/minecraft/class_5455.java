// Stand-in for Minecraft's DynamicRegistryManager (registry/DynamicRegistryManager), for the stand-in host.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    /** A usable manager over the stand-in's registries. */
    class_5455.class_6890 field_40585 = new class_6890() {}; // EMPTY

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { // get
        class_2378<E> registry = class_7923.byKey(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }

    interface class_6890 extends class_5455 { // Immutable
    }
}
