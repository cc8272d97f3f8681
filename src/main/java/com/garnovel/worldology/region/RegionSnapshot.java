/*
 * Holds the tier result for one position. Building it is delegated to WorldTierManager.snapshot,
 * and its accessors turn the tier into a level range and the source or biome into a label.
 */
package com.garnovel.worldology.region;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public record RegionSnapshot(class_5321<class_1937> worldKey, class_2960 biomeId, RegionTier requiredTier, boolean dungeonLike, String source) {
    public static RegionSnapshot capture(class_3218 world, class_2338 pos) {
        return WorldTierManager.snapshot(world, pos);
    }

    public int levelMin() {
        return requiredTier.minLevel();
    }

    public int levelMax(RegionTier globalOverride) {
        // The ceiling rises only when globalOverride ranks strictly higher by ordinal. With
        // ADVENTURER required (max 50), a HERO override gives 100, while NOVICE keeps 50.
        return globalOverride.ordinal() > requiredTier.ordinal() ? globalOverride.maxLevel() : requiredTier.maxLevel();
    }

    public String biomePath() {
        return biomeId.method_12836() + ":" + biomeId.method_12832();
    }

    public String sourceLabel() {
        // A null or blank source falls back to the biome's "namespace:path" form.
        return source != null && !source.isBlank() ? source : biomePath();
    }
}
