/*
 * Keeps a saved list of player-owned rectangular safe zones, each bounded in x and z across every
 * height, plus a square around world spawn, and answers whether a position is protected so that
 * hostile spawning can be refused there. On a timer, tickDetection scans around each player who
 * has no zone, no open offer and no decline cooldown. It looks for a tight cluster of work blocks
 * standing on built floors, turns the cluster into bounds and sends a clickable yes/no prompt;
 * confirm then turns that pending offer into a zone. Existing zones grow toward torches placed
 * near players inside them, show particle edges, and can be listed, deleted or teleported to.
 * Pending offers, decline cooldowns and combat ticks sit in static maps that every instance shares
 * and that are never saved, while the zone list goes to and from NBT under "zones".
 */
package com.garnovel.worldology.safezone;

import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.region.RegionSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2304;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2363;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_2390;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_26;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3713;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public class SafeZoneManager extends class_18 {
    private static final String VILLAGE_STRUCTURE_LABEL = "region.garnovel_worldology.structure.village";
    /**
     * Pairs the no-argument constructor, used when nothing is stored yet, with fromNbt, used to
     * load saved data; get passes it together with the storage name.
     */
    private static final class_18.class_8645<SafeZoneManager> TYPE = new class_18.class_8645<>(SafeZoneManager::new, SafeZoneManager::fromNbt, null);
    /**
     * Open offers keyed by player UUID. tickDetection drops an offer 1200 ticks after it was made,
     * and confirm removes it when it is answered.
     */
    private static final Map<UUID, PendingZone> PENDING_ZONES = new HashMap<>();
    /**
     * Server tick at which a player who declined an offer becomes eligible for a new scan;
     * tickDetection prunes entries once that tick arrives.
     */
    private static final Map<UUID, Long> DECLINED_UNTIL = new HashMap<>();
    /**
     * Last tick at which each player was marked as in combat, written by markCombat and read by
     * isOutOfCombat.
     */
    private static final Map<UUID, Long> LAST_COMBAT_TICK = new HashMap<>();
    /**
     * Block paths in the minecraft namespace that isBuildingSupport rejects, so work blocks
     * resting on natural ground do not count toward a zone.
     */
    private static final Set<String> NATURAL_SUPPORTS = Set.of(
            "grass_block", "dirt", "coarse_dirt", "rooted_dirt", "podzol", "mycelium", "mud", "clay",
            "sand", "red_sand", "gravel", "snow_block", "ice", "packed_ice", "blue_ice", "netherrack",
            "end_stone", "moss_block", "sandstone", "red_sandstone"
    );

    /**
     * At most one zone per owner: confirm refuses a second zone and tickDetection skips owners who
     * already have one. List order gives listZones its numbering and decides which zone zoneAt
     * returns first.
     */
    private final List<SafeZone> zones = new ArrayList<>();

    /**
     * Reads from the storage of the world returned by method_30002, so every dimension shares this
     * one manager and zones tell worlds apart by worldId. TYPE builds the state on first use.
     */
    public static SafeZoneManager get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, "garnovel_worldology_safe_zones");
    }

    /**
     * The master switch wins over everything else. The spawn square is checked first because it
     * needs no zone lookup; after that the player zones of this world are checked.
     */
    public static boolean isSafeZone(class_3218 world, class_2338 pos) {
        if (!WorldologyMobConfig.SAFE_ZONE_ENABLED) return false;
        return isSpawnSafeZone(world, pos) || get(world.method_8503()).zoneAt(world.method_27983(), pos) != null;
    }

    public static boolean canHostileSpawn(class_3218 world, class_2338 pos) {
        return !isSafeZone(world, pos);
    }

    /**
     * The square is centred on world spawn and ignores height. With a size of 32, half is 16, so x
     * and z within spawn±16 are covered, 33 blocks across. With a size of 1, half is max(1, 0) =
     * 1, giving a 3×3 square.
     */
    public static boolean isSpawnSafeZone(class_3218 world, class_2338 pos) {
        if (!WorldologyMobConfig.SPAWN_SAFE_ZONE_ENABLED || WorldologyMobConfig.SPAWN_SAFE_ZONE_SIZE <= 0) return false;
        class_2338 spawn = world.method_43126();
        int half = Math.max(1, WorldologyMobConfig.SPAWN_SAFE_ZONE_SIZE / 2);
        return Math.abs(pos.method_10263() - spawn.method_10263()) <= half
                && Math.abs(pos.method_10260() - spawn.method_10260()) <= half;
    }

    /**
     * Players that are null or have no server are ignored, so a call for either does nothing.
     */
    public static void markCombat(class_3222 player) {
        if (player == null || player.method_5682() == null) return;
        LAST_COMBAT_TICK.put(player.method_5667(), (long) player.method_5682().method_3780());
    }

    /**
     * Counts as out of combat when there is no server, or when the ticks since the last mark reach
     * the timeout. With a timeout of 200 and a mark at tick 1000, tick 1150 gives 150 (still in
     * combat) and tick 1200 gives 200 (out of combat).
     */
    public static boolean isOutOfCombat(class_3222 player) {
        // Far-past default so players never marked count as out of combat without overflowing the subtraction
        long last = LAST_COMBAT_TICK.getOrDefault(player.method_5667(), -2305843009213693952L);
        return player.method_5682() == null || player.method_5682().method_3780() - last >= WorldologyMobConfig.SAFE_ZONE_COMBAT_TIMEOUT_TICKS;
    }

    /**
     * When detection is off, open offers are dropped. A later "yes" then finds nothing pending and
     * gets the no_pending message instead of creating a zone.
     */
    public void tickDetection(MinecraftServer server) {
        if (!WorldologyMobConfig.SAFE_ZONE_ENABLED || !WorldologyMobConfig.SAFE_ZONE_PLAYER_DETECTION_ENABLED) {
            PENDING_ZONES.clear();
            return;
        }
        // Runs only on ticks that are multiples of the interval, which has a floor of 20. A
        // configured interval of 10 therefore still scans only every 20 ticks.
        if (server.method_3780() % Math.max(20, WorldologyMobConfig.SAFE_ZONE_DETECTION_INTERVAL_TICKS) != 0) return;

        long now = server.method_3780();
        // Pruning happens before the player loop, so an offer that has just expired or a cooldown
        // that has just ended frees that player for a scan in this same pass.
        PENDING_ZONES.entrySet().removeIf(entry -> now - entry.getValue().createdTick > 1200L);
        DECLINED_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= now);

        for (class_3222 player : server.method_3760().method_14571()) {
            // A player with a zone, an open offer or an active decline cooldown is not scanned.
            // This also keeps the prompt from being sent again while an offer is open.
            if (hasPlayerZone(player.method_5667()) || PENDING_ZONES.containsKey(player.method_5667()) || DECLINED_UNTIL.containsKey(player.method_5667())) {
                continue;
            }
            PendingZone candidate = scanCandidate(player);
            if (candidate != null) {
                PENDING_ZONES.put(player.method_5667(), candidate);
                sendPrompt(player);
            }
        }
    }

    /**
     * Runs every 100 ticks, and only for zones in the world being visited and only for players
     * standing inside them. The |= does not short-circuit, so every player is still processed
     * after one change. Later players in the same pass see bounds that earlier ones have already
     * grown.
     */
    public void tickTorchExtensions(MinecraftServer server) {
        if (!WorldologyMobConfig.SAFE_ZONE_ENABLED || zones.isEmpty() || server.method_3780() % 100 != 0) return;
        boolean changed = false;
        for (class_3218 world : server.method_3738()) {
            String worldId = world.method_27983().method_29177().toString();
            for (SafeZone zone : zones) {
                if (!zone.worldId.equals(worldId)) continue;
                for (class_3222 player : world.method_18456()) {
                    if (zone.contains(worldId, player.method_24515())) {
                        changed |= extendWithTorches(world, zone, player.method_24515());
                    }
                }
            }
        }
        // Only a real change to some zone's bounds leads to method_80, the same call made whenever
        // the zone list changes.
        if (changed) method_80();
    }

    /**
     * Has no tick gating of its own, so it emits particles on every call. Each player sees only
     * the edges of the zone they stand in, drawn at their own height in two layers 0.35 and 1.05
     * blocks above each edge point.
     */
    public void showBoundaries(MinecraftServer server) {
        if (!WorldologyMobConfig.SAFE_ZONE_ENABLED || !WorldologyMobConfig.SAFE_ZONE_BOUNDARY_ENABLED) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            SafeZone zone = zoneAt(world.method_27983(), player.method_24515());
            if (zone == null) continue;
            class_2390 particle = new class_2390(boundaryColor(), WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_SCALE);
            int count = Math.max(1, WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_COUNT);
            for (class_2338 pos : zone.boundaryPoints(player.method_31478())) {
                world.method_14199(particle, pos.method_10263() + 0.5, pos.method_10264() + 0.35, pos.method_10260() + 0.5, count, 0.12, 0.18, 0.12, 0.0);
                world.method_14199(particle, pos.method_10263() + 0.5, pos.method_10264() + 1.05, pos.method_10260() + 0.5, count, 0.1, 0.16, 0.1, 0.0);
            }
        }
    }

    /**
     * Unpacks 0xRRGGBB into floats from 0 to 1, and the masks drop any bits above the low 24. For
     * example, 0x33CC66 gives (0.2, 0.8, 0.4).
     */
    private static Vector3f boundaryColor() {
        int rgb = WorldologyMobConfig.SAFE_ZONE_BOUNDARY_COLOR;
        float red = ((rgb >> 16) & 0xFF) / 255.0f;
        float green = ((rgb >> 8) & 0xFF) / 255.0f;
        float blue = (rgb & 0xFF) / 255.0f;
        return new Vector3f(red, green, blue);
    }

    /**
     * The offer is removed before anything else, so each offer can be answered only once, even
     * when creation then fails. Ownership and spacing are checked again because zones may have
     * been created or grown since the scan. The result is 1 for a cancel or a creation and 0
     * otherwise.
     */
    public int confirm(class_3222 player, boolean accept) {
        PendingZone pending = PENDING_ZONES.remove(player.method_5667());
        if (pending == null) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.no_pending"), false);
            return 0;
        }
        if (!accept) {
            // With the tick at 5000 and a cooldown of 6000, the player can be scanned again once
            // the pruning in tickDetection sees tick 11000.
            DECLINED_UNTIL.put(player.method_5667(), (long) player.method_5682().method_3780() + WorldologyMobConfig.SAFE_ZONE_DECLINE_COOLDOWN_TICKS);
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.cancelled"), false);
            return 1;
        }
        if (hasPlayerZone(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.only_one"), false);
            return 0;
        }
        if (tooCloseToExisting(pending.worldId, pending.minX, pending.minZ, pending.maxX, pending.maxZ, null)) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.too_close"), false);
            return 0;
        }
        // The owner's name is captured once, at creation, and listZones shows that stored name.
        zones.add(new SafeZone(player.method_5667(), player.method_7334().getName(), pending.worldId, pending.minX, pending.minZ, pending.maxX, pending.maxZ));
        method_80();
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.created"), false);
        return 1;
    }

    public int deleteOwnedZone(class_3222 player) {
        if (removeZone(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.deleted"), false);
            return 1;
        }
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.delete_none"), false);
        return 0;
    }

    /**
     * The target gets a notice only when an admin removed someone else's zone; the source always
     * gets the result.
     */
    public int deletePlayerZone(class_3222 source, class_3222 target) {
        if (removeZone(target.method_5667())) {
            source.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.deleted_target", target.method_7334().getName()), false);
            if (!source.method_5667().equals(target.method_5667())) {
                target.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.deleted_by_admin"), false);
            }
            return 1;
        }
        source.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.delete_target_none", target.method_7334().getName()), false);
        return 0;
    }

    /**
     * Entries are numbered from 1 in list order, and the returned count is the number of zones, or
     * 0 when there are none.
     */
    public int listZones(class_3222 player) {
        if (zones.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.list_empty"), false);
            return 0;
        }
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.list_header"), false);
        for (int i = 0; i < zones.size(); i++) {
            SafeZone zone = zones.get(i);
            player.method_7353(class_2561.method_43469(
                    "message.garnovel_worldology.safezone.list_entry",
                    i + 1,
                    zone.ownerName,
                    zone.worldId,
                    zone.minX,
                    zone.minZ,
                    zone.maxX,
                    zone.maxZ
            ), false);
        }
        return zones.size();
    }

    public int teleportOwnedZone(class_3222 player) {
        return teleportToPlayerZone(player, player.method_5667(), player.method_7334().getName());
    }

    public int teleportToPlayerZone(class_3222 player, class_3222 target) {
        return teleportToPlayerZone(player, target.method_5667(), target.method_7334().getName());
    }

    /**
     * The stored world id string is turned back into a world key. An id that cannot be parsed and
     * a world the server does not return both lead to the same missing-world message. The player
     * lands in the middle of the chosen block and keeps their current rotation.
     */
    private int teleportToPlayerZone(class_3222 player, UUID owner, String ownerName) {
        SafeZone zone = zoneOwnedBy(owner);
        if (zone == null) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.teleport_none", ownerName), false);
            return 0;
        }
        class_2960 worldId = class_2960.method_12829(zone.worldId);
        if (worldId == null) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.teleport_missing_world", ownerName), false);
            return 0;
        }
        class_3218 world = player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, worldId));
        if (world == null) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.teleport_missing_world", ownerName), false);
            return 0;
        }
        class_2338 pos = findTeleportPos(world, zone);
        player.method_14251(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454(), player.method_36455());
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.safezone.teleported", ownerName), false);
        return 1;
    }

    private SafeZone zoneOwnedBy(UUID owner) {
        for (SafeZone zone : zones) {
            if (zone.owner.equals(owner)) return zone;
        }
        return null;
    }

    /**
     * Starts at the zone's middle column, using integer division that truncates toward zero: minX
     * -10 and maxX 5 give -5/2 = -2. It then tries squares of growing radius up to 8, clamped into
     * the zone, so it never leaves the zone. If no spot fits, it falls back to the top of the
     * middle column even though that spot may not be standable.
     */
    private class_2338 findTeleportPos(class_3218 world, SafeZone zone) {
        int centerX = (zone.minX + zone.maxX) / 2;
        int centerZ = (zone.minZ + zone.maxZ) / 2;
        class_2338 center = world.method_8598(class_2902.class_2903.field_13203, new class_2338(centerX, 0, centerZ));
        class_2338 safe = safeStandPos(world, center);
        if (safe != null) return safe;

        for (int radius = 1; radius <= 8; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int x = Math.max(zone.minX, Math.min(zone.maxX, centerX + dx));
                    int z = Math.max(zone.minZ, Math.min(zone.maxZ, centerZ + dz));
                    class_2338 top = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
                    safe = safeStandPos(world, top);
                    if (safe != null) return safe;
                }
            }
        }
        return center;
    }

    /**
     * Tries from 2 below to 6 above the given position, lowest first. A spot needs a block below
     * that passes method_26212, and empty blocks at both feet and head height. It returns null
     * when none of the nine heights fits.
     */
    private class_2338 safeStandPos(class_3218 world, class_2338 around) {
        for (int dy = -2; dy <= 6; dy++) {
            class_2338 pos = around.method_10086(dy);
            if (world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
                    && world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()) {
                return pos;
            }
        }
        return null;
    }

    /**
     * A linear scan that returns the first zone in list order that holds the position, or null
     * when none does.
     */
    public SafeZone zoneAt(class_5321<class_1937> worldKey, class_2338 pos) {
        String worldId = worldKey.method_29177().toString();
        for (SafeZone zone : zones) {
            if (zone.contains(worldId, pos)) return zone;
        }
        return null;
    }

    /**
     * Inside a zone, the whole zone column is searched, so a hostile mob anywhere in the zone
     * counts even if it is far from pos.
     */
    public boolean hasHostileInvasion(class_3218 world, class_2338 pos) {
        SafeZone zone = zoneAt(world.method_27983(), pos);
        // Outside a zone, this searches a box 48 blocks out horizontally and 24 blocks out
        // vertically around the position. Only living hostile mobs count.
        class_238 box = zone == null ? new class_238(pos).method_1009(48.0, 24.0, 48.0) : zone.box();
        return !world.method_8390(class_1588.class, box, class_1297::method_5805).isEmpty();
    }

    /**
     * Gives up at once if the player stands in a village. The horizontal reach is half the cluster
     * size and the vertical reach is at least 4. Scanning goes layer by layer from the bottom and
     * stops once the cap on detected tools is reached. With a cluster size of 9, it covers 9×9
     * columns around the player.
     */
    private PendingZone scanCandidate(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 origin = player.method_24515();
        if (isVillageStructure(world, origin)) return null;
        List<class_2338> tools = new ArrayList<>();
        int radius = Math.max(1, WorldologyMobConfig.SAFE_ZONE_TOOL_CLUSTER_SIZE / 2);
        int vertical = Math.max(4, WorldologyMobConfig.SAFE_ZONE_DETECTION_VERTICAL_RANGE);
        for (int y = origin.method_10264() - vertical; y <= origin.method_10264() + vertical && tools.size() < WorldologyMobConfig.SAFE_ZONE_MAX_DETECTED_TOOLS; y++) {
            for (int x = origin.method_10263() - radius; x <= origin.method_10263() + radius && tools.size() < WorldologyMobConfig.SAFE_ZONE_MAX_DETECTED_TOOLS; x++) {
                for (int z = origin.method_10260() - radius; z <= origin.method_10260() + radius && tools.size() < WorldologyMobConfig.SAFE_ZONE_MAX_DETECTED_TOOLS; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!isToolBlock(world.method_8320(pos))) continue;
                    if (!isBuildingSupport(world, pos.method_10074())) continue;
                    if (isVillageStructure(world, pos)) continue;
                    tools.add(pos.method_10062());
                }
            }
        }
        // Both the minimum tool count and the footprint check must pass. The spacing check runs
        // here as well, so players near an existing zone are never prompted.
        if (tools.size() < WorldologyMobConfig.SAFE_ZONE_REQUIRED_TOOLS || !withinToolCluster(tools)) return null;
        Bounds bounds = boundsFromTools(tools);
        if (tooCloseToExisting(world.method_27983().method_29177().toString(), bounds.minX, bounds.minZ, bounds.maxX, bounds.maxZ, null)) {
            return null;
        }
        return new PendingZone(world.method_27983().method_29177().toString(), bounds.minX, bounds.minZ, bounds.maxX, bounds.maxZ, player.method_5682().method_3780());
    }

    /**
     * A position counts as a village when the region snapshot's source label equals the village
     * structure label.
     */
    private boolean isVillageStructure(class_3218 world, class_2338 pos) {
        return VILLAGE_STRUCTURE_LABEL.equals(RegionSnapshot.capture(world, pos).sourceLabel());
    }

    /**
     * The span is inclusive. With a cluster size of 10, the scan radius is 5, so tools at -5 and
     * +5 from the player span 11 and are rejected. With an odd size the scan cannot produce a span
     * that is too wide.
     */
    private boolean withinToolCluster(List<class_2338> tools) {
        int minX = tools.stream().mapToInt(class_2382::method_10263).min().orElse(0);
        int maxX = tools.stream().mapToInt(class_2382::method_10263).max().orElse(0);
        int minZ = tools.stream().mapToInt(class_2382::method_10260).min().orElse(0);
        int maxZ = tools.stream().mapToInt(class_2382::method_10260).max().orElse(0);
        return maxX - minX + 1 <= WorldologyMobConfig.SAFE_ZONE_TOOL_CLUSTER_SIZE
                && maxZ - minZ + 1 <= WorldologyMobConfig.SAFE_ZONE_TOOL_CLUSTER_SIZE;
    }

    /**
     * Pads the tool footprint by the tool radius on every side and then clamps it to the maximum
     * size. Tools at x 3 to 7 with a radius of 5 give x -2 to 12.
     */
    private Bounds boundsFromTools(List<class_2338> tools) {
        int toolRadius = Math.max(1, WorldologyMobConfig.SAFE_ZONE_TOOL_RADIUS);
        int minX = tools.stream().mapToInt(class_2382::method_10263).min().orElse(0) - toolRadius;
        int maxX = tools.stream().mapToInt(class_2382::method_10263).max().orElse(0) + toolRadius;
        int minZ = tools.stream().mapToInt(class_2382::method_10260).min().orElse(0) - toolRadius;
        int maxZ = tools.stream().mapToInt(class_2382::method_10260).max().orElse(0) + toolRadius;
        return clampMaxSize(minX, minZ, maxX, maxZ);
    }

    /**
     * Grows the zone in place to cover torches found within 2*torchRadius of the player. A torch
     * counts only if it lies within torchRadius of the zone and the zone stretched to it still
     * fits the maximum size. Each torch then pushes the edges torchRadius past itself, so the
     * result can still be too wide and is clamped afterwards. Growth that would come within the
     * minimum gap of another zone is not taken. Returns true only when the bounds actually changed.
     */
    private boolean extendWithTorches(class_3218 world, SafeZone zone, class_2338 around) {
        int torchRadius = Math.max(1, WorldologyMobConfig.SAFE_ZONE_TORCH_RADIUS);
        int minX = zone.minX;
        int minZ = zone.minZ;
        int maxX = zone.maxX;
        int maxZ = zone.maxZ;
        int scanRadius = torchRadius * 2;
        // Height is clamped to the world's build limits. It uses the raw vertical range, without
        // the floor of 4 that scanCandidate applies.
        int minY = Math.max(world.method_31607(), around.method_10264() - WorldologyMobConfig.SAFE_ZONE_DETECTION_VERTICAL_RANGE);
        int maxY = Math.min(world.method_31600() - 1, around.method_10264() + WorldologyMobConfig.SAFE_ZONE_DETECTION_VERTICAL_RANGE);
        for (int x = around.method_10263() - scanRadius; x <= around.method_10263() + scanRadius; x++) {
            for (int z = around.method_10260() - scanRadius; z <= around.method_10260() + scanRadius; z++) {
                for (int y = minY; y <= maxY; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!isTorch(world.method_8320(pos)) || !zone.near(pos, torchRadius) || !withinMaxFromZone(zone, pos)) continue;
                    // A torch at x 20 with a radius of 3 moves maxX to at least 23, past the torch
                    // itself, which is why clamping follows.
                    minX = Math.min(minX, pos.method_10263() - torchRadius);
                    minZ = Math.min(minZ, pos.method_10260() - torchRadius);
                    maxX = Math.max(maxX, pos.method_10263() + torchRadius);
                    maxZ = Math.max(maxZ, pos.method_10260() + torchRadius);
                }
            }
        }
        Bounds clamped = clampMaxSize(minX, minZ, maxX, maxZ);
        // Leaving the bounds unchanged returns false, so a pass that finds no new torches triggers
        // no save.
        if (clamped.minX == zone.minX && clamped.minZ == zone.minZ && clamped.maxX == zone.maxX && clamped.maxZ == zone.maxZ) return false;
        // The zone itself is passed as the zone to ignore, so it is not counted as a neighbour
        // that is too close.
        if (tooCloseToExisting(zone.worldId, clamped.minX, clamped.minZ, clamped.maxX, clamped.maxZ, zone)) return false;
        zone.minX = clamped.minX;
        zone.minZ = clamped.minZ;
        zone.maxX = clamped.maxX;
        zone.maxZ = clamped.maxZ;
        return true;
    }

    /**
     * Measures the zone stretched only to the torch's own block, without the torch radius, against
     * the maximum size, which is never below 16.
     */
    private boolean withinMaxFromZone(SafeZone zone, class_2338 pos) {
        int maxSize = Math.max(16, WorldologyMobConfig.SAFE_ZONE_MAX_SIZE);
        int minX = Math.min(zone.minX, pos.method_10263());
        int maxX = Math.max(zone.maxX, pos.method_10263());
        int minZ = Math.min(zone.minZ, pos.method_10260());
        int maxZ = Math.max(zone.maxZ, pos.method_10260());
        return maxX - minX + 1 <= maxSize && maxZ - minZ + 1 <= maxSize;
    }

    /**
     * An axis that is too wide is re-centred on its midpoint to exactly the maximum size. minX 0
     * and maxX 40 with a maximum of 32 give a centre of 20, then 4 to 35, which is 32 wide. An
     * axis that already fits is left alone.
     */
    private Bounds clampMaxSize(int minX, int minZ, int maxX, int maxZ) {
        int maxSize = Math.max(16, WorldologyMobConfig.SAFE_ZONE_MAX_SIZE);
        if (maxX - minX + 1 > maxSize) {
            int center = (minX + maxX) / 2;
            minX = center - maxSize / 2;
            maxX = minX + maxSize - 1;
        }
        if (maxZ - minZ + 1 > maxSize) {
            int center = (minZ + maxZ) / 2;
            minZ = center - maxSize / 2;
            maxZ = minZ + maxSize - 1;
        }
        return new Bounds(minX, minZ, maxX, maxZ);
    }

    /**
     * Each existing zone in the same world is grown by the gap on every side, and the candidate is
     * too close if it overlaps that area, edges included. With a gap of 8 and an existing maxX of
     * 100, a candidate minX of 108 is too close while 109 is not, provided z also overlaps.
     */
    private boolean tooCloseToExisting(String worldId, int minX, int minZ, int maxX, int maxZ, SafeZone ignored) {
        int gap = Math.max(0, WorldologyMobConfig.SAFE_ZONE_MIN_GAP);
        for (SafeZone zone : zones) {
            if (zone == ignored || !zone.worldId.equals(worldId)) continue;
            if (minX <= zone.maxX + gap && maxX >= zone.minX - gap && minZ <= zone.maxZ + gap && maxZ >= zone.minZ - gap) {
                return true;
            }
        }
        return false;
    }

    private boolean hasPlayerZone(UUID owner) {
        for (SafeZone zone : zones) {
            if (zone.owner.equals(owner)) return true;
        }
        return false;
    }

    /**
     * Any open offer and decline cooldown for the owner are cleared whether or not a zone was
     * found. The owner can then be offered a new zone at the next scan. method_80 runs only when a
     * zone was actually removed.
     */
    private boolean removeZone(UUID owner) {
        Iterator<SafeZone> iterator = zones.iterator();
        while (iterator.hasNext()) {
            SafeZone zone = iterator.next();
            if (zone.owner.equals(owner)) {
                iterator.remove();
                PENDING_ZONES.remove(owner);
                DECLINED_UNTIL.remove(owner);
                method_80();
                return true;
            }
        }
        PENDING_ZONES.remove(owner);
        DECLINED_UNTIL.remove(owner);
        return false;
    }

    /**
     * Matches by block class, where any subclass also counts, or by four exact block instances.
     */
    private boolean isToolBlock(class_2680 state) {
        class_2248 block = state.method_26204();
        return block instanceof class_2244
                || block instanceof class_2304
                || block instanceof class_2363
                || block instanceof class_2199
                || block instanceof class_3717
                || block instanceof class_3713
                || block instanceof class_3718
                || block instanceof class_2331
                || block == class_2246.field_10333
                || block == class_2246.field_16336
                || block == class_2246.field_16331
                || block == class_2246.field_10083;
    }

    private boolean isTorch(class_2680 state) {
        return state.method_27852(class_2246.field_10336)
                || state.method_27852(class_2246.field_10099)
                || state.method_27852(class_2246.field_22092)
                || state.method_27852(class_2246.field_22093);
    }

    /**
     * The block must not be air and must pass the face check on field_11036. Blocks from other
     * namespaces always count. Vanilla blocks count unless they are in NATURAL_SUPPORTS or end in
     * _log, _leaves, _stem or _hyphae, so oak_planks passes and oak_log does not.
     */
    private boolean isBuildingSupport(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || !state.method_26206(world, pos, class_2350.field_11036)) return false;
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (!"minecraft".equals(id.method_12836())) return true;
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        return !NATURAL_SUPPORTS.contains(path)
                && !path.endsWith("_log")
                && !path.endsWith("_leaves")
                && !path.endsWith("_stem")
                && !path.endsWith("_hyphae");
    }

    /**
     * The two buttons carry the command strings "/safezone yes" and "/safezone no" as click
     * actions, and each has its own hover text; the prompt text, the yes button and the no button
     * are sent as one message.
     */
    private void sendPrompt(class_3222 player) {
        class_5250 yes = class_2561.method_43471("message.garnovel_worldology.common.yes")
                .method_27692(class_124.field_1075)
                .method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11750, "/safezone yes"))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43471("message.garnovel_worldology.hover.confirm_safezone"))));
        class_5250 no = class_2561.method_43471("message.garnovel_worldology.common.no")
                .method_27692(class_124.field_1061)
                .method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11750, "/safezone no"))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43471("message.garnovel_worldology.hover.cancel_action"))));
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.prompt")
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
    }

    /**
     * Writes every zone as a compound into a list under "zones"; the registries argument is not
     * used.
     */
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (SafeZone zone : zones) list.add(zone.toNbt());
        nbt.method_10566("zones", list);
        return nbt;
    }

    /**
     * A missing or non-list "zones" entry yields an empty manager. Elements are read as compounds,
     * type 10.
     */
    public static SafeZoneManager fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        SafeZoneManager state = new SafeZoneManager();
        if (nbt.method_10573("zones", 9)) {
            class_2499 list = nbt.method_10554("zones", 10);
            for (int i = 0; i < list.size(); i++) {
                state.zones.add(SafeZone.fromNbt(list.method_10602(i)));
            }
        }
        return state;
    }

    /**
     * One owner's protected area. Owner, name and world are fixed, and the bounds are inclusive
     * block coordinates that only extendWithTorches changes.
     */
    public static class SafeZone {
        private final UUID owner;
        private final String ownerName;
        private final String worldId;
        private int minX;
        private int minZ;
        private int maxX;
        private int maxZ;

        private SafeZone(UUID owner, String ownerName, String worldId, int minX, int minZ, int maxX, int maxZ) {
            this.owner = owner;
            this.ownerName = ownerName;
            this.worldId = worldId;
            this.minX = minX;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxZ = maxZ;
        }

        private boolean contains(String worldId, class_2338 pos) {
            return this.worldId.equals(worldId)
                    && pos.method_10263() >= minX && pos.method_10263() <= maxX
                    && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
        }

        /**
         * Does not check the world, so callers must have already limited themselves to zones in
         * the same world.
         */
        private boolean near(class_2338 pos, int radius) {
            return pos.method_10263() >= minX - radius && pos.method_10263() <= maxX + radius
                    && pos.method_10260() >= minZ - radius && pos.method_10260() <= maxZ + radius;
        }

        /**
         * The max edges get +1 so the last block column lies inside the box. Height is fixed at
         * -64 to 320, whatever the world's own limits are.
         */
        private class_238 box() {
            return new class_238(minX, -64.0, minZ, maxX + 1, 320.0, maxZ + 1);
        }

        /**
         * The step is the larger span clamped to between 4 and 8. Spans of 2, 6 and 30 give steps
         * of 4, 6 and 8.
         */
        private List<class_2338> boundaryPoints(int y) {
            List<class_2338> points = new ArrayList<>();
            int step = Math.max(4, Math.min(8, Math.max(maxX - minX, maxZ - minZ)));
            for (int x = minX; x <= maxX; x += step) {
                points.add(new class_2338(x, y, minZ));
                points.add(new class_2338(x, y, maxZ));
            }
            for (int z = minZ; z <= maxZ; z += step) {
                points.add(new class_2338(minX, y, z));
                points.add(new class_2338(maxX, y, z));
            }
            return points;
        }

        private class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_25927("owner", owner);
            nbt.method_10582("ownerName", ownerName);
            nbt.method_10582("worldId", worldId);
            nbt.method_10569("minX", minX);
            nbt.method_10569("minZ", minZ);
            nbt.method_10569("maxX", maxX);
            nbt.method_10569("maxZ", maxZ);
            return nbt;
        }

        /**
         * An ownerName that is missing or not a string, tag type 8, is read back as "player".
         */
        private static SafeZone fromNbt(class_2487 nbt) {
            return new SafeZone(
                    nbt.method_25926("owner"),
                    nbt.method_10573("ownerName", 8) ? nbt.method_10558("ownerName") : "player",
                    nbt.method_10558("worldId"),
                    nbt.method_10550("minX"),
                    nbt.method_10550("minZ"),
                    nbt.method_10550("maxX"),
                    nbt.method_10550("maxZ")
            );
        }
    }

    /**
     * An offer waiting for a reply; createdTick is what lets tickDetection expire it after 1200
     * ticks.
     */
    private record PendingZone(String worldId, int minX, int minZ, int maxX, int maxZ, long createdTick) {
    }

    /**
     * Inclusive block bounds in x and z, passed between the sizing helpers.
     */
    private record Bounds(int minX, int minZ, int maxX, int maxZ) {
    }
}
