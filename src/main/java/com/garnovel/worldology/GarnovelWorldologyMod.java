/*
 * Wires a Fabric server mod into the game: it registers network payloads, event callbacks and
 * commands, then drives most gameplay from one per-tick handler and several entity events. Each
 * server tick runs level-up notices, elite and world-boss ticks, wave spawns, cleanup countdowns,
 * and periodic passes for protected areas, region access checks and nameplates. Entity loads
 * assign, store and scale mob levels, while attack, damage and death events grant experience,
 * share it with party members and report it to the client through popup payloads. Per-player state
 * lives in static maps keyed by UUID and is touched only from these server callbacks, except the
 * concurrent set behind requestProgressRefresh.
 */
package com.garnovel.worldology;

import com.garnovel.worldology.command.WorldologyCommands;
import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.mob.CleanupBatchManager;
import com.garnovel.worldology.mob.EliteMobManager;
import com.garnovel.worldology.mob.ItemCleanupManager;
import com.garnovel.worldology.mob.MobCleanupManager;
import com.garnovel.worldology.mob.MobLevelManager;
import com.garnovel.worldology.mob.WorldBossManager;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.net.ExpPopupPayload;
import com.garnovel.worldology.net.HudResyncRequestPayload;
import com.garnovel.worldology.net.LevelUpPayload;
import com.garnovel.worldology.net.TextWire;
import com.garnovel.worldology.net.WorldSyncPayload;
import com.garnovel.worldology.progress.ExplorationMode;
import com.garnovel.worldology.progress.LevelUpNotice;
import com.garnovel.worldology.progress.PlayerProgress;
import com.garnovel.worldology.progress.WorldProgressState;
import com.garnovel.worldology.region.RegionSnapshot;
import com.garnovel.worldology.region.RegionTier;
import com.garnovel.worldology.safezone.SafeZoneManager;
import com.garnovel.worldology.territory.TerritoryManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1755;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_6862;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9362;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarnovelWorldologyMod implements ModInitializer {
    public static final String MOD_ID = "garnovel_worldology";
    /**
     * Cleanup countdowns in ticks; -1 is only a starting value, because tickCleanupTimers replaces
     * any value of zero or below (and any value above the configured period) with max(20, period)
     * before counting down.
     */
    private static int mobCleanupCountdownTicks = -1;
    private static int itemCleanupCountdownTicks = -1;
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_2960 HUD_SYNC_ID = class_2960.method_60655(MOD_ID, "hud_sync");
    /**
     * Number of ticks between routine region-access checks in onServerTick; forced checks from
     * requestProgressRefresh run between these ticks.
     */
    private static final int ACCESS_CHECK_INTERVAL = 100;
    /**
     * UUIDs of mobs whose nameplate this class has turned on, filled by onEntityLoad and
     * refreshMobNameplates and pruned at the end of each nameplate refresh.
     */
    private static final Set<UUID> TRACKED_NAMEPLATES = new HashSet<>();
    /**
     * Player UUIDs that need an access check on the next tick; it is a concurrent set because
     * requestProgressRefresh is public and static, and onServerTick consumes each entry with
     * remove.
     */
    private static final Set<UUID> FORCED_PLAYER_CHECKS = ConcurrentHashMap.newKeySet();
    /**
     * Last tier for which a player was shown the world-level sync prompt, so that
     * promptWorldSyncIfNeeded prompts once per tier and not on every access check.
     */
    private static final Map<UUID, RegionTier> LAST_SYNC_PROMPT_TIER = new HashMap<>();
    /**
     * Per player, maps an adventurer-area warning key to the server tick of its last warning,
     * which drives the warning cooldown.
     */
    private static final Map<UUID, Map<String, Long>> WARNED_ADVENTURER_REGIONS = new HashMap<>();
    /**
     * Warning key of the adventurer area the player is standing in now, so that staying inside it
     * does not repeat the warning.
     */
    private static final Map<UUID, String> CURRENT_ADVENTURER_WARNING_REGION = new HashMap<>();
    /**
     * Safe-zone cell key (64-block grid) for which the player last got the enter message; it is
     * removed when the player stands outside every safe zone.
     */
    private static final Map<UUID, String> LAST_SAFE_ZONE_REGION = new HashMap<>();
    /**
     * Cell key for which the player last got the invasion warning, so the warning is sent once per
     * cell while hostiles stay nearby.
     */
    private static final Map<UUID, String> LAST_INVASION_WARNING = new HashMap<>();
    /**
     * Per player, maps a village cell key (128-block grid) to the server tick up to which trading
     * there is refused.
     */
    private static final Map<UUID, Map<String, Long>> VILLAGE_TERRORISTS = new HashMap<>();
    /**
     * Wave countdown in ticks; unlike the cleanup countdowns it is an instance field, reset
     * whenever wave spawns are disabled.
     */
    private int waveSpawnCountdownTicks = -1;
    /**
     * Item tags from the spell_engine and rpg_series namespaces, tested by
     * isSpellEngineOrRpgCombatTool to decide whether non-melee damage earns exp; a tag with no
     * loaded entries matches no item.
     */
    private static final class_6862<class_1792> SPELL_BOOKS_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "spell_books"));
    private static final class_6862<class_1792> SPELL_TRINKET_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "spell_trinket"));
    private static final class_6862<class_1792> SPELL_RING_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "spell_ring"));
    private static final class_6862<class_1792> SPELL_NECKLACE_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "spell_necklace"));
    private static final class_6862<class_1792> SPELL_QUIVER_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "spell_quiver"));
    private static final class_6862<class_1792> SPELL_HANDHELD_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("spell_engine", "handheld"));
    private static final class_6862<class_1792> RPG_MAGIC_WEAPON_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("rpg_series", "archetype/magic_damage_weapon"));
    private static final class_6862<class_1792> RPG_HEALING_WEAPON_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("rpg_series", "archetype/healing_weapon"));
    private static final class_6862<class_1792> RPG_RANGED_WEAPON_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("rpg_series", "archetype/ranged_damage_weapon"));
    private static final class_6862<class_1792> RPG_DEFENSE_WEAPON_TAG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("rpg_series", "archetype/defense_weapon"));
    /**
     * Cached reflective handle to the optional party lookup; partyLookupResolved is set before the
     * lookup is tried, so a failed lookup is not repeated and the handle stays null.
     */
    private static java.lang.reflect.Method partyMembersMethod;
    private static boolean partyLookupResolved;
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(WorldSyncPayload.ID, WorldSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ExpPopupPayload.ID, ExpPopupPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LevelUpPayload.ID, LevelUpPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HudResyncRequestPayload.ID, HudResyncRequestPayload.CODEC);
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
        ServerLivingEntityEvents.AFTER_DEATH.register(this::onEntityKilled);
        ServerLivingEntityEvents.AFTER_DAMAGE.register(this::onLivingEntityDamaged);
        ServerEntityEvents.ENTITY_LOAD.register(this::onEntityLoad);
        AttackEntityCallback.EVENT.register(this::onAttackEntity);
        UseEntityCallback.EVENT.register(this::onUseEntity);
        UseBlockCallback.EVENT.register(this::onUseBlock);
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // Bucket items are guarded as building, and everything else as item use.
            // Non-server players are never checked.
            boolean ok = !(player instanceof class_3222 sp) || TerritoryManager.guard(sp, sp.method_24515(),
                    stack.method_7909() instanceof class_1755 ? "build" : "use_items", false);
            // Both results carry the unchanged stack; only the guard outcome picks which result
            // factory is used.
            return ok ? class_1271.method_22430(stack) : class_1271.method_22431(stack);
        });
        // Returning false from this hook stops the break, so non-server players pass and server
        // players are subject to the "build" guard at the broken block.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) ->
                !(player instanceof class_3222 sp) || TerritoryManager.guard(sp, pos, "build", false));
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                WorldologyCommands.register(dispatcher));
        // A client can ask for a fresh HUD at any time; the sync is handed to the server's
        // executor instead of being run inside the receiver.
        ServerPlayNetworking.registerGlobalReceiver(HudResyncRequestPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            player.field_13995.execute(() -> syncHudNow(player));
        });
        // Join and respawn also defer the HUD sync to the server executor, so it runs on a later
        // task and not inside the event itself.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                server.execute(() -> syncHudNow(handler.field_14140)));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                LevelUpNotice.forget(handler.field_14140.method_5667()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                newPlayer.field_13995.execute(() -> syncHudNow(newPlayer)));
        // Configs are loaded before the cleanup countdowns are reset, so the countdowns start from
        // the loaded periods and not from earlier values.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            WorldologyWorldConfig.load(server);
            WorldologyMobConfig.load(server);
            WorldologyExpConfig.load(server);
            resetCleanupCountdowns();
            LOGGER.info("Garnovel Worldology initialized.");
        });
    }

    /**
     * Order matters here: level-up notices and boss ticks run every tick, the heavier scans run on
     * tick multiples, and cleanup timers come last so that a cleanup queued this tick is ticked by
     * CleanupBatchManager on the same tick.
     */
    private void onServerTick(MinecraftServer server) {
        int ticks = server.method_3780();
        WorldProgressState levelState = WorldProgressState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            LevelUpNotice.check(player, levelState.getOrCreate(player.method_5667()));
        }
        EliteMobManager.onServerTick(server);
        WorldBossManager.tick(server);
        // The interval is raised to at least 5, so a zero or negative configured value cannot make
        // the modulo divide by zero.
        if (ticks % Math.max(5, WorldologyMobConfig.DAY_SAFE_SCAN_INTERVAL) == 0) {
            keepHostilesDaySafe(server);
        }
        tickWaveSpawns(server);
        if (ticks % 20 == 0) {
            tickProtectedAreas(server);
        }
        
        // The block is entered on every interval tick, or on any tick where at least one player
        // was flagged for a forced check.
        if (ticks % ACCESS_CHECK_INTERVAL == 0 || !FORCED_PLAYER_CHECKS.isEmpty()) {
            WorldProgressState state = WorldProgressState.get(server);
            for (class_3222 player : server.method_3760().method_14571()) {
                // remove both reports and consumes a flag, so a forced check runs once; on an
                // interval tick any pending flag for that player is cleared as well.
                boolean forced = FORCED_PLAYER_CHECKS.remove(player.method_5667());
                if (!forced && ticks % ACCESS_CHECK_INTERVAL != 0) {
                    continue;
                }
                tickPlayer(player, state);
            }
        }
        if (ticks % WorldologyMobConfig.NAMEPLATE_REFRESH_INTERVAL == 0) {
            refreshMobNameplates(server);
            refreshPlayerNameplates(server);
        }
        tickCleanupTimers(server);
        CleanupBatchManager.tick(server);
    }

    /**
     * Both countdowns restart at their configured period, raised to at least 20 ticks.
     */
    public static void resetCleanupCountdowns() {
        mobCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.CLEANUP_PERIOD_TICKS);
        itemCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS);
    }

    /**
     * Only flags the player; the check itself runs in onServerTick on the next tick, and a null
     * player is ignored.
     */
    public static void requestProgressRefresh(class_3222 player) {
        if (player != null) FORCED_PLAYER_CHECKS.add(player.method_5667());
    }

    /**
     * A wave fires for every eligible player once per configured interval; if waves are off, or
     * the amount or hostile cap is zero or below, the countdown is held at its full value so
     * re-enabling starts a complete interval.
     */
    private void tickWaveSpawns(MinecraftServer server) {
        if (!WorldologyMobConfig.WAVE_SPAWNS_ENABLED
                || WorldologyMobConfig.WAVE_SPAWN_AMOUNT <= 0
                || WorldologyMobConfig.WAVE_SPAWN_HOSTILE_CAP <= 0) {
            waveSpawnCountdownTicks = Math.max(20, WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS);
            return;
        }
        // A countdown above the configured period, for example 900 left after the period was
        // reloaded as 600, is cut back to the period, so a shorter new setting takes effect at
        // once.
        if (waveSpawnCountdownTicks <= 0 || waveSpawnCountdownTicks > WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS) {
            waveSpawnCountdownTicks = Math.max(20, WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS);
        }

        // Decrement comes before the test, so with a period of 600 the wave runs on the 600th call
        // after a reset, and the countdown is then restarted.
        waveSpawnCountdownTicks--;
        if (waveSpawnCountdownTicks > 0) {
            return;
        }

        runWaveSpawn(server);
        waveSpawnCountdownTicks = Math.max(20, WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS);
    }

    private void runWaveSpawn(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            // Players are skipped in worlds whose dimension namespace is garnovel_dungeonology and
            // while standing in any kind of safe zone.
            if (world.method_18456().isEmpty() || "garnovel_dungeonology".equals(world.method_27983().method_29177().method_12836()) || isAnySafeZone(world, player.method_24515())) {
                continue;
            }
            int existing = MobCleanupManager.countNearbySupportedMobs(world, player.method_24515(), WorldologyMobConfig.WAVE_SPAWN_RADIUS);
            // Spawns fill up to the hostile cap but never exceed the wave amount; with cap 20, 14
            // supported mobs nearby and amount 8 the result is min(8, 6) = 6, and with 25 nearby
            // it is 0 and the player is skipped.
            int remaining = Math.min(WorldologyMobConfig.WAVE_SPAWN_AMOUNT, Math.max(0, WorldologyMobConfig.WAVE_SPAWN_HOSTILE_CAP - existing));
            if (remaining <= 0) {
                continue;
            }
            spawnWaveForPlayer(world, player, remaining);
        }
    }

    /**
     * Tries up to max(12, amount * 10) times, so 3 mobs get 30 attempts and 1 mob gets 12; it
     * stops early when enough have spawned, and a null type ends this player's wave entirely.
     */
    private void spawnWaveForPlayer(class_3218 world, class_3222 player, int amount) {
        int spawned = 0;
        int attempts = Math.max(12, amount * 10);
        for (int i = 0; i < attempts && spawned < amount; i++) {
            class_1299<?> type = pickWaveSpawnType(player);
            if (type == null) return;
            class_2338 pos = pickWaveSpawnPos(world, player);
            if (pos == null || isAnySafeZone(world, pos)) continue;
            class_1297 entity = type.method_5883(world);
            // An entity that is not a class_1308, or not supported by MobLevelManager, is dropped
            // here without ever being added to the world.
            if (!(entity instanceof class_1308 mob) || !MobLevelManager.isSupported(mob)) {
                continue;
            }
            // The mob is placed at the center of the chosen block with a random yaw from 0 to 360
            // degrees taken from the player's random source.
            mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    player.method_59922().method_43057() * 360.0f, 0.0f);
            // Only a mob for which both world calls return true counts toward the spawned total; a
            // failed placement just uses up an attempt.
            if (world.method_17892(mob) && world.method_8649(mob)) {
                spawned++;
            }
        }
    }

    /**
     * Draws a uniform index and walks the configured collection to it, so any collection type
     * works; with 4 ids and a draw of 2 the third id is used, and an id that does not parse or is
     * not registered gives null.
     */
    private class_1299<?> pickWaveSpawnType(class_3222 player) {
        if (WorldologyMobConfig.WAVE_SPAWN_MOBS.isEmpty()) {
            return null;
        }
        int target = player.method_59922().method_43048(WorldologyMobConfig.WAVE_SPAWN_MOBS.size());
        int index = 0;
        for (String id : WorldologyMobConfig.WAVE_SPAWN_MOBS) {
            if (index++ != target) {
                continue;
            }
            class_2960 identifier = class_2960.method_12829(id);
            return identifier == null || !class_7923.field_41177.method_10250(identifier) ? null : class_7923.field_41177.method_10223(identifier);
        }
        return null;
    }

    /**
     * Picks a random column within the radius (at least 8) around the player and takes its
     * heightmap top, rejecting spots whose height differs from the player's by more than the
     * vertical range (at least 4).
     */
    private class_2338 pickWaveSpawnPos(class_3218 world, class_3222 player) {
        int radius = Math.max(8, WorldologyMobConfig.WAVE_SPAWN_RADIUS);
        int vertical = Math.max(4, WorldologyMobConfig.WAVE_SPAWN_VERTICAL_RANGE);
        class_2338 origin = player.method_24515();
        int x = origin.method_10263() + player.method_59922().method_39332(-radius, radius);
        int z = origin.method_10260() + player.method_59922().method_39332(-radius, radius);
        class_2338 top = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, origin.method_10264(), z));
        if (Math.abs(top.method_10264() - origin.method_10264()) > vertical) {
            return null;
        }
        // This is a squared distance, so any spot closer than 8 blocks to the player is rejected;
        // a null result makes the caller try again.
        if (top.method_10262(origin) < 64.0) {
            return null;
        }
        return top;
    }

    /**
     * Runs every 20 ticks: SafeZoneManager and TerritoryManager update first, then each player
     * gets safe-zone messages and regeneration, and hostiles inside safe zones are burned at the
     * end.
     */
    private void tickProtectedAreas(MinecraftServer server) {
        SafeZoneManager safeZones = SafeZoneManager.get(server);
        safeZones.tickDetection(server);
        safeZones.tickTorchExtensions(server);
        safeZones.showBoundaries(server);
        TerritoryManager.get(server).enforce(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            class_2338 pos = player.method_24515();
            // Clearing both keys on leaving means the enter and invasion messages are sent again
            // when the player comes back into a zone.
            if (!isAnySafeZone(world, pos)) {
                LAST_SAFE_ZONE_REGION.remove(player.method_5667());
                LAST_INVASION_WARNING.remove(player.method_5667());
                continue;
            }

            // The key is a 64-block cell, so crossing into a new cell inside one large zone also
            // resends the enter message; x = 130, z = -1 gives cell 2:-1.
            String key = safeZoneKey(world, pos);
            if (!key.equals(LAST_SAFE_ZONE_REGION.get(player.method_5667()))) {
                LAST_SAFE_ZONE_REGION.put(player.method_5667(), key);
                player.method_7353(class_2561.method_43471("message.garnovel_worldology.village.safe_enter"), false);
            }

            // The warning is sent once per cell while hostiles are present, and the key is dropped
            // when none remain, so a later invasion warns again.
            if (hasHostileInvasion(world, pos)) {
                if (!key.equals(LAST_INVASION_WARNING.get(player.method_5667()))) {
                    LAST_INVASION_WARNING.put(player.method_5667(), key);
                    player.method_7353(class_2561.method_43471("message.garnovel_worldology.safezone.invasion"), false);
                }
            } else {
                LAST_INVASION_WARNING.remove(player.method_5667());
            }

            // Healing is a percent of max health with a floor of 1: at 20 max health, 5 percent
            // heals 1.0 and 2 percent heals 0.4, which is raised to 1.
            int regenPercent = SafeZoneManager.isOutOfCombat(player)
                    ? WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT
                    : WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_PERCENT;
            if (regenPercent > 0) {
                player.method_6025(Math.max(1.0f, player.method_6063() * regenPercent / 100.0f));
            }
            // Hunger is restored only below the value 20, by max(1, round(20 * percent / 100))
            // with a 0.1 modifier; 10 percent adds 2.
            if (WorldologyMobConfig.SAFE_ZONE_HUNGER_REGEN_PERCENT > 0 && player.method_7344().method_7586() < 20) {
                player.method_7344().method_7585(Math.max(1, Math.round(20f * WorldologyMobConfig.SAFE_ZONE_HUNGER_REGEN_PERCENT / 100.0f)), 0.1f);
            }
        }
        burnSafeZoneHostiles(server);
    }

    /**
     * SAFE_ZONE_ENABLED gates only this village kind; isAnySafeZone still consults
     * TerritoryManager and SafeZoneManager whatever that setting is.
     */
    private boolean isVillageSafeZone(class_3218 world, class_2338 pos) {
        return WorldologyMobConfig.SAFE_ZONE_ENABLED
                && "region.garnovel_worldology.structure.village".equals(RegionSnapshot.capture(world, pos).sourceLabel());
    }

    /**
     * A position counts as safe if any of the three sources says so; the village check builds a
     * fresh RegionSnapshot on each call.
     */
    private boolean isAnySafeZone(class_3218 world, class_2338 pos) {
        return isVillageSafeZone(world, pos)
                || com.garnovel.worldology.territory.TerritoryManager.isProtected(world, pos)
                || SafeZoneManager.isSafeZone(world, pos);
    }

    /**
     * The search box depends on whether SafeZoneManager has a zone at the position: 48 by 24 by 48
     * blocks around the position without one, and 80 by 32 by 80 with one; any living class_1588
     * inside counts.
     */
    private boolean hasHostileInvasion(class_3218 world, class_2338 pos) {
        SafeZoneManager.SafeZone zone = SafeZoneManager.get(world.method_8503()).zoneAt(world.method_27983(), pos);
        class_238 box = zone == null
                ? new class_238(pos).method_1009(48.0, 24.0, 48.0)
                : new class_238(pos).method_1009(80.0, 32.0, 80.0);
        return !world.method_8390(class_1588.class, box, class_1297::method_5805).isEmpty();
    }

    /**
     * Each pass, hostiles within 96 horizontal and 32 vertical blocks of a player in a safe zone
     * are set alight and damaged by a percent of their max health with a floor of 1; 40 max health
     * at 10 percent takes 4.
     */
    private void burnSafeZoneHostiles(MinecraftServer server) {
        if (!WorldologyMobConfig.SAFE_ZONE_ENABLED || WorldologyMobConfig.SAFE_ZONE_HOSTILE_BURN_PERCENT <= 0) {
            return;
        }

        Set<UUID> damaged = new HashSet<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            if (!isAnySafeZone(world, player.method_24515())) {
                continue;
            }

            class_238 box = new class_238(player.method_24515()).method_1009(96.0, 32.0, 96.0);
            for (class_1588 hostile : world.method_8390(class_1588.class, box, class_1297::method_5805)) {
                // The damaged set stops a hostile near several players from being hurt more than
                // once per pass, and a hostile outside every safe zone is left alone even if it is
                // inside a player's box.
                if (!damaged.add(hostile.method_5667()) || !isAnySafeZone(world, hostile.method_24515())) {
                    continue;
                }
                hostile.method_5639(2.0f);
                hostile.method_5643(world.method_48963().method_48794(),
                        Math.max(1.0f, hostile.method_6063() * WorldologyMobConfig.SAFE_ZONE_HOSTILE_BURN_PERCENT / 100.0f));
            }
        }
    }

    /**
     * Village keys use 128-block cells per dimension; floorDiv keeps negative coordinates in their
     * own cell, so x = -1 falls in cell -1 and not 0.
     */
    private String villageKey(class_3218 world, class_2338 pos) {
        return world.method_27983().method_29177() + "#village#" + Math.floorDiv(pos.method_10263(), 128) + ":" + Math.floorDiv(pos.method_10260(), 128);
    }

    /**
     * Same scheme as villageKey with 64-block cells, so x = -1 and x = 0 never share a cell.
     */
    private String safeZoneKey(class_3218 world, class_2338 pos) {
        return world.method_27983().method_29177() + "#safe#" + Math.floorDiv(pos.method_10263(), 64) + ":" + Math.floorDiv(pos.method_10260(), 64);
    }

    /**
     * Returns true while the current tick is at or below the stored limit; an expired entry is
     * removed when it is looked up, and disabling the feature makes this return false without
     * clearing entries.
     */
    private boolean isVillageTerrorist(class_3222 player, String villageKey) {
        if (!WorldologyMobConfig.VILLAGER_ATTACK_TRADE_LOCK_ENABLED) {
            return false;
        }
        Map<String, Long> keys = VILLAGE_TERRORISTS.get(player.method_5667());
        if (keys == null) {
            return false;
        }
        Long until = keys.get(villageKey);
        if (until == null) {
            return false;
        }
        if (player.method_5682().method_3780() > until) {
            keys.remove(villageKey);
            return false;
        }
        return true;
    }

    /**
     * Only hits inside a village safe zone with both village settings on are recorded; each hit
     * resets the limit to now plus VILLAGER_TRADE_LOCK_TICKS, applies a 400-tick status effect at
     * amplifier 1, and sends the warning again.
     */
    private void markVillageTerrorist(class_3222 player, class_3218 world, class_2338 pos) {
        if (!WorldologyMobConfig.VILLAGE_ALERTS_ENABLED || !WorldologyMobConfig.VILLAGER_ATTACK_TRADE_LOCK_ENABLED || !isVillageSafeZone(world, pos)) {
            return;
        }
        String key = villageKey(world, pos);
        VILLAGE_TERRORISTS.computeIfAbsent(player.method_5667(), ignored -> new HashMap<>())
                .put(key, (long) player.method_5682().method_3780() + WorldologyMobConfig.VILLAGER_TRADE_LOCK_TICKS);
        player.method_6092(new class_1293(class_1294.field_5920, 400, 1));
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.village.terrorist_warning"), false);
    }

    /**
     * Both countdowns are clamped to their periods every tick, but they only count down, warn or
     * fire while WorldBossManager does not suspend cleanup, so a boss fight pauses the timers.
     */
    private void tickCleanupTimers(MinecraftServer server) {
        if (mobCleanupCountdownTicks <= 0 || mobCleanupCountdownTicks > WorldologyMobConfig.CLEANUP_PERIOD_TICKS) {
            mobCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.CLEANUP_PERIOD_TICKS);
        }
        if (itemCleanupCountdownTicks <= 0 || itemCleanupCountdownTicks > WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS) {
            itemCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS);
        }
        if (!WorldBossManager.isCleanupSuspended()) {
            mobCleanupCountdownTicks--;
            itemCleanupCountdownTicks--;
        }
        // The warning tests for exact equality, so it is broadcast once per cycle when the
        // countdown passes that tick value.
        if (!WorldBossManager.isCleanupSuspended() && mobCleanupCountdownTicks == WorldologyMobConfig.CLEANUP_WARNING_TICKS) {
            broadcast(server, class_2561.method_43471("message.garnovel_worldology.mobcleanup.warning"));
        }
        if (!WorldBossManager.isCleanupSuspended() && mobCleanupCountdownTicks <= 0) {
            // A negative queue size is reported as skipped and zero as nothing to clear; a
            // positive size sends no message here.
            int queued = CleanupBatchManager.scheduleMobCleanup(server);
            if (queued < 0) {
                broadcast(server, class_2561.method_43471("message.garnovel_worldology.mobcleanup.skipped"));
            } else if (queued == 0) {
                broadcast(server, class_2561.method_43471("message.garnovel_worldology.mobcleanup.cleared_zero"));
            }
            mobCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.CLEANUP_PERIOD_TICKS);
        }
        // The item warning counts target items across every loaded world at the warning tick and
        // includes that total in the broadcast.
        if (!WorldBossManager.isCleanupSuspended() && itemCleanupCountdownTicks == WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS) {
            int targets = 0;
            for (class_3218 world : server.method_3738()) {
                targets += ItemCleanupManager.countTargetItems(world);
            }
            broadcast(server, class_2561.method_43469("message.garnovel_worldology.itemcleanup.warning_targets", targets));
        }
        if (!WorldBossManager.isCleanupSuspended() && itemCleanupCountdownTicks <= 0) {
            int queued = CleanupBatchManager.scheduleItemCleanup(server);
            if (queued < 0) {
                broadcast(server, class_2561.method_43471("message.garnovel_worldology.itemcleanup.skipped"));
            } else if (queued == 0) {
                broadcast(server, class_2561.method_43471("message.garnovel_worldology.itemcleanup.cleared_zero"));
            }
            itemCleanupCountdownTicks = Math.max(20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS);
        }
    }

    /**
     * Active only when DISABLE_SUN_BURN is set; hostiles inside a box around each player (radius
     * at least 16, height at least 16 or twice LOCAL_VOLUME_SIZE) that pass method_5809 get
     * method_5646, each at most once per world pass.
     */
    private void keepHostilesDaySafe(MinecraftServer server) {
        if (!WorldologyMobConfig.DISABLE_SUN_BURN) {
            return;
        }
        int radius = Math.max(16, WorldologyMobConfig.PLAYER_SPAWN_RADIUS);
        int vertical = Math.max(16, WorldologyMobConfig.LOCAL_VOLUME_SIZE * 2);
        for (class_3218 world : server.method_3738()) {
            Set<UUID> visited = new HashSet<>();
            for (class_3222 player : world.method_18456()) {
                class_238 box = new class_238(player.method_24515()).method_1009(radius, vertical, radius);
                for (class_1588 hostile : world.method_8390(class_1588.class, box, class_1309::method_5805)) {
                    if (!visited.add(hostile.method_5667()) || !hostile.method_5809()) continue;
                    hostile.method_5646();
                }
            }
        }
    }

        /**
         * Used by onEntityLoad to spare tagged world bosses and the listed classes from safe-zone
         * removal; the tag is looked up in the mob's set of string tags.
         */
        private boolean isProtectedBossSpawn(class_1308 mob) {
        return mob.method_5752().contains("garnovel_worldology_worldboss")
                || mob instanceof class_1528
                || mob instanceof class_1510
                || mob instanceof class_7260
                || mob.method_16914();
    }

        /**
         * Compares squared distances; with a radius of 32 any player within 1024 squared blocks of
         * the position counts, and the radius is raised to at least 16.
         */
        private boolean isWithinAnyPlayerSpawnRange(class_3218 world, class_2338 pos) {
        int radius = Math.max(16, WorldologyMobConfig.PLAYER_SPAWN_RADIUS);
        double maxDistanceSq = (double) radius * radius;
        for (class_3222 player : world.method_18456()) {
            if (player.method_24515().method_10262(pos) <= maxDistanceSq) {
                return true;
            }
        }
        return false;
    }

        /**
         * True once the loaded hostile count reaches the cap, which is raised to at least 16.
         */
        private boolean exceedsGlobalHostileCap(MinecraftServer server) {
        int cap = Math.max(16, WorldologyMobConfig.GLOBAL_HOSTILE_CAP);
        return MobCleanupManager.countLoadedHostiles(server) >= cap;
    }

        /**
         * A leveled mob is shown when it is inside the box around a player (vertical extent capped
         * at 16) and within range by squared distance; with range 24 that means within 576.
         */
        private void refreshMobNameplates(MinecraftServer server) {
        Set<UUID> visibleNow = new HashSet<>();
        int range = WorldologyMobConfig.NAMEPLATE_SHOW_RANGE;
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            class_238 box = new class_238(player.method_24515()).method_1009(range, Math.min(16, range), range);
            for (class_1308 mob : world.method_8390(class_1308.class, box, MobLevelManager::isSupported)) {
                if (!MobLevelManager.hasAssignedLevel(mob)) {
                    continue;
                }
                if (player.method_5858(mob) <= range * range) {
                    MobLevelManager.ensureNameplate(mob);
                    visibleNow.add(mob.method_5667());
                    TRACKED_NAMEPLATES.add(mob.method_5667());
                }
            }
        }

        // Drop tracked nameplates for mobs that are gone or no longer near any player.
        TRACKED_NAMEPLATES.removeIf(uuid -> {
            // The set stores no world, so every world is searched for the UUID until one has the
            // entity.
            class_1297 entity = null;
            for (class_3218 world : server.method_3738()) {
                entity = world.method_14190(uuid);
                if (entity != null) {
                    break;
                }
            }
            // Missing, dead or unmanaged mobs are dropped from tracking without clearing; mobs
            // seen this pass stay; the rest have their managed nameplate cleared before being
            // dropped.
            if (!(entity instanceof class_1308 mob) || !mob.method_5805() || !MobLevelManager.hasManagedNameplate(mob)) {
                return true;
            }
            if (visibleNow.contains(uuid)) {
                return false;
            }
            MobLevelManager.clearManagedNameplate(mob);
            return true;
        });
    }

        /**
         * Sends the message as a chat line to every online player.
         */
        private void broadcast(MinecraftServer server, class_2561 message) {
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(message, false);
        }
    }

        /**
         * Each player's name label shows tier, world level and profile name, using a separate
         * translation key for season characters; the name is replaced only when the text differs,
         * while the visibility flag is set on every pass.
         */
        private void refreshPlayerNameplates(MinecraftServer server) {
        WorldProgressState state = WorldProgressState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerProgress progress = state.getOrCreate(player.method_5667());
            String key = SeasonLink.seasonCharacter(player)
                    ? "message.garnovel_worldology.hud.world_level_label_season"
                    : "message.garnovel_worldology.hud.world_level_label";
            class_2561 label = class_2561.method_43469(key,
                    class_2561.method_43471(progress.getTier().translationKey()),
                    progress.getLevel(),
                    player.method_7334().getName()
            );
            if (!label.equals(player.method_5797())) {
                player.method_5665(label);
            }
            player.method_5880(true);
        }
    }

    /**
     * Steps run in a set order: orphan world bosses are discarded first, then only supported mobs
     * go on, hostiles in safe zones are removed, and already leveled mobs are only restored, so
     * scaleMob, whose effect compounds, is not applied twice to a reloaded mob.
     */
    private void onEntityLoad(class_1297 entity, class_3218 world) {
        if (WorldBossManager.discardIfOrphan(entity)) {
            return;
        }
        if (!(entity instanceof class_1308 mob) || !MobLevelManager.isSupported(mob)) {
            return;
        }
        // Hostiles loading inside any safe zone are removed, except for marked world bosses, the
        // listed boss classes, and mobs with a custom name.
        if (mob instanceof class_1588 && isAnySafeZone(world, mob.method_24515()) && !isProtectedBossSpawn(mob)) {
            mob.method_31472();
            return;
        }
        // A mob that already has a level is coming back from storage: its managed nameplate is
        // cleared and its bossbar restored, and refreshMobNameplates turns the plate back on when
        // a player is near.
        if (MobLevelManager.hasAssignedLevel(mob)) {
            MobLevelManager.clearManagedNameplate(mob);
            EliteMobManager.restoreBossbar(world, mob);
            return;
        }
        if (MobCleanupManager.shouldDiscardOnLoad(world, mob)) {
            mob.method_31472();
            return;
        }
        WorldProgressState state = WorldProgressState.get(world.method_8503());
        RegionSnapshot snapshot = RegionSnapshot.capture(world, mob.method_24515());
        // New mobs are leveled against the nearest player's world level within the spawn radius,
        // or 1 if none is near; FREE mode with FREE_MODE_FORCE_REGION_MAX_LEVEL tells assignLevel
        // to use the region maximum.
        int worldLevel = referenceWorldLevel(world, mob.method_24515(), state);
        boolean forceRegionMax = state.getExplorationMode() == ExplorationMode.FREE
                && WorldologyWorldConfig.FREE_MODE_FORCE_REGION_MAX_LEVEL;
        int level = MobLevelManager.assignLevel(mob, snapshot, state.getGlobalOverride(), worldLevel, forceRegionMax);
        // Boss-grade mobs ignore the assigned level and take the region maximum under the current
        // global override.
        if (isBossGradeMob(mob)) {
            level = snapshot.levelMax(state.getGlobalOverride());
        }
        scaleMob(mob, level);
        MobLevelManager.storeLevel(mob, level, snapshot.requiredTier());
        MobLevelManager.applyTierSpawnEffects(mob, snapshot.requiredTier());
        MobLevelManager.ensureNameplate(mob);
        TRACKED_NAMEPLATES.add(mob.method_5667());
        EliteMobManager.tryApplySpecialSpawn(world, mob, worldLevel);
        // Order after scaling: the level and tier are stored, tier effects applied, the nameplate
        // shown and tracked, elite spawns tried, and the spawn time recorded for cleanup.
        MobCleanupManager.markSpawned(mob, world.method_8510());
    }

    /**
     * Strict less-than over squared distance, so a player exactly at PLAYER_SPAWN_RADIUS does not
     * count; with radius 48 the limit is 2304, and of players at 900 and 1600 the first is chosen.
     */
    private int referenceWorldLevel(class_3218 world, class_2338 pos, WorldProgressState state) {
        class_3222 nearest = null;
        double nearestDistance = (double) WorldologyMobConfig.PLAYER_SPAWN_RADIUS * WorldologyMobConfig.PLAYER_SPAWN_RADIUS;
        for (class_3222 player : world.method_18456()) {
            double dist = player.method_24515().method_10262(pos);
            if (dist < nearestDistance) {
                nearest = player;
                nearestDistance = dist;
            }
        }
        if (nearest != null) {
            return Math.max(1, state.getOrCreate(nearest.method_5667()).getLevel());
        }
        return 1;
    }

    /**
     * Progress ticks and the sync prompt run first; a restricted portal is handled before region
     * access, an allowed position becomes the new last safe spot, and a denied one sends the
     * player back.
     */
    private void tickPlayer(class_3222 player, WorldProgressState state) {
        RegionSnapshot snapshot = RegionSnapshot.capture(player.method_51469(), player.method_24515());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.tick(player, state);
        promptWorldSyncIfNeeded(player, progress, state);

        class_2338 feet = player.method_24515();
        if (isTryingRestrictedPortal(player, progress)) {
            rollbackPlayer(player, state, progress, snapshot);
            // Sent after the rollback's own action-bar line, which would otherwise replace it.
            player.method_7353(class_2561.method_43471("text.garnovel_worldology.denied_portal"), true);
            player.method_30229();
            return;
        }

        // FREE exploration skips tier checks; otherwise access needs the player's tier to cover
        // the region under the global override, or the single novice-into-adventurer exception.
        if (state.getExplorationMode() == ExplorationMode.FREE
                || progress.canAccess(snapshot.requiredTier(), state.getGlobalOverride())
                || canEnterUnderleveledAdventurerArea(progress, snapshot)) {
            progress.setLastSafe(player.method_51469().method_27983(), feet);
            warnIfUnderleveledAdventurerArea(player, progress, snapshot);
            syncHud(player, snapshot, progress, state);
        } else {
            rollbackPlayer(player, state, progress, snapshot);
        }
    }

    /**
     * Only the step from NOVICE into an ADVENTURER region is allowed through; any larger tier gap
     * still causes a rollback.
     */
    private boolean canEnterUnderleveledAdventurerArea(PlayerProgress progress, RegionSnapshot snapshot) {
        return progress.getTier() == RegionTier.NOVICE && snapshot.requiredTier() == RegionTier.ADVENTURER;
    }

    private void warnIfUnderleveledAdventurerArea(class_3222 player, PlayerProgress progress, RegionSnapshot snapshot) {
        if (!canEnterUnderleveledAdventurerArea(progress, snapshot)) {
            CURRENT_ADVENTURER_WARNING_REGION.remove(player.method_5667());
            return;
        }

        // The key is dimension id plus the region's source label, so two areas with the same label
        // in one dimension share a cooldown.
        String warningKey = snapshot.worldKey().method_29177() + "#" + snapshot.sourceLabel();
        if (warningKey.equals(CURRENT_ADVENTURER_WARNING_REGION.get(player.method_5667()))) {
            return;
        }
        // The current key is stored before the cooldown test, so an entry silenced by the cooldown
        // does not warn later while the player stays in that area.
        CURRENT_ADVENTURER_WARNING_REGION.put(player.method_5667(), warningKey);

        Map<String, Long> warned = WARNED_ADVENTURER_REGIONS.computeIfAbsent(player.method_5667(), ignored -> new HashMap<>());
        long now = player.method_5682().method_3780();
        long cooldown = Math.max(0L, WorldologyMobConfig.REGION_ADVENTURER_WARNING_COOLDOWN_TICKS);
        Long last = warned.get(warningKey);
        // A negative cooldown counts as 0; with a cooldown of 6000 and a warning at tick 1000,
        // re-entry at 5000 is silent and re-entry at 8000 warns.
        if (last != null && now - last < cooldown) {
            return;
        }
        warned.put(warningKey, now);

        player.method_7353(class_2561.method_43471("message.garnovel_worldology.region.adventurer_warning"), false);
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.region.adventurer_min_level", snapshot.levelMin()), false);
    }

    private void promptWorldSyncIfNeeded(class_3222 player,
                                         PlayerProgress progress,
                                         WorldProgressState state) {
        // Only LORD and RULER players whose tier is above the global override are prompted; the
        // stored tier is removed otherwise, so a later return to that state prompts again.
        RegionTier playerTier = progress.getTier();
        if ((playerTier != RegionTier.LORD && playerTier != RegionTier.RULER)
                || state.getGlobalOverride().atLeast(playerTier)) {
            LAST_SYNC_PROMPT_TIER.remove(player.method_5667());
            return;
        }
        if (LAST_SYNC_PROMPT_TIER.get(player.method_5667()) == playerTier) {
            return;
        }
        LAST_SYNC_PROMPT_TIER.put(player.method_5667(), playerTier);
        WorldologyCommands.promptWorldLevelSync(player, playerTier);
    }

    /**
     * Tests the block at the player's feet; SURVIVOR and HERO are checked with canEnterTier and
     * not with the global override used for regions.
     */
    private boolean isTryingRestrictedPortal(class_3222 player, PlayerProgress progress) {
        if (player.method_30230()) {
            return false;
        }
        class_2338 pos = player.method_24515();
        class_2680 state = player.method_51469().method_8320(pos);
        // Nether portal blocks need SURVIVOR access and end portal blocks need HERO access. The
        // check is skipped entirely while the player has a portal cooldown.
        if (state.method_27852(class_2246.field_10316) && !progress.canEnterTier(RegionTier.SURVIVOR)) {
            return true;
        }
        return state.method_27852(class_2246.field_10027) && !progress.canEnterTier(RegionTier.HERO);
    }

    /**
     * Sends the player to the last safe location, or to the spawn of the server's default world
     * when none is saved, then searches for a standable spot there and keeps the player's yaw and
     * pitch.
     */
    private void rollbackPlayer(class_3222 player, WorldProgressState state, PlayerProgress progress, RegionSnapshot snapshot) {
        WorldProgressState.SafeLocation safeLocation = progress.getLastSafe();
        class_3218 targetWorld = safeLocation != null
                ? player.method_5682().method_3847(safeLocation.worldKey())
                : player.method_5682().method_30002();
        class_2338 targetPos = safeLocation != null
                ? safeLocation.pos()
                : player.method_5682().method_30002().method_43126();
        // If the saved world key no longer resolves, the player is returned to their current
        // world's spawn position.
        if (targetWorld == null) {
            targetWorld = player.method_51469();
            targetPos = player.method_51469().method_43126();
        }
        class_2338 safePos = findSafeStandPosition(targetWorld, targetPos);
        player.method_14251(
                targetWorld,
                safePos.method_10263() + 0.5,
                safePos.method_10264(),
                safePos.method_10260() + 0.5,
                player.method_36454(),
                player.method_36455()
        );
        // The messages and HUD sync use the snapshot of the denied region, not the destination, so
        // the HUD shows why the player was moved.
        player.method_7353(class_2561.method_43471("text.garnovel_worldology.region_denied"), true);
        player.method_7353(class_2561.method_43469(
                "message.garnovel_worldology.region.blocked_level",
                snapshot.requiredTier().displayName(),
                snapshot.levelMin()
        ), false);
        syncHud(player, snapshot, progress, state);
    }

    /**
     * Besides the listed classes, a mob is boss grade when its lowercased registry id, display
     * name and class name, joined with spaces, contain one of the keywords; matching is by
     * substring, so a keyword can sit inside a longer word.
     */
    private boolean isBossGradeMob(class_1308 mob) {
        if (mob == null) {
            return false;
        }
        if (mob instanceof class_1528 || mob instanceof class_1510 || mob instanceof class_7260) {
            return true;
        }
        class_1299<?> type = mob.method_5864();
        class_2960 typeId = class_7923.field_41177.method_10221(type);
        String joined = ((typeId == null ? "" : typeId.toString()) + " "
                + type.method_5897().getString() + " "
                + mob.getClass().getName()).toLowerCase(Locale.ROOT);
        boolean keyword = joined.contains("boss")
                || joined.contains("dragon")
                || joined.contains("wither")
                || joined.contains("warden")
                || joined.contains("guardian")
                || joined.contains("titan")
                || joined.contains("leviathan")
                || joined.contains("overlord")
                || joined.contains("emperor")
                || joined.contains("king")
                || joined.contains("queen")
                || joined.contains("lord");
        // Large hostile mobs also count: max health of at least 80 with width of at least 1.8
        // or height of at least 2.9.
        boolean eliteBody = mob instanceof class_1588
                && mob.method_6063() >= 80.0f
                && (mob.method_17681() >= 1.8f || mob.method_17682() >= 2.9f);
        return keyword || eliteBody;
    }

    /**
     * Tries positions from 2 below to 6 above the target and takes the first whose lower block
     * passes method_26212 while it and the block above it pass method_26215; for y = 64 that is 62
     * through 70, and failing all, the heightmap top is used.
     */
    private class_2338 findSafeStandPosition(class_3218 world, class_2338 around) {
        for (int dy = -2; dy <= 6; dy++) {
            class_2338 p = around.method_10086(dy);
            if (world.method_8320(p.method_10074()).method_26212(world, p.method_10074())
                    && world.method_8320(p).method_26215()
                    && world.method_8320(p.method_10084()).method_26215()) {
                return p;
            }
        }
        return world.method_8598(class_2902.class_2903.field_13203, around);
    }

    private void syncHud(class_3222 player,
                         RegionSnapshot snapshot,
                         PlayerProgress progress,
                         WorldProgressState state) {
        // Inside any safe zone the fixed safe-zone label replaces both the tier key and the area
        // label; otherwise the area shows the source label for dungeon-like regions and the biome
        // path elsewhere.
        boolean safeZone = isAnySafeZone(player.method_51469(), player.method_24515());
        String safeZoneLabel = "[安全區域]";
        ServerPlayNetworking.send(player, new WorldSyncPayload(
                safeZone ? safeZoneLabel : snapshot.requiredTier().translationKey(),
                safeZone ? safeZoneLabel : (snapshot.dungeonLike() ? snapshot.sourceLabel() : snapshot.biomePath()),
                snapshot.levelMin(),
                snapshot.levelMax(state.getGlobalOverride()),
                progress.getLevel(),
                progress.getExp(),
                progress.getRequiredExpForNextLevel(),
                state.getGlobalOverride().translationKey(),
                state.getExplorationMode().translationKey(),
                progress.needsAscensionQuest(),
                TextWire.lines(progress.getQuestLines(), player.method_56673()),
                TextWire.lines(progress.getObjectiveLines(), player.method_56673())
        ));
    }

    /**
     * Runs as a deferred task, so it rechecks that the player and its server are still present
     * before building a fresh snapshot.
     */
    private void syncHudNow(class_3222 player) {
        if (player == null || player.method_5682() == null) {
            return;
        }
        WorldProgressState state = WorldProgressState.get(player.method_5682());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        RegionSnapshot snapshot = RegionSnapshot.capture(player.method_51469(), player.method_24515());
        syncHud(player, snapshot, progress, state);
    }

    private class_1269 onAttackEntity(class_1657 player,
                                      class_1937 world,
                                      class_1268 hand,
                                      class_1297 entity,
                                      class_3966 hitResult) {
        // FAIL is returned whenever a territory guard refuses. Every other path returns PASS, so
        // exp never changes the attack outcome.
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
        if (!com.garnovel.worldology.territory.TerritoryManager.guardEntity(serverPlayer, entity, true)) return class_1269.field_5814;
        if (!(entity instanceof class_1309 living) || !living.method_5805()) {
            return class_1269.field_5811;
        }
        // Any hit on a living target puts the attacker in combat, even when no exp is given, which
        // switches safe-zone healing to the in-combat rate.
        com.garnovel.worldology.safezone.SafeZoneManager.markCombat(serverPlayer);
        // Melee attack exp needs the main hand and a melee tool from isExpMeleeTool; ranged and
        // spell damage is rewarded in onLivingEntityDamaged.
        if (!isWeaponAttack(serverPlayer, hand)) {
            return class_1269.field_5811;
        }
        grantAttackExp(serverPlayer, class_2561.method_43471("message.garnovel_worldology.exp.attack"));
        return class_1269.field_5811;
    }

    private class_1269 onUseEntity(class_1657 player,
                                   class_1937 world,
                                   class_1268 hand,
                                   class_1297 entity,
                                   class_3966 hitResult) {
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
        if (!com.garnovel.worldology.territory.TerritoryManager.guardEntity(serverPlayer, entity, false)) return class_1269.field_5814;
        // After the territory guard, only class_1646 targets in a server world are checked for the
        // trade lock.
        if (!(entity instanceof class_1646) || !(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5811;
        }
        // The lock is looked up by the cell of the target's position, not the player's, matching
        // how markVillageTerrorist keys the damaged target.
        String key = villageKey(serverWorld, entity.method_24515());
        if (isVillageTerrorist(serverPlayer, key)) {
            serverPlayer.method_7353(class_2561.method_43471("message.garnovel_worldology.village.trade_denied"), true);
            return class_1269.field_5814;
        }
        return class_1269.field_5811;
    }

    private class_1269 onUseBlock(class_1657 player,
                                  class_1937 world,
                                  class_1268 hand,
                                  class_3965 hitResult) {
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
        // A refused guard yields FAIL and stops the interaction; otherwise PASS lets other
        // handlers and vanilla go ahead.
        return com.garnovel.worldology.territory.TerritoryManager.guardUseBlock(serverPlayer, hand, hitResult)
                ? class_1269.field_5811
                : class_1269.field_5814;
    }

    private void onLivingEntityDamaged(class_1309 entity,
                                       class_1282 source,
                                       float baseDamageTaken,
                                       float damageTaken,
                                       boolean blocked) {
        // Blocked hits, zero damage and client worlds are ignored; the elite and boss hooks then
        // see every remaining hit, whoever caused it.
        if (blocked || damageTaken <= 0.0f || !(entity.method_37908() instanceof class_3218)) {
            return;
        }
        EliteMobManager.onMobDamagedTarget(entity, source.method_5529(), damageTaken);
        WorldBossManager.onBossDamaged(entity, source);
        class_3222 player = resolveResponsiblePlayer(source);
        // Players taking damage from any source are marked in combat.
        if (entity instanceof class_3222 damagedPlayer) {
            SafeZoneManager.markCombat(damagedPlayer);
        }
        if (player != null && entity instanceof class_1646
                && entity.method_37908() instanceof class_3218 serverWorld) {
            markVillageTerrorist(player, serverWorld, entity.method_24515());
        }
        // Direct melee damage fails shouldGrantNonMeleeAttackExp, so a single sword hit is not
        // rewarded both here and in onAttackEntity.
        if (player == null || !shouldGrantNonMeleeAttackExp(player, source)) {
            return;
        }
        grantAttackExp(player, describeAttackSource(source, player));
    }

    /**
     * Two independent rolls out of 100: with ATTACK_EXP_CHANCE 30 the base amount is added on
     * rolls 0 to 29, and the bonus roll adds a value from BONUS_MIN to BONUS_MAX inclusive, so 3
     * to 5 draws nextInt(3) plus 3.
     */
    private void grantAttackExp(class_3222 serverPlayer, class_2561 detailLabel) {
        WorldProgressState state = WorldProgressState.get(serverPlayer.method_5682());
        PlayerProgress progress = state.getOrCreate(serverPlayer.method_5667());
        int gained = 0;
        // The label is copied so that appending the extra-bonus text does not change the text
        // passed in.
        class_5250 detail = detailLabel.method_27661();

        if (serverPlayer.method_59922().method_43048(100) < WorldologyExpConfig.ATTACK_EXP_CHANCE) {
            gained += WorldologyExpConfig.ATTACK_EXP_AMOUNT;
        }

        if (serverPlayer.method_59922().method_43048(100) < WorldologyExpConfig.ATTACK_BONUS_CHANCE) {
            int bonus = WorldologyExpConfig.ATTACK_BONUS_MIN
                    + serverPlayer.method_59922().method_43048(WorldologyExpConfig.ATTACK_BONUS_MAX
                    - WorldologyExpConfig.ATTACK_BONUS_MIN + 1);
            gained += bonus;
            detail.method_10852(class_2561.method_43471("message.garnovel_worldology.exp.extra"));
        }

        // Nothing is recorded or sent when both rolls miss; otherwise SeasonLink may adjust the
        // amount before it is added, the state is flagged with method_80, and the popup shows the
        // adjusted value.
        if (gained > 0) {
            gained = SeasonLink.xp(serverPlayer, gained);
            progress.addKillExp(gained, state);
            state.method_80();
            ServerPlayNetworking.send(serverPlayer, new ExpPopupPayload(gained,
                    TextWire.encode(detail, serverPlayer.method_56673())));
        }
    }

    private boolean isWeaponAttack(class_3222 player, class_1268 hand) {
        if (hand != class_1268.field_5808) {
            return false;
        }
        return isExpMeleeTool(player.method_6047());
    }

    /**
     * Projectile damage counts when a bow, crossbow, spell or RPG tool is held in either hand, or
     * the projectile's id looks magical; other damage needs the player as attacker and a spell or
     * RPG tool in either hand.
     */
    private boolean shouldGrantNonMeleeAttackExp(class_3222 player, class_1282 source) {
        class_1297 sourceEntity = source.method_5526();
        class_1799 mainHand = player.method_6047();
        class_1799 offHand = player.method_6079();
        if (sourceEntity instanceof class_1665
                || sourceEntity instanceof class_1676) {
            return isBowOrCrossbow(mainHand)
                    || isBowOrCrossbow(offHand)
                    || isSpellEngineOrRpgCombatTool(mainHand)
                    || isSpellEngineOrRpgCombatTool(offHand)
                    || isMagicLikeProjectile(sourceEntity);
        }
        // Attacker and source both being the player means a direct melee hit, which onAttackEntity
        // already rewards.
        if (source.method_5529() == player && sourceEntity == player) {
            return false;
        }
        if (source.method_5529() != player) {
            return false;
        }
        return isSpellEngineOrRpgCombatTool(mainHand) || isSpellEngineOrRpgCombatTool(offHand);
    }

    /**
     * Only projectile damage with a bow or crossbow held is labeled as a ranged hit; every other
     * rewarded hit is labeled as a skill hit.
     */
    private class_2561 describeAttackSource(class_1282 source, class_3222 player) {
        class_1297 sourceEntity = source.method_5526();
        if (sourceEntity instanceof class_1665
                || sourceEntity instanceof class_1676) {
            return isBowOrCrossbow(player.method_6047()) || isBowOrCrossbow(player.method_6079())
                    ? class_2561.method_43471("message.garnovel_worldology.exp.ranged_hit")
                    : class_2561.method_43471("message.garnovel_worldology.exp.skill_hit");
        }
        return class_2561.method_43471("message.garnovel_worldology.exp.skill_hit");
    }

    /**
     * An empty stack is never a melee tool; otherwise the item's class must be one of the five
     * listed.
     */
    private boolean isExpMeleeTool(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        return stack.method_7909() instanceof class_1829
                || stack.method_7909() instanceof class_1743
                || stack.method_7909() instanceof class_1835
                || stack.method_7909() instanceof class_9362
                || stack.method_7909() instanceof class_1794;
    }

    private boolean isBowOrCrossbow(class_1799 stack) {
        return !stack.method_7960() && (stack.method_7909() instanceof class_1753 || stack.method_7909() instanceof class_1764);
    }

    /**
     * Checks in three stages: the declared tags, then every tag on the item's registry entry by
     * name pattern, then substrings of the item id; an item id like mymod:fire_staff matches
     * through its path containing staff.
     */
    private boolean isSpellEngineOrRpgCombatTool(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (stack.method_31573(SPELL_BOOKS_TAG)
                || stack.method_31573(SPELL_TRINKET_TAG)
                || stack.method_31573(SPELL_RING_TAG)
                || stack.method_31573(SPELL_NECKLACE_TAG)
                || stack.method_31573(SPELL_QUIVER_TAG)
                || stack.method_31573(SPELL_HANDHELD_TAG)
                || stack.method_31573(RPG_MAGIC_WEAPON_TAG)
                || stack.method_31573(RPG_HEALING_WEAPON_TAG)
                || stack.method_31573(RPG_RANGED_WEAPON_TAG)
                || stack.method_31573(RPG_DEFENSE_WEAPON_TAG)) {
            return true;
        }
        if (stack.method_41409().method_40228().map(class_6862::comp_327).anyMatch(this::isSpellEngineOrRpgCombatTag)) {
            return true;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (id == null) {
            return false;
        }
        String full = id.toString().toLowerCase(Locale.ROOT);
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        return full.contains("rpgclass")
                || full.contains("rpg_class")
                || full.contains("spellbladenext")
                || path.contains("staff")
                || path.contains("wand")
                || path.contains("scepter")
                || path.contains("spell")
                || path.contains("skill")
                || path.contains("focus")
                || path.contains("catalyst")
                || path.contains("spellblade")
                || path.contains("runeblade")
                || path.contains("paladin")
                || path.contains("wizard")
                || path.contains("cleric")
                || path.contains("archer");
    }

    /**
     * spell_engine tags match by exact names or spell, staff and wand substrings; rpg_series tags
     * match weapon_type/ and archetype/ prefixes or known weapon words; any other namespace
     * starting with rpg matches outright.
     */
    private boolean isSpellEngineOrRpgCombatTag(class_2960 tagId) {
        String namespace = tagId.method_12836().toLowerCase(Locale.ROOT);
        String path = tagId.method_12832().toLowerCase(Locale.ROOT);
        if (namespace.equals("spell_engine")) {
            return path.equals("spell_books")
                    || path.equals("spell_trinket")
                    || path.equals("spell_ring")
                    || path.equals("spell_necklace")
                    || path.equals("spell_quiver")
                    || path.equals("handheld")
                    || path.contains("spell_book")
                    || path.contains("spell_trinket")
                    || path.contains("spell_quiver")
                    || path.contains("spell_ring")
                    || path.contains("spell_necklace")
                    || path.contains("staff")
                    || path.contains("wand")
                    || path.contains("spell");
        }
        if (namespace.equals("rpg_series")) {
            return path.startsWith("weapon_type/")
                    || path.startsWith("archetype/")
                    || path.contains("damage_staff")
                    || path.contains("healing_staff")
                    || path.contains("damage_wand")
                    || path.contains("healing_wand")
                    || path.contains("spell_blade")
                    || path.contains("spell_scythe")
                    || path.contains("long_bow")
                    || path.contains("short_bow")
                    || path.contains("heavy_crossbow")
                    || path.contains("rapid_crossbow")
                    || path.contains("magic_damage_weapon")
                    || path.contains("healing_weapon")
                    || path.contains("ranged_damage_weapon")
                    || path.contains("defense_weapon");
        }
        // For other namespaces, class and weapon words in the path are enough, so a tag like
        // somemod:wizard_robes also counts.
        return namespace.startsWith("rpg")
                || path.contains("spellblade")
                || path.contains("runeblade")
                || path.contains("wizard")
                || path.contains("archer")
                || path.contains("paladin")
                || path.contains("cleric")
                || path.contains("rogue")
                || path.contains("staff")
                || path.contains("wand")
                || path.contains("spell")
                || path.contains("archery")
                || path.contains("ranged_weapon")
                || path.contains("magic_weapon");
    }

    /**
     * Looks only at the projectile's registry id; for example an id with namespace spell_engine,
     * or a path containing missile, counts as a magic-like projectile.
     */
    private boolean isMagicLikeProjectile(class_1297 sourceEntity) {
        class_2960 projectileId = class_7923.field_41177.method_10221(sourceEntity.method_5864());
        if (projectileId == null) {
            return false;
        }
        String full = projectileId.toString().toLowerCase(Locale.ROOT);
        String path = projectileId.method_12832().toLowerCase(Locale.ROOT);
        return full.contains("spell_engine")
                || full.contains("rpg")
                || path.contains("spell")
                || path.contains("magic")
                || path.contains("missile")
                || path.contains("arcane")
                || path.contains("projectile");
    }

    private class_3222 resolveResponsiblePlayer(class_1282 source) {
        // The attacker is tried first, then the source entity, then the owner of a projectile or
        // persistent projectile.
        if (source.method_5529() instanceof class_3222 directPlayer) {
            return directPlayer;
        }
        class_1297 sourceEntity = source.method_5526();
        if (sourceEntity instanceof class_3222 sourcePlayer) {
            return sourcePlayer;
        }
        // Both projectile kinds are checked separately because each needs its own cast to reach
        // method_24921.
        if (sourceEntity instanceof class_1676 projectile
                && projectile.method_24921() instanceof class_3222 projectileOwner) {
            return projectileOwner;
        }
        if (sourceEntity instanceof class_1665 persistentProjectile
                && persistentProjectile.method_24921() instanceof class_3222 persistentOwner) {
            return persistentOwner;
        }
        return null;
    }

    /**
     * Quest progress is recorded for every player-caused kill, including world bosses; a boss kill
     * handled by WorldBossManager only flags the state and skips the exp path below.
     */
    private void onEntityKilled(class_1309 entity, class_1282 source) {
        if (!(entity.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }
        class_3222 player = resolveResponsiblePlayer(source);
        if (player == null) {
            return;
        }
        WorldProgressState state = WorldProgressState.get(serverWorld.method_8503());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.onKillForQuest(entity, state, player);
        if (WorldBossManager.onBossKilled(entity, player)) {
            state.method_80();
            return;
        }
        boolean killedInSafeZone = isAnySafeZone(serverWorld, entity.method_24515());
        // Killing anything in a safe zone reflects damage back at the killer as a percent of the
        // killer's max health with a floor of 1, before exp is worked out.
        if (killedInSafeZone && WorldologyMobConfig.SAFE_ZONE_REFLECT_DAMAGE_PERCENT > 0) {
            player.method_5643(player.method_48923().method_48830(),
                    Math.max(1.0f, player.method_6063() * WorldologyMobConfig.SAFE_ZONE_REFLECT_DAMAGE_PERCENT / 100.0f));
        }

        // Exp is computed after the reflect damage, and the safe-zone penalty applies only to
        // hostile kills. With 40 exp and a 25% penalty the result is 30, and a penalty of 100%
        // or more yields 0, so nothing is sent.
        ExpResult result = calculateKillExp(progress, entity);
        int gainedAmount = result.amount;
        if (killedInSafeZone && entity instanceof class_1588 && WorldologyMobConfig.SAFE_ZONE_KILL_EXP_PENALTY_PERCENT > 0) {
            gainedAmount = Math.max(0, Math.round(gainedAmount * Math.max(0.0f, 1.0f - (WorldologyMobConfig.SAFE_ZONE_KILL_EXP_PENALTY_PERCENT / 100.0f))));
        }
        if (gainedAmount <= 0) {
            return;
        }
        // SeasonLink adjusts the amount first, and the party share is computed from that adjusted
        // amount before the killer's own exp is added.
        gainedAmount = SeasonLink.xp(player, gainedAmount);
        sharePartyKillExp(player, entity, gainedAmount, state);
        boolean rankedUp = progress.addKillExp(gainedAmount, state);
        // The elite hook runs after the killer's exp is added, and the state is flagged once
        // before the popup is sent.
        if (entity instanceof class_1308 mobEntity) {
            EliteMobManager.onKilledByPlayer(player, progress, mobEntity);
        }
        state.method_80();
        ServerPlayNetworking.send(player, new ExpPopupPayload(gainedAmount,
                TextWire.encode(result.detail, player.method_56673())));
        // The ready message is shown only when this kill raised the rank and an ascension quest is
        // now pending.
        if (rankedUp && progress.needsAscensionQuest()) {
            player.method_7353(class_2561.method_43471("text.garnovel_worldology.quest_ready"), false);
        }
    }

    /**
     * Each eligible member gets round(0.7 * base): a base of 10 gives 7 and a base of 1 gives 1,
     * while a zero share returns at once; the party manager is reached only by reflection.
     */
    private static void sharePartyKillExp(class_3222 killer, class_1309 entity, int baseAmount,
                                          WorldProgressState state) {
        int share = Math.round(baseAmount * 0.7f);
        if (share <= 0) {
            return;
        }
        // Party support is optional and looked up reflectively once.
        if (!partyLookupResolved) {
            partyLookupResolved = true;
            try {
                Class<?> manager = Class.forName("com.garnovel.dungeonology.DungeonPartyManager");
                partyMembersMethod = manager.getMethod("partyMembers", java.util.UUID.class);
            } catch (ReflectiveOperationException | LinkageError ignored) {
                partyMembersMethod = null;
            }
        }
        if (partyMembersMethod == null) {
            return;
        }
        Collection<?> members;
        try {
            // Any failure while invoking the lookup means no exp is shared for this kill.
            members = (Collection<?>) partyMembersMethod.invoke(null, killer.method_5667());
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return;
        }
        for (Object id : members) {
            if (!(id instanceof java.util.UUID uuid) || uuid.equals(killer.method_5667())) {
                continue;
            }
            class_3222 member = killer.method_5682().method_3760()
                    .method_14602(uuid);
            // A member must be online, alive, in the same world as the dead entity and within 128
            // blocks of it, compared as 16384 squared blocks; the killer and non-UUID entries are
            // skipped.
            if (member == null || !member.method_5805() || member.method_37908() != entity.method_37908()
                    || member.method_5858(entity) > 128d * 128d) {
                continue;
            }
            PlayerProgress memberProgress = state.getOrCreate(uuid);
            boolean rankedUp = memberProgress.addKillExp(share, state);
            class_2561 detail = class_2561.method_43469("message.garnovel_worldology.exp.party_share", killer.method_5477());
            ServerPlayNetworking.send(member, new ExpPopupPayload(share,
                    TextWire.encode(detail, member.method_56673())));
            if (rankedUp && memberProgress.needsAscensionQuest()) {
                member.method_7353(class_2561.method_43471("text.garnovel_worldology.quest_ready"), false);
            }
        }
        // The state is flagged once after all members are handled; members do not get a SeasonLink
        // adjustment on their share.
        state.method_80();
    }

    private ExpResult calculateKillExp(PlayerProgress progress, class_1309 entity) {
        // Passive kills give a flat amount. Only hostile kills and the bosses identifyBoss
        // names get level, boss and luck modifiers, and every other entity gives 0 exp.
        if (entity instanceof class_1296) {
            return new ExpResult(WorldologyExpConfig.PASSIVE_KILL_EXP,
                    class_2561.method_43471("message.garnovel_worldology.exp.common_mob"));
        }
        // identifyBoss is resolved before the hostile check, so the listed boss classes earn exp
        // even when they are not class_1588.
        class_2960 bossId = identifyBoss(entity);
        if (entity instanceof class_1308 mob && (mob instanceof class_1588 || bossId != null)) {
            class_5250 detail = class_2561.method_43471("message.garnovel_worldology.exp.kill");
            int amount;
            if (bossId != null) {
                // First-kill status is read before markBossTypeKilled, so the first kill of a type
                // pays BOSS_FIRST_KILL_EXP and every later one pays the repeat amount.
                boolean first = !progress.hasKilledBossType(bossId);
                amount = first
                        ? WorldologyExpConfig.BOSS_FIRST_KILL_EXP
                        : WorldologyExpConfig.BOSS_REPEAT_KILL_EXP;
                progress.markBossTypeKilled(bossId);
                detail.method_10852(class_2561.method_43471(
                        first
                                ? "message.garnovel_worldology.exp.first_boss"
                                : "message.garnovel_worldology.exp.repeat_boss"
                ));
            } else {
                amount = WorldologyExpConfig.baseKillExpForTier(progress.getTier());
                int mobLevel = MobLevelManager.getAssignedLevel(mob);
                if (mobLevel > 0) {
                    // Level differences scale the tier's base exp: base 10 with a mob 3 levels
                    // higher and a 10 percent bonus gives 13, and 3 levels lower with a 20 percent
                    // penalty gives 4; the penalty factor never goes below zero.
                    int delta = mobLevel - progress.getLevel();
                    if (delta > 0) {
                        amount = Math.max(0, Math.round(amount * (1f + delta * WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT / 100f)));
                        detail.method_10852(class_2561.method_43469("message.garnovel_worldology.exp.high_delta", delta));
                    } else if (delta < 0) {
                        amount = Math.max(0, Math.round(amount * Math.max(0f, 1f - (-delta) * WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT / 100f)));
                        detail.method_10852(class_2561.method_43469("message.garnovel_worldology.exp.low_delta", delta));
                    }
                }
                // One roll serves both multipliers: with a fivefold chance of 5 and a double
                // chance of 10, rolls 0 to 4 give x5, rolls 5 to 14 give x2, and the rest change
                // nothing.
                int roll = mob.method_59922().method_43048(100);
                if (roll < WorldologyExpConfig.FIVEFOLD_EXP_CHANCE) {
                    amount *= 5;
                    detail.method_27693(" x5");
                } else if (roll < WorldologyExpConfig.FIVEFOLD_EXP_CHANCE + WorldologyExpConfig.DOUBLE_EXP_CHANCE) {
                    amount *= 2;
                    detail.method_27693(" x2");
                }
            }
            // Elite adjustment applies to both boss and normal hostile kills, after the
            // multipliers.
            amount = EliteMobManager.adjustKillExp(mob, amount);
            return new ExpResult(amount, EliteMobManager.appendKillDetail(mob, detail));
        }
        return new ExpResult(0, class_2561.method_43473());
    }

    /**
     * Returns the registry id only for the four listed classes; class_1550 is here but not in
     * isBossGradeMob, so it gets boss exp without a forced maximum level.
     */
    private class_2960 identifyBoss(class_1309 entity) {
        if (!(entity instanceof class_1510) && !(entity instanceof class_1528)
                && !(entity instanceof class_1550) && !(entity instanceof class_7260)) {
            return null;
        }
        return class_7923.field_41177.method_10221(entity.method_5864());
    }

    /**
     * Scales only hostile mobs. Each multiplier is 1 + (level - 1) * per-level step; at level
     * 11 with a step of 0.1 that is 2.0, so a base max health of 20 becomes 40. The new base is
     * computed from the current base value, so a second call on the same mob compounds the
     * scaling.
     */
    public static void scaleMob(class_1308 mob, int level) {
        if (!(mob instanceof class_1588)) {
            return;
        }
        double healthMult = 1.0D + ((level - 1) * WorldologyMobConfig.HEALTH_MULTIPLIER_PER_LEVEL);
        double damageMult = 1.0D + ((level - 1) * WorldologyMobConfig.ATTACK_MULTIPLIER_PER_LEVEL);
        double armorMult = 1.0D + ((level - 1) * WorldologyMobConfig.ARMOR_MULTIPLIER_PER_LEVEL);
        class_1324 maxHealth = mob.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            maxHealth.method_6192(Math.max(4.0D, maxHealth.method_6201() * healthMult));
            // Health is set to the new maximum after scaling, so the mob starts at full scaled
            // health; the scaled maximum never drops below 4.
            mob.method_6033(mob.method_6063());
        }
        class_1324 attack = mob.method_5996(class_5134.field_23721);
        if (attack != null) {
            // Attack damage is scaled the same way with a floor of 1.
            attack.method_6192(Math.max(1.0D, attack.method_6201() * damageMult));
        }
        class_1324 armor = mob.method_5996(class_5134.field_23724);
        if (armor != null) {
            // Armor is scaled with an offset of one, so zero armor still gains some: base 2 with a
            // multiplier of 1.5 becomes 3.5, and base 0 becomes 0.5.
            armor.method_6192(Math.max(0.0D, ((armor.method_6201() + 1.0D) * armorMult) - 1.0D));
        }
    }

    /**
     * Carries a kill's exp amount together with the detail text that onEntityKilled encodes into
     * the popup payload.
     */
    private record ExpResult(int amount, class_2561 detail) {
    }
}
