/*
 * Maps a world and biome id to a RegionTier. A dimension override from WorldologyWorldConfig wins
 * over everything. Otherwise dungeon-like areas go through resolveDungeonTier, and plain areas are
 * ranked by which of the three class_1937 world keys matches and by whether the biome namespace is
 * "minecraft".
 */
package com.garnovel.worldology.region;

import com.garnovel.worldology.config.WorldologyWorldConfig;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public final class BiomeTierResolver {
    private BiomeTierResolver() {
    }

    /**
     * dungeonLike only chooses the mapping. The override check above it runs first, so a
     * configured dimension ignores that flag.
     */
    public static RegionTier resolve(class_3218 world, class_2960 biomeId, boolean dungeonLike) {
        class_5321<class_1937> worldKey = world.method_27983();
        String biomeNamespace = biomeId.method_12836();
        String worldNamespace = worldKey.method_29177().method_12836();
        RegionTier dimensionOverride = WorldologyWorldConfig.dimensionOverride(worldKey);
        if (dimensionOverride != null) {
            return dimensionOverride;
        }

        if (dungeonLike) {
            return resolveDungeonTier(worldKey, biomeNamespace, worldNamespace);
        }

        if (worldKey == class_1937.field_25179) {
            // For example, a "minecraft" biome in the field_25179 world gives NOVICE, and a biome
            // from any other namespace in that world gives ADVENTURER.
            return "minecraft".equals(biomeNamespace) ? RegionTier.NOVICE : RegionTier.ADVENTURER;
        }
        if (worldKey == class_1937.field_25180) {
            return RegionTier.SURVIVOR;
        }
        if (worldKey == class_1937.field_25181) {
            return RegionTier.VETERAN;
        }

        // Reached only for worlds other than the three keys above. A "minecraft" world with a
        // "minecraft" biome gives ADVENTURER, and any other mix gives HERO.
        if ("minecraft".equals(worldNamespace) && "minecraft".equals(biomeNamespace)) {
            return RegionTier.ADVENTURER;
        }
        return RegionTier.HERO;
    }

    /**
     * Dungeon variant of resolve: the Overworld and the Nether rank higher than the plain mapping,
     * while the End stays VETERAN.
     */
    private static RegionTier resolveDungeonTier(class_5321<class_1937> worldKey, String biomeNamespace, String worldNamespace) {
        if (worldKey == class_1937.field_25179) {
            return "minecraft".equals(biomeNamespace) ? RegionTier.ADVENTURER : RegionTier.SURVIVOR;
        }
        if (worldKey == class_1937.field_25180) {
            return RegionTier.HERO;
        }
        if (worldKey == class_1937.field_25181) {
            return RegionTier.VETERAN;
        }
        // Mirrors the plain fallback one tier higher: SURVIVOR instead of ADVENTURER.
        if ("minecraft".equals(worldNamespace) && "minecraft".equals(biomeNamespace)) {
            return RegionTier.SURVIVOR;
        }
        return RegionTier.HERO;
    }
}
