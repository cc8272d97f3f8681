// Stand-in for Minecraft's EntityAttributes (entity/attribute/EntityAttributes), for the stand-in host.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20, 1, 1024); // MAX_HEALTH
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0, 0, 1); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2, 0, 2048); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0, 0, 30); // ARMOR
    public static final class_6880<class_1320> field_47760 = register("generic.scale", 1, 0.0625, 16); // SCALE
    public static final class_6880<class_1320> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0, 1024);
    public static final class_6880<class_1320> FOLLOW_RANGE = register("generic.follow_range", 32, 0, 2048);
    public static final class_6880<class_1320> ATTACK_SPEED = register("generic.attack_speed", 4, 0, 1024);
    public static final class_6880<class_1320> ATTACK_KNOCKBACK = register("generic.attack_knockback", 0, 0, 5);
    public static final class_6880<class_1320> ARMOR_TOUGHNESS = register("generic.armor_toughness", 0, 0, 20);
    public static final class_6880<class_1320> MAX_ABSORPTION = register("generic.max_absorption", 0, 0, 2048);
    public static final class_6880<class_1320> LUCK = register("generic.luck", 0, -1024, 1024);

    /**
     * Unlike Minecraft, which marks several of these attributes as tracked so they sync to
     * clients, this stub registers each one without that flag.
     */
    private static class_6880<class_1320> register(String path, double defaultValue, double min, double max) {
        return class_2378.register(class_7923.field_41190, class_2960.method_60655("minecraft", path),
                new class_1320("attribute.name." + path, defaultValue, min, max));
    }
}
