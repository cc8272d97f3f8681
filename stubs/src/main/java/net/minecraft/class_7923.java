// Stand-in for Minecraft's Registries (registry/Registries), for the stand-in host.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    private static final Map<class_5321<?>, SimpleRegistry<?>> ALL = new LinkedHashMap<>();
    public static final class_2378<class_1291> field_41174 = create(class_7924.STATUS_EFFECT, null); // STATUS_EFFECT
    public static final class_7922<class_2248> field_41175 = create(class_7924.BLOCK, "air"); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = create(class_7924.ENTITY_TYPE, "pig"); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = create(class_7924.field_41197, "air"); // ITEM
    public static final class_2378<class_1320> field_41190 = create(class_7924.ATTRIBUTE, null); // ATTRIBUTE
    /**
     * In Minecraft, biomes and structures are data-driven registries reached through the dynamic
     * registry manager, not static ones here. This stub fills both with fixed ids and one new
     * value per id, created when the class loads.
     */
    public static final class_2378<class_1959> BIOME = create(class_7924.field_41236, null);
    public static final class_2378<class_3195> STRUCTURE = create(class_7924.field_41246, null);
    /** The classes whose constants fill the registries; loaded before the first lookup. */
    private static final String[] CONTENT = {"class_5134", "class_1294", "class_2246", "class_1802", "class_1299"};
    private static volatile boolean booted;

    static {
        for (String path : ("plains sunflower_plains snowy_plains ice_spikes desert swamp mangrove_swamp forest flower_forest"
                + " birch_forest dark_forest old_growth_birch_forest old_growth_pine_taiga old_growth_spruce_taiga taiga"
                + " snowy_taiga savanna savanna_plateau windswept_hills windswept_gravelly_hills windswept_forest"
                + " windswept_savanna jungle sparse_jungle bamboo_jungle badlands eroded_badlands wooded_badlands meadow"
                + " cherry_grove grove snowy_slopes frozen_peaks jagged_peaks stony_peaks river frozen_river beach"
                + " snowy_beach stony_shore warm_ocean lukewarm_ocean deep_lukewarm_ocean ocean deep_ocean cold_ocean"
                + " deep_cold_ocean frozen_ocean deep_frozen_ocean mushroom_fields dripstone_caves lush_caves deep_dark"
                + " nether_wastes warped_forest crimson_forest soul_sand_valley basalt_deltas the_end end_highlands"
                + " end_midlands small_end_islands end_barrens the_void").split(" ")) {
            class_2378.register(BIOME, class_2960.method_60655("minecraft", path), new class_1959());
        }
        for (String path : ("pillager_outpost mineshaft mineshaft_mesa mansion jungle_pyramid desert_pyramid igloo shipwreck"
                + " shipwreck_beached swamp_hut stronghold monument ocean_ruin_cold ocean_ruin_warm fortress nether_fossil"
                + " end_city buried_treasure bastion_remnant village_plains village_desert village_savanna village_snowy"
                + " village_taiga ruined_portal ruined_portal_desert ruined_portal_jungle ruined_portal_swamp"
                + " ruined_portal_mountain ruined_portal_ocean ruined_portal_nether ancient_city trail_ruins"
                + " trial_chambers").split(" ")) {
            class_2378.register(STRUCTURE, class_2960.method_60655("minecraft", path), new class_3195() {});
        }
    }

    private static <T> SimpleRegistry<T> create(class_5321<? extends class_2378<T>> key, String defaultPath) {
        SimpleRegistry<T> registry = new SimpleRegistry<>(key, defaultPath == null ? null : class_2960.method_60655("minecraft", defaultPath));
        ALL.put(key, registry);
        return registry;
    }

    /** The registry with this key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<?> key) {
        return (class_2378<T>) ALL.get(key);
    }

    /** Loads the classes that register the vanilla content, as Minecraft's Bootstrap does. */
    public static void bootstrap() {
        if (!booted) {
            synchronized (class_7923.class) {
                if (!booted) {
                    for (String name : CONTENT) {
                        try {
                            Class.forName("net.minecraft." + name, true, class_7923.class.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    booted = true;
                }
            }
        }
    }
}
