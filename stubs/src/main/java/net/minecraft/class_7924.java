// Stand-in for Minecraft's RegistryKeys (registry/RegistryKeys), for the stand-in host.
package net.minecraft;

/**
 * Only these eight registry keys exist here, while Minecraft's RegistryKeys defines many more.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension"); // WORLD
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome"); // BIOME
    public static final class_5321<class_2378<class_3195>> field_41246 = key("worldgen/structure"); // STRUCTURE
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item"); // ITEM
    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = key("entity_type");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = key("mob_effect");
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = key("attribute");

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
    }
}
