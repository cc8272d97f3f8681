// Stand-in for Minecraft's EntityType (entity/EntityType), for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Lists only some of Minecraft's types, and many share one entity class where Minecraft gives each
 * mob its own.
 */
public class class_1299<T extends class_1297> {
    /**
     * Three groups only; Minecraft's also include ambient, water creature and other groups.
     */
    public enum SpawnGroup { MONSTER, CREATURE, MISC }

    public static final class_1299<class_1588> ZOMBIE = register("zombie", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=20 attack_damage=3 armor=2 movement_speed=0.23 follow_range=35");
    public static final class_1299<class_1588> HUSK = register("husk", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=20 attack_damage=3 armor=2 movement_speed=0.23 follow_range=35");
    public static final class_1299<class_1588> DROWNED = register("drowned", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=20 attack_damage=3 armor=2 movement_speed=0.23 follow_range=35");
    public static final class_1299<class_1588> ZOMBIE_VILLAGER = register("zombie_villager", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=20 attack_damage=3 armor=2 movement_speed=0.23 follow_range=35");
    public static final class_1299<class_1588> SKELETON = register("skeleton", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.99F, "movement_speed=0.25");
    public static final class_1299<class_1588> STRAY = register("stray", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.99F, "movement_speed=0.25");
    public static final class_1299<class_1588> BOGGED = register("bogged", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.99F, "max_health=16 movement_speed=0.25");
    public static final class_1299<class_1588> field_6076 = register("wither_skeleton", class_1588::new, SpawnGroup.MONSTER, 0.7F, 2.4F, "attack_damage=4 movement_speed=0.25"); // WITHER_SKELETON
    public static final class_1299<class_1588> CREEPER = register("creeper", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.7F, "movement_speed=0.25");
    public static final class_1299<class_1588> SPIDER = register("spider", class_1588::new, SpawnGroup.MONSTER, 1.4F, 0.9F, "max_health=16 movement_speed=0.3");
    public static final class_1299<class_1588> CAVE_SPIDER = register("cave_spider", class_1588::new, SpawnGroup.MONSTER, 0.7F, 0.5F, "max_health=12 movement_speed=0.3");
    public static final class_1299<class_1588> WITCH = register("witch", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=26 movement_speed=0.25");
    public static final class_1299<class_1588> PILLAGER = register("pillager", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=24 attack_damage=5 movement_speed=0.35");
    public static final class_1299<class_1588> VINDICATOR = register("vindicator", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=24 attack_damage=5 movement_speed=0.35");
    public static final class_1299<class_1588> field_6090 = register("evoker", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=24 movement_speed=0.5"); // EVOKER
    public static final class_1299<class_1588> field_6134 = register("ravager", class_1588::new, SpawnGroup.MONSTER, 1.95F, 2.2F, "max_health=100 attack_damage=12 knockback_resistance=0.75 movement_speed=0.3 attack_knockback=1.5"); // RAVAGER
    public static final class_1299<class_1588> VEX = register("vex", class_1588::new, SpawnGroup.MONSTER, 0.4F, 0.8F, "max_health=14 attack_damage=4");
    public static final class_1299<class_1588> PIGLIN = register("piglin", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=16 attack_damage=5 movement_speed=0.35");
    public static final class_1299<class_1588> PIGLIN_BRUTE = register("piglin_brute", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=50 attack_damage=7 movement_speed=0.35");
    public static final class_1299<class_1588> ZOMBIFIED_PIGLIN = register("zombified_piglin", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.95F, "max_health=20 attack_damage=5 armor=2 movement_speed=0.23");
    public static final class_1299<class_1588> field_6091 = register("enderman", class_1588::new, SpawnGroup.MONSTER, 0.6F, 2.9F, "max_health=40 attack_damage=7 movement_speed=0.3 follow_range=64"); // ENDERMAN
    public static final class_1299<class_1588> ENDERMITE = register("endermite", class_1588::new, SpawnGroup.MONSTER, 0.4F, 0.3F, "max_health=8 attack_damage=2 movement_speed=0.25");
    public static final class_1299<class_1588> SILVERFISH = register("silverfish", class_1588::new, SpawnGroup.MONSTER, 0.4F, 0.3F, "max_health=8 attack_damage=1 movement_speed=0.25");
    public static final class_1299<class_1588> field_6099 = register("blaze", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.8F, "attack_damage=6 movement_speed=0.23 follow_range=48"); // BLAZE
    public static final class_1299<class_1588> BREEZE = register("breeze", class_1588::new, SpawnGroup.MONSTER, 0.6F, 1.77F, "max_health=30 movement_speed=0.63 follow_range=24");
    public static final class_1299<class_1588> GUARDIAN = register("guardian", class_1588::new, SpawnGroup.MONSTER, 0.85F, 0.85F, "max_health=30 attack_damage=6 movement_speed=0.5");
    public static final class_1299<class_1550> field_6086 = register("elder_guardian", class_1550::new, SpawnGroup.MONSTER, 1.9975F, 1.9975F, "max_health=80 attack_damage=8 movement_speed=0.3"); // ELDER_GUARDIAN
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, SpawnGroup.MONSTER, 0.9F, 2.9F, "max_health=500 attack_damage=30 knockback_resistance=1 movement_speed=0.3 attack_knockback=1.5"); // WARDEN
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, SpawnGroup.MONSTER, 0.9F, 3.5F, "max_health=300 armor=4 movement_speed=0.6 follow_range=40"); // WITHER
    public static final class_1299<class_1308> GHAST = register("ghast", class_1308::new, SpawnGroup.MONSTER, 4.0F, 4.0F, "max_health=10 follow_range=100");
    public static final class_1299<class_1308> PHANTOM = register("phantom", class_1308::new, SpawnGroup.MONSTER, 0.9F, 0.5F, "");
    public static final class_1299<class_1308> SHULKER = register("shulker", class_1308::new, SpawnGroup.MONSTER, 1.0F, 1.0F, "max_health=30");
    public static final class_1299<class_1308> SLIME = register("slime", class_1308::new, SpawnGroup.MONSTER, 1.04F, 1.04F, "");
    public static final class_1299<class_1308> MAGMA_CUBE = register("magma_cube", class_1308::new, SpawnGroup.MONSTER, 1.04F, 1.04F, "movement_speed=0.2");
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1510::new, SpawnGroup.MONSTER, 16.0F, 8.0F, "max_health=200"); // ENDER_DRAGON
    public static final class_1299<class_1296> COW = register("cow", class_1296::new, SpawnGroup.CREATURE, 0.9F, 1.4F, "max_health=10 movement_speed=0.2");
    public static final class_1299<class_1296> PIG = register("pig", class_1296::new, SpawnGroup.CREATURE, 0.9F, 0.9F, "max_health=10 movement_speed=0.25");
    public static final class_1299<class_1296> SHEEP = register("sheep", class_1296::new, SpawnGroup.CREATURE, 0.9F, 1.3F, "max_health=8 movement_speed=0.23");
    public static final class_1299<class_1296> CHICKEN = register("chicken", class_1296::new, SpawnGroup.CREATURE, 0.4F, 0.7F, "max_health=4 movement_speed=0.25");
    public static final class_1299<class_1296> RABBIT = register("rabbit", class_1296::new, SpawnGroup.CREATURE, 0.4F, 0.5F, "max_health=3 movement_speed=0.3");
    public static final class_1299<class_1296> HORSE = register("horse", class_1296::new, SpawnGroup.CREATURE, 1.3964844F, 1.6F, "max_health=22 movement_speed=0.225");
    public static final class_1299<class_1296> WOLF = register("wolf", class_1296::new, SpawnGroup.CREATURE, 0.6F, 0.85F, "max_health=8 attack_damage=4 movement_speed=0.3");
    public static final class_1299<class_1296> CAT = register("cat", class_1296::new, SpawnGroup.CREATURE, 0.6F, 0.7F, "max_health=10 attack_damage=3 movement_speed=0.3");
    public static final class_1299<class_1296> FOX = register("fox", class_1296::new, SpawnGroup.CREATURE, 0.6F, 0.7F, "max_health=10 attack_damage=2 movement_speed=0.3");
    public static final class_1299<class_1296> GOAT = register("goat", class_1296::new, SpawnGroup.CREATURE, 0.9F, 1.3F, "max_health=10 attack_damage=2 movement_speed=0.2");
    public static final class_1299<class_1646> VILLAGER = register("villager", class_1646::new, SpawnGroup.MISC, 0.6F, 1.95F, "movement_speed=0.5 follow_range=48");
    public static final class_1299<class_1296> WANDERING_TRADER = register("wandering_trader", class_1296::new, SpawnGroup.CREATURE, 0.6F, 1.95F, "movement_speed=0.5");
    public static final class_1299<class_1308> IRON_GOLEM = register("iron_golem", class_1308::new, SpawnGroup.MISC, 1.4F, 2.7F, "max_health=100 attack_damage=15 knockback_resistance=1 movement_speed=0.25");
    public static final class_1299<class_1308> SNOW_GOLEM = register("snow_golem", class_1308::new, SpawnGroup.MISC, 0.7F, 1.9F, "max_health=4 movement_speed=0.2");
    public static final class_1299<class_1531> ARMOR_STAND = register("armor_stand", class_1531::new, SpawnGroup.MISC, 0.5F, 1.975F, "");
    public static final class_1299<class_1665> ARROW = register("arrow", class_1665::new, SpawnGroup.MISC, 0.5F, 0.5F, "");
    public static final class_1299<class_1665> TRIDENT = register("trident", class_1665::new, SpawnGroup.MISC, 0.5F, 0.5F, "");
    public static final class_1299<class_1676> SNOWBALL = register("snowball", class_1676::new, SpawnGroup.MISC, 0.25F, 0.25F, "");
    public static final class_1299<class_1542> ITEM = register("item", (type, world) -> new class_1542(world, 0, 0, 0, class_1799.EMPTY), SpawnGroup.MISC, 0.25F, 0.25F, "");
    public static final class_1299<class_1657> PLAYER = register("player", null, SpawnGroup.MISC, 0.6F, 1.8F, "attack_damage=1 movement_speed=0.1");

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final SpawnGroup group;
    private final float width;
    private final float height;
    private final Map<String, Double> attributes = new HashMap<>();

    /** A type whose factory makes its entities (null for types that cannot be created, like players); attributes
     *  lists base values such as "max_health=20 movement_speed=0.23" (generic.* attribute paths). */
    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory, SpawnGroup group, float width, float height, String attributes) {
        this.factory = factory;
        this.group = group;
        this.width = width;
        this.height = height;
        // Keeps base attributes on the type; in Minecraft an entity type holds none, and they come
        // from the default attribute registry.
        for (String pair : attributes.split(" ")) {
            if (!pair.isEmpty()) {
                this.attributes.put("generic." + pair.substring(0, pair.indexOf('=')), Double.parseDouble(pair.substring(pair.indexOf('=') + 1)));
            }
        }
    }

    private static <T extends class_1297> class_1299<T> register(String path, BiFunction<class_1299<T>, class_1937, T> factory,
            SpawnGroup group, float width, float height, String attributes) {
        class_1299<T> type = new class_1299<>(factory, group, width, height, attributes);
        class_2378.register(class_7923.field_41177, class_2960.method_60655("minecraft", path), type);
        return type;
    }

    public T method_5883(class_1937 world) { // create
        return factory == null ? null : factory.apply(this, world);
    }

    public String method_5882() { // getTranslationKey
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_5897() { // getName
        return class_2561.method_43471(method_5882());
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The base value this type's entities start with for the attribute (the attribute's default unless listed). */
    public double getAttributeBase(class_6880<class_1320> attribute) {
        // Minecraft's entity type has no such lookup.
        Double base = attributes.get(attribute.getKey().method_29177().method_12832());
        return base != null ? base : attribute.comp_349().getDefaultValue();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
