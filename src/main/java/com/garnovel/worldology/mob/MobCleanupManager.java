/*
 * Tracks when each hostile mob spawned and when it was last engaged by storing game ticks in its
 * string tag set, and uses those ticks plus distance from players to discard mobs during sweeps.
 * It also enforces layered spawn caps (local volume, nearby range, same type, then a server-wide
 * total) for new spawns and for mobs being loaded, and provides bulk clear operations. Protected
 * mobs are skipped by sweeps and left out of the local counts. The server-wide count is cached in
 * static fields keyed by server tick, and every removal method that discards something resets that
 * cache.
 */
package com.garnovel.worldology.mob;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class MobCleanupManager {
    /**
     * The tick is appended to the prefix, e.g. "garnovel_worldology_spawn_tick_1200". getTagLong
     * reads the first tag with a prefix, so each prefix must occur at most once per mob.
     */
    private static final String SPAWN_TICK_TAG = "garnovel_worldology_spawn_tick_";
    /**
     * Any parsable value under this prefix, even 0, counts as activity and blocks idle removal for
     * good, until markSpawned clears it.
     */
    private static final String ACTIVE_TICK_TAG = "garnovel_worldology_active_tick_";
    /**
     * Long.MIN_VALUE marks the cache as empty; the pair is shared by every world on the server.
     */
    private static long cachedHostileCountTick = Long.MIN_VALUE;
    private static int cachedHostileCount = 0;

    private MobCleanupManager() {
    }

    /**
     * Clears the active tag as well, so a re-marked mob starts a fresh idle window; old spawn tags
     * are removed first because getTagLong reads only one match.
     */
    public static void markSpawned(class_1308 mob, long gameTime) {
        Set<String> tags = mob.method_5752();
        clearByPrefix(tags, SPAWN_TICK_TAG);
        clearByPrefix(tags, ACTIVE_TICK_TAG);
        tags.add(SPAWN_TICK_TAG + gameTime);
    }

    public static void markActive(class_1308 mob, long gameTime) {
        Set<String> tags = mob.method_5752();
        clearByPrefix(tags, ACTIVE_TICK_TAG);
        tags.add(ACTIVE_TICK_TAG + gameTime);
    }

    /**
     * Only living, unprotected mobs of the class_1588 type are examined; the returned count feeds
     * callers' reporting and cache reset.
     */
    public static int sweepWorld(class_3218 world) {
        int removed = 0;
        long gameTime = world.method_8510();
        List<class_1308> mobs = world.method_8390(class_1308.class, getWorldBounds(world), MobLevelManager::isSupported);
        for (class_1308 mob : mobs) {
            if (!(mob instanceof class_1588) || !mob.method_5805() || isProtectedMob(mob)) {
                continue;
            }
            // Marking comes before the removal test, so a mob engaged in this pass is already
            // exempt from idle removal in the same pass.
            if (mob.method_5968() != null || mob.method_6065() != null || mob.field_6235 > 0) {
                markActive(mob, gameTime);
            }
            if (shouldRemoveInSweep(world, mob, gameTime)) {
                mob.method_31472();
                removed++;
            }
        }
        if (removed > 0) {
            invalidateHostileCountCache();
        }
        return removed;
    }

    /**
     * includeSelf is true here because the mob under test may already sit in the counted area, so
     * a count equal to the cap still lets it stay.
     */
    public static boolean shouldDiscardOnLoad(class_3218 world, class_1308 mob) {
        return !isProtectedMob(mob) && mob.method_5805() && exceedsSpawnCaps(world, mob.method_24515(), mob.method_5864(), true);
    }

    public static boolean canAcceptHostileSpawn(class_3218 world, class_2338 pos, class_1299<?> type) {
        return !exceedsSpawnCaps(world, pos, type, false);
    }

    /**
     * Checks run from the smallest area outward and stop at the first cap reached; the server-wide
     * check comes last and may use a cached count.
     */
    private static boolean exceedsSpawnCaps(class_3218 world, class_2338 pos, class_1299<?> type, boolean includeSelf) {
        // A size of 16 gives radius 8; a size of 0 or 1 still yields radius 1.
        int localVolumeHorizontalRadius = Math.max(1, WorldologyMobConfig.LOCAL_VOLUME_SIZE / 2);
        int localVolumeCount = countHostiles(world, pos, localVolumeHorizontalRadius, null);
        if (reachesCap(localVolumeCount, WorldologyMobConfig.LOCAL_VOLUME_MOB_CAP, includeSelf)) {
            return true;
        }

        int nearbyCount = countHostiles(world, pos, WorldologyMobConfig.NEARBY_MOB_CAP_RANGE, null);
        if (reachesCap(nearbyCount, WorldologyMobConfig.NEARBY_MOB_CAP, includeSelf)) {
            return true;
        }

        int sameTypeCount = countHostiles(world, pos, WorldologyMobConfig.SAME_TYPE_CAP_RANGE, type);
        if (reachesCap(sameTypeCount, WorldologyMobConfig.SAME_TYPE_CAP, includeSelf)) {
            return true;
        }

        // This total uses isGlobalCapExempt rather than isProtectedMob, so persistent, flagged or
        // Nether and End mobs count here although the local checks skip them.
        int globalCount = countLoadedHostiles(world.method_8503());
        return reachesCap(globalCount, WorldologyMobConfig.GLOBAL_HOSTILE_CAP, includeSelf);
    }

    /**
     * A cap of 0 or less is treated as 1. With cap 8, a new spawn is refused at 8 existing mobs,
     * while a loaded mob counted among them is discarded only at 9.
     */
    private static boolean reachesCap(int currentCount, int cap, boolean includeSelf) {
        int normalizedCap = Math.max(1, cap);
        return includeSelf ? currentCount > normalizedCap : currentCount >= normalizedCap;
    }

    /**
     * Sums every world of the server and stores the result with the current tick, so later calls
     * within the check interval reuse it.
     */
    public static int countLoadedHostiles(MinecraftServer server) {
        long tick = server.method_3780();
        if (isHostileCountCacheFresh(tick)) {
            return cachedHostileCount;
        }

        int count = 0;
        for (class_3218 world : server.method_3738()) {
            count += countGlobalCappedHostiles(world);
        }
        cachedHostileCountTick = tick;
        cachedHostileCount = count;
        return count;
    }

    /**
     * With an interval of 20 and a cache set at tick 100, ticks 100 to 119 reuse it and tick 120
     * recomputes; a tick before 100 gives negative elapsed and also recomputes.
     */
    private static boolean isHostileCountCacheFresh(long tick) {
        if (cachedHostileCountTick == Long.MIN_VALUE) {
            return false;
        }
        long elapsed = tick - cachedHostileCountTick;
        int interval = Math.max(1, WorldologyMobConfig.SPAWN_DENSITY_CHECK_INTERVAL);
        return elapsed >= 0 && elapsed < interval;
    }

    private static void invalidateHostileCountCache() {
        cachedHostileCountTick = Long.MIN_VALUE;
        cachedHostileCount = 0;
    }

    public static int countNearbySupportedMobs(class_3218 world, class_2338 center, int range) {
        return countHostiles(world, center, range, null);
    }

    public static int countNearbySameTypeMobs(class_3218 world, class_2338 center, int range, class_1299<?> type) {
        return countHostiles(world, center, range, type);
    }

    /**
     * Only boss-like mobs are spared here, so persistent or otherwise protected mobs are discarded
     * too.
     */
    public static int clearMobsNear(class_3218 world, class_2338 center, int range, boolean outsideOnly) {
        int removed = 0;
        class_238 area = new class_238(center).method_1009(range, range, range);
        for (class_1308 mob : world.method_8390(class_1308.class, area, MobLevelManager::isSupported)) {
            if (isProtectedBossMob(mob)) {
                continue;
            }
            boolean outside = isOutsideBox(center, mob.method_24515(),
                    WorldologyMobConfig.DISTANCE_REMOVE_XZ,
                    WorldologyMobConfig.DISTANCE_REMOVE_Y,
                    WorldologyMobConfig.DISTANCE_REMOVE_XZ);
            // Distance is measured from center, not from players; if range is at most both
            // DISTANCE_REMOVE limits, no mob in the searched box can be outside and nothing is
            // removed.
            if (outsideOnly && !outside) {
                continue;
            }
            mob.method_31472();
            removed++;
        }
        if (removed > 0) {
            invalidateHostileCountCache();
        }
        return removed;
    }

    /**
     * Searches the whole world border box and discards every supported mob except boss-like ones.
     */
    public static int clearAllLoaded(class_3218 world) {
        int removed = 0;
        for (class_1308 mob : world.method_8390(class_1308.class, getWorldBounds(world), MobLevelManager::isSupported)) {
            if (isProtectedBossMob(mob)) {
                continue;
            }
            mob.method_31472();
            removed++;
        }
        if (removed > 0) {
            invalidateHostileCountCache();
        }
        return removed;
    }

    /**
     * Same distance rule as the sweep, but it ignores cleanup suspension, idle time and the
     * class_1588 check.
     */
    public static int clearMobsOutsidePlayers(class_3218 world) {
        int removed = 0;
        for (class_1308 mob : world.method_8390(class_1308.class, getWorldBounds(world), MobLevelManager::isSupported)) {
            if (isProtectedMob(mob) || !shouldRemoveForDistance(world, mob)) {
                continue;
            }
            mob.method_31472();
            removed++;
        }
        if (removed > 0) {
            invalidateHostileCountCache();
        }
        return removed;
    }

    /**
     * The search area is the block's box grown by range on each side, so range 8 covers 17 blocks
     * per axis.
     */
    private static int countHostiles(class_3218 world, class_2338 center, int range, class_1299<?> typeFilter) {
        class_238 area = new class_238(center).method_1009(range, range, range);
        return countHostiles(world, area, typeFilter);
    }

    private static int countHostiles(class_3218 world, class_238 area, class_1299<?> typeFilter) {
        int count = 0;
        List<class_1308> nearbyMobs = world.method_8390(class_1308.class, area, MobLevelManager::isSupported);
        for (class_1308 nearby : nearbyMobs) {
            // A null typeFilter counts every supported type; otherwise the entity type must match
            // by identity.
            if (nearby.method_5805() && !isProtectedMob(nearby) && (typeFilter == null || nearby.method_5864() == typeFilter)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks every loaded entity instead of querying a box, so it covers the world regardless of
     * border bounds.
     */
    private static int countGlobalCappedHostiles(class_3218 world) {
        int count = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1588 mob && MobLevelManager.isSupported(mob) && mob.method_5805() && !isGlobalCapExempt(mob)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Spans the world border horizontally and the world's full height range vertically.
     */
    private static class_238 getWorldBounds(class_3218 world) {
        class_2784 border = world.method_8621();
        return new class_238(
                border.method_11976(),
                world.method_31607(),
                border.method_11958(),
                border.method_11963(),
                world.method_31600(),
                border.method_11977()
        );
    }

    /**
     * While WorldBossManager suspends cleanup, no mob is removed by sweeps regardless of distance
     * or idle time.
     */
    public static boolean shouldRemoveInSweep(class_3218 world, class_1308 mob, long gameTime) {
        if (WorldBossManager.isCleanupSuspended()) {
            return false;
        }
        return shouldRemoveForDistance(world, mob) || shouldRemoveForIdle(mob, gameTime);
    }

    private static boolean shouldRemoveForIdle(class_1308 mob, long gameTime) {
        // A mob without a spawn tag uses the current tick, so its idle age is 0 and it is not
        // removed for idleness unless IDLE_REMOVE_TICKS is 0 or less.
        long spawnTick = getTagLong(mob, SPAWN_TICK_TAG, gameTime);
        long activeTick = getTagLong(mob, ACTIVE_TICK_TAG, -1L);
        // Spawned at tick 1000 with IDLE_REMOVE_TICKS 6000 and never marked active, the mob is
        // removed from tick 7000 on.
        return activeTick < 0L && gameTime - spawnTick >= WorldologyMobConfig.IDLE_REMOVE_TICKS;
    }

    private static boolean shouldRemoveForDistance(class_3218 world, class_1308 mob) {
        // With no players in the world, distance never triggers removal.
        if (world.method_18456().isEmpty()) {
            return false;
        }
        // A mob is kept if it lies inside the box of any single player; with limits 64 and 32 it
        // is kept 10 blocks from one player even if 200 from all others.
        for (class_3222 player : world.method_18456()) {
            if (!isOutsideBox(player.method_24515(), mob.method_24515(),
                    WorldologyMobConfig.DISTANCE_REMOVE_XZ,
                    WorldologyMobConfig.DISTANCE_REMOVE_Y,
                    WorldologyMobConfig.DISTANCE_REMOVE_XZ)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each axis is tested on its own, so exceeding the limit on any single axis counts as outside.
     */
    private static boolean isOutsideBox(class_2338 center, class_2338 target, int maxX, int maxY, int maxZ) {
        return Math.abs(center.method_10263() - target.method_10263()) > maxX
                || Math.abs(center.method_10264() - target.method_10264()) > maxY
                || Math.abs(center.method_10260() - target.method_10260()) > maxZ;
    }

    /**
     * Protected mobs are skipped by sweeps, distance clears and every local count;
     * hasManagedNameplate lets mobs matching the first flag stay unprotected when it returns true.
     */
    public static boolean isProtectedMob(class_1308 mob) {
        if (isProtectedBossMob(mob)) {
            return true;
        }
        if ((mob.method_16914() && !MobLevelManager.hasManagedNameplate(mob)) || mob.method_5947() || mob.method_17326()) {
            return true;
        }

        // Mobs in the Nether and the End are always protected.
        class_5321<class_1937> worldKey = mob.method_37908().method_27983();
        return worldKey == class_1937.field_25180 || worldKey == class_1937.field_25181;
    }

    private static boolean isProtectedBossMob(class_1308 mob) {
        if (isVanillaBossMob(mob)) {
            return true;
        }
        if (mob.method_5752().contains("garnovel_worldology_worldboss")) {
            return true;
        }

        // Matches substrings of the type's name string, so any type whose name contains boss,
        // elite or champion is protected.
        String entityName = mob.method_5864().method_5882().toLowerCase(Locale.ROOT);
        return entityName.contains("boss") || entityName.contains("elite") || entityName.contains("champion");
    }

    /**
     * Narrower than isProtectedBossMob: names with elite or champion are not exempt and still
     * count toward the server-wide cap.
     */
    private static boolean isGlobalCapExempt(class_1308 mob) {
        if (mob.method_5752().contains("garnovel_worldology_worldboss")) {
            return true;
        }
        if (isVanillaBossMob(mob)) {
            return true;
        }

        String entityName = mob.method_5864().method_5882().toLowerCase(Locale.ROOT);
        return entityName.contains("boss");
    }

    private static boolean isVanillaBossMob(class_1308 mob) {
        return mob.method_5864() == class_1299.field_6116
                || mob.method_5864() == class_1299.field_6119
                || mob.method_5864() == class_1299.field_38095;
    }

    /**
     * Returns the first tag with the prefix in set iteration order; a non-numeric suffix gives the
     * fallback at once without checking further tags.
     */
    private static long getTagLong(class_1308 mob, String prefix, long fallback) {
        for (String tag : mob.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return Long.parseLong(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    /**
     * Removal goes through the iterator so the set can be changed while it is being walked.
     */
    private static void clearByPrefix(Set<String> tags, String prefix) {
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (tag.startsWith(prefix)) {
                iterator.remove();
            }
        }
    }
}
