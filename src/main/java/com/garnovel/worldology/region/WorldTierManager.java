/*
 * Builds a RegionSnapshot for a position. It resolves the biome id, falling back to
 * minecraft:plains, then returns early on a dimension override. Otherwise it takes the tier and
 * source from StructureTierCache.
 */
package com.garnovel.worldology.region;

import com.garnovel.worldology.config.WorldologyWorldConfig;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public final class WorldTierManager {
    private WorldTierManager() {
    }

    public static RegionSnapshot snapshot(class_3218 world, class_2338 pos) {
        class_6880<class_1959> biomeEntry = world.method_23753(pos);
        class_2960 biomeId = world.method_30349().method_30530(class_7924.field_41236).method_10221(biomeEntry.comp_349());
        // Substitutes minecraft:plains when the registry has no id for the biome, so later code
        // never sees a null biome.
        if (biomeId == null) {
            biomeId = class_2960.method_60655("minecraft", "plains");
        }

        // Checked before StructureTierCache, so an overridden dimension never scans. Its source is
        // the dimension id and dungeonLike is false.
        RegionTier dimensionOverride = WorldologyWorldConfig.dimensionOverride(world.method_27983());
        if (dimensionOverride != null) {
            return new RegionSnapshot(world.method_27983(), biomeId, dimensionOverride, false, world.method_27983().method_29177().toString());
        }

        StructureTierCache.CachedResult structureResult = StructureTierCache.resolve(world, pos, biomeId);

        // structureOverride becomes dungeonLike, so a spawner or structure hit marks the snapshot
        // as dungeon-like.
        return new RegionSnapshot(world.method_27983(), biomeId, structureResult.tier(), structureResult.structureOverride(), structureResult.source());
    }
}
