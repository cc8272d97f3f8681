/*
 * Picks the tier for a position from nearby structures. resolve first checks a config switch, then
 * does an uncached scan of the surrounding 3x3 chunks for a class_2636 block entity, and then
 * looks up or fills a per-region scan cache shared across calls. When nothing matches, it defers
 * to BiomeTierResolver with dungeonLike false. The structure profile table also backs lookup by
 * name or alias.
 */
package com.garnovel.worldology.region;

import com.garnovel.worldology.mob.WorldologyMobConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class StructureTierCache {
    /**
     * Cache entries older than this are rescanned and overwritten on the next lookup of their
     * region; nothing removes them otherwise.
     */
    private static final long CACHE_TTL_TICKS = 6000L;
    private static final int STRUCTURE_SCAN_RADIUS = 1;
    /**
     * Blocks allowed on each of X and Z between the position and a located structure.
     */
    private static final int STRUCTURE_MATCH_DISTANCE = 64;
    /**
     * A radius of 1 means a 3x3 block of chunks around the position.
     */
    private static final int SPAWNER_SCAN_CHUNK_RADIUS = 1;
    /**
     * A shift of 2 groups chunks into 4x4 regions for the cache key.
     */
    private static final int STRUCTURE_CACHE_CHUNK_SHIFT = 2;

    /**
     * Each profile is stored under several alias keys, so values repeat.
     */
    private static final Map<String, StructureProfile> STRUCTURES = createProfiles();
    /**
     * Keyed by dimension id plus region coordinates. Misses are cached too, so an empty region is
     * not rescanned until its TTL ends.
     */
    private static final Map<String, StructureScanResult> STRUCTURE_CACHE = new ConcurrentHashMap<>();

    private StructureTierCache() {
    }

    /**
     * A spawner hit returns ADVENTURER with structureOverride true and is never cached, so the
     * chunk walk repeats on every call. Only structure scans use the cache.
     */
    public static CachedResult resolve(class_3218 world, class_2338 pos, class_2960 biomeId) {
        long now = world.method_8510();
        if (!WorldologyMobConfig.STRUCTURE_SCAN_ENABLED) {
            return new CachedResult(BiomeTierResolver.resolve(world, biomeId, false), false, biomeId.toString(), now);
        }

        if (containsSpawner(world, pos)) {
            return new CachedResult(RegionTier.ADVENTURER, true, "region.garnovel_worldology.mob_spawner", now);
        }

        String cacheKey = structureCacheKey(world, pos);
        StructureScanResult cached = STRUCTURE_CACHE.get(cacheKey);
        // The TTL check is inclusive: an entry cached at tick 1000 is reused through tick 7000 and
        // rescanned at 7001.
        if (cached != null && now - cached.cachedAt <= CACHE_TTL_TICKS) {
            if (cached.found) {
                return new CachedResult(cached.tier, true, cached.source, now);
            }
            return new CachedResult(BiomeTierResolver.resolve(world, biomeId, false), false, biomeId.toString(), now);
        }

        StructureScanResult result = scanStructures(world, pos, now);
        STRUCTURE_CACHE.put(cacheKey, result);
        if (result.found) {
            return new CachedResult(result.tier, true, result.source, now);
        }
        return new CachedResult(BiomeTierResolver.resolve(world, biomeId, false), false, biomeId.toString(), now);
    }

    public static List<StructureProfile> knownStructures() {
        // distinct() collapses the alias keys to one entry per profile. Sorting by name makes the
        // scan order alphabetical.
        List<StructureProfile> list = new ArrayList<>(STRUCTURES.values().stream().distinct().toList());
        list.sort(Comparator.comparing(StructureProfile::name));
        return list;
    }

    /**
     * The query is normalized, then looked up exactly, then matched against the first key that
     * contains it, in insertion order. "Ocean Monument" hits "ocean_monument" exactly, while
     * "temple" falls to jungle_temple. An empty query is contained in every key, so it returns
     * village, and no match returns null.
     */
    public static StructureProfile findStructure(String query) {
        String key = normalize(query);
        StructureProfile exact = STRUCTURES.get(key);
        if (exact != null) {
            return exact;
        }
        return STRUCTURES.entrySet().stream()
            .filter(entry -> entry.getKey().contains(key))
            .map(Map.Entry::getValue)
            .findFirst()
            .orElse(null);
    }

    public static List<String> biomeKeywords() {
        // List.of returns a fixed list that cannot be modified.
        return List.of(
            "plains",
            "forest",
            "birch",
            "dark_forest",
            "taiga",
            "old_growth_pine_taiga",
            "swamp",
            "mangrove_swamp",
            "jungle",
            "bamboo_jungle",
            "savanna",
            "desert",
            "badlands",
            "snowy_plains",
            "ice_spikes",
            "cherry_grove",
            "meadow",
            "grove",
            "windswept_hills",
            "stony_peaks",
            "jagged_peaks",
            "frozen_peaks",
            "dripstone_caves",
            "lush_caves",
            "deep_dark",
            "mushroom_fields",
            "beach",
            "ocean",
            "warm_ocean"
        );
    }

    /**
     * The first candidate located within the match distance wins. Candidates are sorted by name,
     * so with both nearby, ancient_city is chosen before stronghold. A miss is recorded with a
     * null tier and source.
     */
    private static StructureScanResult scanStructures(class_3218 world, class_2338 pos, long now) {
        for (StructureProfile profile : candidateStructures(world)) {
            class_2338 located = world.method_8487(profile.tag, pos, STRUCTURE_SCAN_RADIUS, false);
            if (located != null && isWithinStructureMatch(pos, located)) {
                return new StructureScanResult(true, profile.requiredTier, profile.translationKey, now);
            }
        }
        return new StructureScanResult(false, null, null, now);
    }

    private static String structureCacheKey(class_3218 world, class_2338 pos) {
        // An arithmetic shift by 4 divides by 16 rounding down, so x = -1 lands in chunk -1 rather
        // than 0.
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        // Nearby chunks are grouped into one region so they share a single scan result.
        int regionX = Math.floorDiv(chunkX, 1 << STRUCTURE_CACHE_CHUNK_SHIFT);
        int regionZ = Math.floorDiv(chunkZ, 1 << STRUCTURE_CACHE_CHUNK_SHIFT);
        // For example, chunk 4 gives region 1 and chunk -1 gives region -1. The dimension id
        // prefix keeps equal coordinates in different dimensions apart.
        return world.method_27983().method_29177() + "#" + regionX + ":" + regionZ;
    }

    /**
     * Rebuilt from knownStructures on each scan, so the alphabetical order carries into
     * scanStructures.
     */
    private static List<StructureProfile> candidateStructures(class_3218 world) {
        class_5321<class_1937> key = world.method_27983();
        List<StructureProfile> list = new ArrayList<>();
        for (StructureProfile profile : knownStructures()) {
            // A null allowedWorld means any dimension; ruined_portal is the only such profile
            // here.
            if (profile.allowedWorld == null || profile.allowedWorld.equals(key)) {
                list.add(profile);
            }
        }
        return list;
    }

    private static boolean isWithinStructureMatch(class_2338 origin, class_2338 located) {
        // Compares a square on X and Z only and ignores height.
        return Math.abs(origin.method_10263() - located.method_10263()) <= STRUCTURE_MATCH_DISTANCE
            && Math.abs(origin.method_10260() - located.method_10260()) <= STRUCTURE_MATCH_DISTANCE;
    }

    /**
     * Returns on the first mob spawner block entity found in any chunk of the square around center.
     */
    private static boolean containsSpawner(class_3218 world, class_2338 center) {
        int centerChunkX = center.method_10263() >> 4;
        int centerChunkZ = center.method_10260() >> 4;
        for (int dx = -SPAWNER_SCAN_CHUNK_RADIUS; dx <= SPAWNER_SCAN_CHUNK_RADIUS; dx++) {
            for (int dz = -SPAWNER_SCAN_CHUNK_RADIUS; dz <= SPAWNER_SCAN_CHUNK_RADIUS; dz++) {
                int chunkX = centerChunkX + dx;
                int chunkZ = centerChunkZ + dz;
                // Chunks failing the method_8393 check are skipped, so method_8497 is only called
                // for chunks that pass it.
                if (!world.method_8393(chunkX, chunkZ)) {
                    continue;
                }
                class_2818 chunk = world.method_8497(chunkX, chunkZ);
                for (class_2586 blockEntity : chunk.method_12214().values()) {
                    if (blockEntity instanceof class_2636) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Map<String, StructureProfile> createProfiles() {
        // Insertion order is kept, and findStructure's partial match depends on it.
        Map<String, StructureProfile> map = new LinkedHashMap<>();
        add(map, "village", RegionTier.ADVENTURER, "region.garnovel_worldology.structure.village", "村莊", class_1937.field_25179);
        add(map, "mineshaft", RegionTier.ADVENTURER, "region.garnovel_worldology.structure.mineshaft", "廢棄礦坑", class_1937.field_25179);
        add(map, "ruined_portal", RegionTier.ADVENTURER, "region.garnovel_worldology.structure.ruined_portal", "毀損傳送門", null);
        add(map, "desert_pyramid", RegionTier.ADVENTURER, "region.garnovel_worldology.structure.desert_pyramid", "沙漠神殿", class_1937.field_25179);
        add(map, "jungle_temple", RegionTier.ADVENTURER, "region.garnovel_worldology.structure.jungle_temple", "叢林神殿", class_1937.field_25179);
        add(map, "ocean_monument", RegionTier.SURVIVOR, "region.garnovel_worldology.structure.ocean_monument", "海底神殿", class_1937.field_25179);
        add(map, "trial_chambers", RegionTier.SURVIVOR, "region.garnovel_worldology.structure.trial_chambers", "試煉密室", class_1937.field_25179);
        add(map, "fortress", RegionTier.SURVIVOR, "region.garnovel_worldology.structure.fortress", "地獄堡壘", class_1937.field_25180);
        add(map, "bastion_remnant", RegionTier.HERO, "region.garnovel_worldology.structure.bastion_remnant", "堡壘遺跡", class_1937.field_25180);
        add(map, "stronghold", RegionTier.HERO, "region.garnovel_worldology.structure.stronghold", "要塞", class_1937.field_25179);
        add(map, "woodland_mansion", RegionTier.HERO, "region.garnovel_worldology.structure.woodland_mansion", "林地府邸", class_1937.field_25179);
        add(map, "end_city", RegionTier.HERO, "region.garnovel_worldology.structure.end_city", "終界城", class_1937.field_25181);
        add(map, "ancient_city", RegionTier.VETERAN, "region.garnovel_worldology.structure.ancient_city", "遠古城市", class_1937.field_25179);
        return map;
    }

    /**
     * Registers one profile under three normalized keys: idPath, the Chinese display name and the
     * id's path. A later add using the same key would replace the earlier profile for that key.
     */
    private static void add(Map<String, StructureProfile> map, String idPath, RegionTier tier, String translationKey, String displayZh, class_5321<class_1937> allowedWorld) {
        class_2960 id = class_2960.method_60655("minecraft", idPath);
        // The tag is built from a "minecraft" namespace id, so every profile here points at a
        // "minecraft" structure entry.
        StructureProfile profile = new StructureProfile(idPath, translationKey, displayZh, class_6862.method_40092(class_7924.field_41246, id), tier, allowedWorld);
        map.put(normalize(idPath), profile);
        map.put(normalize(displayZh), profile);
        map.put(normalize(id.method_12832()), profile);
    }

    private static String normalize(String value) {
        // Lowercases with Locale.ROOT, trims, then turns spaces into underscores. "Ocean Monument
        // " becomes "ocean_monument", and the Chinese names pass through unchanged.
        return value.toLowerCase(Locale.ROOT).trim().replace(' ', '_');
    }

    /**
     * cachedAt holds the tick of the resolve call, even when the tier came from an older cache
     * entry.
     */
    public record CachedResult(RegionTier tier, boolean structureOverride, String source, long cachedAt) {
    }

    private record StructureScanResult(boolean found, RegionTier tier, String source, long cachedAt) {
    }

    /**
     * A null allowedWorld lets the profile match in any world.
     */
    public record StructureProfile(String name, String translationKey, String displayZh, class_6862<class_3195> tag, RegionTier requiredTier, class_5321<class_1937> allowedWorld) {
    }
}
