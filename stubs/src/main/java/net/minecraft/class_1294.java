// Stand-in for Minecraft's StatusEffects (entity/effect/StatusEffects), for the stand-in host.
package net.minecraft;

/**
 * Registers only some of Minecraft's effects; others such as conduit power and bad omen are
 * absent.
 */
public final class class_1294 {
    private static final class_4081 GOOD = class_4081.field_18271;
    private static final class_4081 BAD = class_4081.HARMFUL;
    private static final class_1322.class_1323 TOTAL = class_1322.class_1323.ADD_MULTIPLIED_TOTAL;
    private static final class_1322.class_1323 ADD = class_1322.class_1323.field_6328;

    public static final class_6880<class_1291> field_5904 = register("speed", new class_1291(GOOD) // SPEED
            .addAttributeModifier(class_5134.MOVEMENT_SPEED, "effect.speed", 0.2, TOTAL));
    public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291(BAD) // SLOWNESS
            .addAttributeModifier(class_5134.MOVEMENT_SPEED, "effect.slowness", -0.15, TOTAL));
    public static final class_6880<class_1291> HASTE = register("haste", new class_1291(GOOD)
            .addAttributeModifier(class_5134.ATTACK_SPEED, "effect.haste", 0.1, TOTAL));
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", new class_1291(BAD) // MINING_FATIGUE
            .addAttributeModifier(class_5134.ATTACK_SPEED, "effect.mining_fatigue", -0.1, TOTAL));
    public static final class_6880<class_1291> field_5910 = register("strength", new class_1291(GOOD) // STRENGTH
            .addAttributeModifier(class_5134.field_23721, "effect.strength", 3.0, ADD));
    public static final class_6880<class_1291> INSTANT_HEALTH = register("instant_health", new class_1291(GOOD, true));
    public static final class_6880<class_1291> INSTANT_DAMAGE = register("instant_damage", new class_1291(BAD, true));
    /**
     * Carries no modifier here; Minecraft's jump boost raises safe fall distance.
     */
    public static final class_6880<class_1291> JUMP_BOOST = register("jump_boost", new class_1291(GOOD));
    public static final class_6880<class_1291> field_5916 = register("nausea", new class_1291(BAD)); // NAUSEA
    /**
     * Regeneration, poison, wither and hunger do nothing per tick in this stub, whereas Minecraft
     * heals, hurts or drains hunger at intervals.
     */
    public static final class_6880<class_1291> field_5924 = register("regeneration", new class_1291(GOOD)); // REGENERATION
    public static final class_6880<class_1291> field_5907 = register("resistance", new class_1291(GOOD)); // RESISTANCE
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", new class_1291(GOOD)); // FIRE_RESISTANCE
    public static final class_6880<class_1291> WATER_BREATHING = register("water_breathing", new class_1291(GOOD));
    public static final class_6880<class_1291> INVISIBILITY = register("invisibility", new class_1291(GOOD));
    public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291(BAD)); // BLINDNESS
    public static final class_6880<class_1291> NIGHT_VISION = register("night_vision", new class_1291(GOOD));
    public static final class_6880<class_1291> HUNGER = register("hunger", new class_1291(BAD));
    public static final class_6880<class_1291> field_5911 = register("weakness", new class_1291(BAD) // WEAKNESS
            .addAttributeModifier(class_5134.field_23721, "effect.weakness", -4.0, ADD));
    public static final class_6880<class_1291> field_5899 = register("poison", new class_1291(BAD)); // POISON
    public static final class_6880<class_1291> field_5920 = register("wither", new class_1291(BAD)); // WITHER
    public static final class_6880<class_1291> HEALTH_BOOST = register("health_boost", new class_1291(GOOD)
            .addAttributeModifier(class_5134.field_23716, "effect.health_boost", 4.0, ADD));
    public static final class_6880<class_1291> field_5898 = register("absorption", new class_1291(GOOD) // ABSORPTION
            .addAttributeModifier(class_5134.MAX_ABSORPTION, "effect.absorption", 4.0, ADD));
    public static final class_6880<class_1291> SATURATION = register("saturation", new class_1291(GOOD, true));
    public static final class_6880<class_1291> GLOWING = register("glowing", new class_1291(class_4081.NEUTRAL));
    public static final class_6880<class_1291> LEVITATION = register("levitation", new class_1291(BAD));
    public static final class_6880<class_1291> LUCK = register("luck", new class_1291(GOOD)
            .addAttributeModifier(class_5134.LUCK, "effect.luck", 1.0, ADD));
    public static final class_6880<class_1291> UNLUCK = register("unluck", new class_1291(BAD)
            .addAttributeModifier(class_5134.LUCK, "effect.unluck", -1.0, ADD));
    public static final class_6880<class_1291> SLOW_FALLING = register("slow_falling", new class_1291(GOOD));
    public static final class_6880<class_1291> field_38092 = register("darkness", new class_1291(BAD)); // DARKNESS

    private static class_6880<class_1291> register(String path, class_1291 effect) {
        return class_2378.register(class_7923.field_41174, class_2960.method_60655("minecraft", path), effect);
    }
}
