/*
 * Runs a single server-wide world boss on a repeating timer, driven by tick being called once per
 * server tick. While no boss is tracked, a countdown that only advances with players online
 * announces the boss and then spawns a scaled, buffed boss near a random player. The boss stays
 * dormant until a nearby player accepts the vote or a player damages it. Once the fight starts,
 * each tick leashes the boss to its spawn, forces its target and collects participants; the kill
 * hook or tick then pays experience and drops loot through finalizeBossKill. All tracking lives in
 * the static active record and cooldownTicks, so every entry point reads and clears the same boss,
 * and leftover tagged bosses are swept by a periodic scan and a load-time check.
 */
package com.garnovel.worldology.mob;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.progress.PlayerProgress;
import com.garnovel.worldology.progress.WorldProgressState;
import com.garnovel.worldology.region.RegionTier;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class WorldBossManager {

    /**
     * At 20 ticks per second, 20*60*30 = 36000 ticks, or 30 minutes between spawn attempts; the
     * countdown only advances while at least one player is online.
     */
    private static final int SPAWN_INTERVAL_TICKS = 20 * 60 * 30;
    /**
     * 12000 ticks, or 10 minutes: how long an unstarted boss waits before leaving, and the minimum
     * loaded age before the periodic sweep discards an orphan.
     */
    private static final int ABANDON_TICKS = 20 * 60 * 10;
    /**
     * Radius in blocks for the start prompt and for accepting the vote, always compared squared:
     * 20*20 = 400.
     */
    private static final int DETECTION_RANGE = 20;
    /**
     * Reach used when picking the nearest player to target and, horizontally, when collecting
     * participants.
     */
    private static final int PARTICIPANT_RANGE = 96;
    /**
     * Once the fight runs, a boss whose squared distance from its spawn block centre exceeds 50*50
     * = 2500 is teleported back.
     */
    private static final int LEASH_RANGE = 50;
    /**
     * 1200 ticks; the one-minute warning fires only on the tick the countdown equals exactly this
     * value.
     */
    private static final int PRESPAWN_WARNING_TICKS = 20 * 60;

    /**
     * Scoreboard tag added to every spawned boss; the orphan sweep and the load check find
     * leftovers by it.
     */
    public static final String WORLDBOSS_TAG = "garnovel_worldology_worldboss";

    /**
     * Vanilla types that are always in the pool; resolveBossPool adds qualifying modded types on
     * top of these at each spawn.
     */
    private static final List<class_1299<? extends class_1309>> DEFAULT_BOSS_POOL = List.of(
            class_1299.field_6119,
            class_1299.field_38095,
            class_1299.field_6086,
            class_1299.field_6134,
            class_1299.field_6090,
            class_1299.field_6116
    );

    /**
     * Candidate effects for a new boss, each lasting Integer.MAX_VALUE ticks at the given
     * amplifier, where amplifier 0 is level I. rollRandomBuffs draws one or two of them without
     * repeats.
     */
    private static final List<class_1293> RANDOM_BUFF_POOL = List.of(
            new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 2, false, true),
            new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 1, false, true),
            new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, true),
            new class_1293(class_1294.field_5924, Integer.MAX_VALUE, 1, false, true),
            new class_1293(class_1294.field_5918, Integer.MAX_VALUE, 0, false, true),
            new class_1293(class_1294.field_5898, Integer.MAX_VALUE, 3, false, true)
    );

    /**
     * The single tracked boss, or null while counting down; every public hook checks it before
     * doing anything.
     */
    private static ActiveWorldBoss active;
    /**
     * Starts at the full interval, so after the class loads the first boss needs 30 minutes of
     * ticks with players online.
     */
    private static int cooldownTicks = SPAWN_INTERVAL_TICKS;

    /**
     * Ids of modded types already judged boss-like, kept for the life of the class so later spawns
     * skip instantiating them. Only positive results are stored, so rejected types are tested
     * again on every spawn.
     */
    private static final Set<class_2960> MODDED_BOSS_CACHE = ConcurrentHashMap.newKeySet();

    private WorldBossManager() {
    }

    public static void tick(MinecraftServer server) {
        // The orphan sweep runs every 12000 server ticks, before the empty-server return, so it
        // still runs with nobody online.
        int serverTick = server.method_3780();
        if (serverTick > 0 && serverTick % 12000 == 0) {
            cleanupOrphanedBosses(server);
        }

        // With nobody online nothing below runs: the countdown pauses, and a tracked boss neither
        // ages nor updates its bar.
        if (server.method_3760().method_14571().isEmpty()) {
            return;
        }

        if (active == null) {
            if (cooldownTicks == PRESPAWN_WARNING_TICKS) {
                broadcast(server, class_2561.method_43471("message.garnovel_worldology.world_boss.spawn_in_one_minute")
                        .method_27695(class_124.field_1065, class_124.field_1067));
            }

            // Fires at 200, 180, ..., 20 ticks left, that is 10 down to 1 seconds; for example 140
            // / 20 = 7.
            if (cooldownTicks <= 200 && cooldownTicks > 0 && cooldownTicks % 20 == 0) {
                int secondsLeft = cooldownTicks / 20;
                broadcast(server, class_2561.method_43469("message.garnovel_worldology.world_boss.spawn_countdown", secondsLeft)
                        .method_27695(class_124.field_1054, class_124.field_1067));
            }

            // The decrement comes after the messages, so both announcements see the value before
            // this tick. The counter is reset whether or not trySpawn tracked a boss, so a failed
            // attempt waits a full interval.
            cooldownTicks--;
            if (cooldownTicks <= 0) {
                trySpawn(server);
                cooldownTicks = SPAWN_INTERVAL_TICKS;
            }
            return;
        }

        ActiveWorldBoss boss = active;
        // && binds tighter than ||, so this reads (alive and not removed) or
        // deathHandled. A boss that fails both without a handled death falls through to
        // finalizeBossKill below, using the last damager as killer.
        if (boss.entity.method_5805() && !boss.entity.method_31481() || boss.deathHandled) {
            if (boss.entity.method_31481()) {
                clearActive();
                return;
            }

            // Counts only ticks with players online; drives the once-a-second checks and the
            // abandon timeout.
            boss.ageTicks++;
            if (!boss.started) {
                // Re-applied every tick while waiting, so the dormant flags stay set until a fight
                // starts.
                setBossDormantState(boss, true);

                if (boss.ageTicks % 20 == 0) {
                    for (class_3222 player : boss.world.method_18456()) {
                        // Set.add returns false for a UUID already present, so each player is
                        // prompted at most once per boss; range is checked once a second.
                        if (player.method_5858(boss.entity) <= DETECTION_RANGE * DETECTION_RANGE
                                && boss.promptedPlayers.add(player.method_5667())) {
                            sendStartPrompt(player);
                        }
                    }
                }

                // cooldownTicks was reset to the full interval right after the spawn and does not
                // tick while a boss is tracked, so the next boss comes a full interval after this
                // one leaves.
                if (boss.ageTicks >= ABANDON_TICKS) {
                    boss.entity.method_31472();
                    broadcast(server, class_2561.method_43471("message.garnovel_worldology.world_boss.left_no_participants")
                            .method_27692(class_124.field_1080));
                    clearActive();
                }
            } else {
                setBossDormantState(boss, false);
                keepBossInsideLeash(boss);
                // Null when no player is within PARTICIPANT_RANGE.
                class_1657 nearest = boss.world.method_18460(boss.entity, PARTICIPANT_RANGE);
                // The warden loses interest quickly, so it is re-engaged every tick
                boolean wardenBoss = isWardenBoss(boss.entity);
                if (wardenBoss || boss.ageTicks % 20 == 0) {
                    // The instanceof pattern passes null when the nearest player is not a
                    // server player. refreshForcedCombatState then leaves the current target alone.
                    refreshForcedCombatState(boss, nearest instanceof class_3222 serverPlayer ? serverPlayer : null);
                }

                if (boss.ageTicks % 20 == 0) {
                    // Gathered once a second from the boss's bounds grown by 96 horizontally and
                    // 48 vertically. A player only needs to be alive in this box once to be
                    // recorded; rewards re-check range at death.
                    class_238 participantBox = boss.entity.method_5829().method_1009(PARTICIPANT_RANGE, 48, PARTICIPANT_RANGE);
                    for (class_3222 p : boss.world.method_8390(class_3222.class, participantBox, class_1309::method_5805)) {
                        boss.participants.add(p.method_5667());
                    }
                }
            }
            updateBossBar(server, boss);
            return;
        }

        // Reached when the boss is dead or removed and its death was not handled by onBossKilled.
        // Credit goes to the last player damager if that player is still online, otherwise to
        // nobody.
        finalizeBossKill(boss, boss.resolveKiller(server));
    }

    /**
     * Discards, in every loaded world, living entities that carry WORLDBOSS_TAG, are invulnerable,
     * have existed at least ABANDON_TICKS, and are not the tracked boss. The tracked boss is
     * excluded even while dormant.
     */
    private static void cleanupOrphanedBosses(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            // Collected first, since a discard removes the entity from the world's live collection.
            List<class_1297> entities = new ArrayList<>();
            world.method_27909().forEach(entities::add);
            for (class_1297 entity : entities) {
                boolean currentBoss = active != null && active.entity == entity;
                // Only tagged living entities that are not the tracked boss are discarded.
                // Identity comparison is used, so a tracked boss is never swept.
                if (!currentBoss
                        && entity instanceof class_1309
                        && entity.method_5752().contains(WORLDBOSS_TAG)
                        && entity.method_5655()
                        && entity.field_6012 >= ABANDON_TICKS) {
                    // Type id and UUID are read before the discard so the log line can name the
                    // entity.
                    class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
                    UUID uuid = entity.method_5667();
                    entity.method_31472();
                    GarnovelWorldologyMod.LOGGER.warn("[WorldBoss] Discarded orphaned invulnerable boss {} ({}) after at least {} loaded seconds.",
                            typeId, uuid, ABANDON_TICKS / 20);
                }
            }
        }
    }

    /**
     * The sweep's test for one loaded entity, without the age, which starts again at load. The
     * boss that trySpawn is spawning is not yet invulnerable when it loads, so it is kept.
     */
    public static boolean discardIfOrphan(class_1297 entity) {
        boolean currentBoss = active != null && active.entity == entity;
        if (currentBoss
                || !(entity instanceof class_1309)
                || !entity.method_5752().contains(WORLDBOSS_TAG)
                || !entity.method_5655()) {
            return false;
        }
        class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
        entity.method_31472();
        GarnovelWorldologyMod.LOGGER.warn("[WorldBoss] Discarded orphaned invulnerable boss {} ({}) on load.",
                typeId, entity.method_5667());
        return true;
    }

    /**
     * True from the spawn until clearActive, whether or not the fight has started.
     */
    public static boolean hasActiveBoss() {
        return active != null;
    }

    /**
     * True only from the moment a fight starts until its death is handled; a dormant boss does not
     * suspend cleanup.
     */
    public static boolean isCleanupSuspended() {
        return active != null && active.started && !active.deathHandled;
    }

    /**
     * Returns true to allow a spawn. Natural spawns are refused only when the config flag is on, a
     * boss is tracked, and the position lies in the boss's world within 4 chunks of its spawn on
     * both axes, a 9 by 9 chunk square.
     */
    public static boolean permitsCreatureSpawn(class_5425 access, class_3730 reason, class_2338 pos) {
        if (!WorldologyMobConfig.WORLD_BOSS_DISABLE_CHUNK_SPAWNS || active == null || access == null || pos == null) {
            return true;
        }
        class_3218 world = access.method_8410();
        // Other worlds and spawns summoned by a mob are always allowed.
        if (world != active.world || reason == class_3730.field_16471) {
            return true;
        }
        // Blocks spawns within this many chunks of the boss spawn position
        int chunkRadius = 4;
        // An arithmetic shift by 4 floors to chunk coordinates, negatives included: x = 70 gives
        // chunk 4, x = -1 gives chunk -1. With the spawn at x = 70, x = 140 (chunk 8) is 4 away
        // and still blocked, while x = 144 (chunk 9) is allowed.
        int spawnChunkX = active.spawnPos.method_10263() >> 4;
        int spawnChunkZ = active.spawnPos.method_10260() >> 4;
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        return Math.abs(chunkX - spawnChunkX) > chunkRadius || Math.abs(chunkZ - spawnChunkZ) > chunkRadius;
    }

    /**
     * Returns the spawn position, not the boss's current position, which may have moved within the
     * leash.
     */
    public static class_2338 getActiveBossPos() {
        return active == null ? null : active.spawnPos;
    }

    public static class_2960 getActiveBossDimension() {
        return active == null ? null : active.world.method_27983().method_29177();
    }

    /**
     * Returns false when a boss already exists; otherwise reports whether trySpawn left one
     * tracked. The countdown is left untouched.
     */
    public static boolean forceSpawn(MinecraftServer server) {
        if (hasActiveBoss()) {
            return false;
        }
        trySpawn(server);
        return hasActiveBoss();
    }

    /**
     * Moves the player, across dimensions if needed, to the centre of the block above the spawn
     * position, keeping their yaw and pitch.
     */
    public static boolean teleportPlayerToBoss(class_3222 player) {
        if (player == null || active == null) {
            return false;
        }
        class_2338 pos = active.spawnPos;
        player.method_14251(active.world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, player.method_36454(), player.method_36455());
        return true;
    }

    /**
     * Any in-range accept starts the fight for everyone, even from a player who never received the
     * prompt. A decline only sends a message and changes no state.
     */
    public static void handlePlayerDecision(class_3222 player, boolean accept) {
        if (active == null || player == null) {
            if (player != null) {
                player.method_7353(class_2561.method_43471("message.garnovel_worldology.world_boss.no_active_vote"), false);
            }
            return;
        }

        ActiveWorldBoss boss = active;
        // Dimension is compared first, so the distance test below only runs for a player in the
        // boss's world.
        if (!boss.world.method_27983().equals(player.method_51469().method_27983())
                || player.method_5858(boss.entity) > DETECTION_RANGE * DETECTION_RANGE) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.world_boss.not_in_range"), false);
            return;
        }

        if (!accept) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.world_boss.declined"), false);
            return;
        }

        beginBattle(boss, player);
    }

    /**
     * A player's hit both starts the fight if needed and records that player as last damager; hits
     * whose attacker is not a player change nothing.
     */
    public static void onBossDamaged(class_1309 target, class_1282 source) {
        if (active == null || target != active.entity) {
            return;
        }
        if (source.method_5529() instanceof class_3222 player) {
            beginBattle(active, player);
            active.lastDamager = player.method_5667();
        }
    }

    /**
     * Returns true only for the tracked boss. With no killer given, credit goes to the last
     * damager if still online.
     */
    public static boolean onBossKilled(class_1309 entity, class_3222 killer) {
        if (active == null || entity != active.entity) {
            return false;
        }
        if (killer != null) {
            active.lastDamager = killer.method_5667();
        }
        finalizeBossKill(active, killer != null ? killer : active.resolveKiller(active.world.method_8503()));
        return true;
    }

    /**
     * Runs at most once per boss: deathHandled stops the kill hook and tick from both finishing
     * the same boss.
     */
    private static void finalizeBossKill(ActiveWorldBoss boss, class_3222 killer) {
        if (boss == null || boss.deathHandled) {
            return;
        }

        boss.deathHandled = true;
        MinecraftServer server = boss.world.method_8503();
        WorldProgressState state = WorldProgressState.get(server);
        // Only participants that are online, alive, in the boss's world and in range at the moment
        // of death are rewarded; UUIDs of offline players look up to null and are filtered out.
        List<class_3222> rewardedPlayers = boss.participants.stream()
                .map(id -> server.method_3760().method_14602(id))
                .filter(player -> isRewardEligible(boss, player))
                .collect(Collectors.toList());

        // With nobody eligible there is no experience and no loot, and the same message as an
        // abandoned boss is broadcast.
        if (rewardedPlayers.isEmpty()) {
            broadcast(server, class_2561.method_43471("message.garnovel_worldology.world_boss.left_no_participants")
                    .method_27692(class_124.field_1080));
            clearActive();
            cooldownTicks = SPAWN_INTERVAL_TICKS;
            return;
        }

        for (class_3222 player : rewardedPlayers) {
            PlayerProgress progress = state.getOrCreate(player.method_5667());
            // Each eligible participant gets 10000 kill exp; the killer, matched by UUID, gets
            // 10000 + 10000 = 20000.
            int rewardExp = 10000 + (killer != null && player.method_5667().equals(killer.method_5667()) ? 10000 : 0);
            boolean rankedUp = progress.addKillExp(rewardExp, state);
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.world_boss.reward_exp", rewardExp)
                    .method_27692(class_124.field_1065), false);
            if (rankedUp) {
                player.method_7353(class_2561.method_43469("text.garnovel_worldology.rankup", progress.getTier().displayName()), false);
            }
        }
        // Called once after all progress updates rather than once per player.
        state.method_80();

        // The killer must be eligible too, otherwise no loot drops and no final-kill message is
        // sent. The drop count follows the number of rewarded players, at least one.
        if (killer != null && rewardedPlayers.contains(killer)) {
            broadcast(server, class_2561.method_43469("message.garnovel_worldology.world_boss.final_kill", killer.method_5477())
                    .method_27695(class_124.field_1076, class_124.field_1067, class_124.field_1073));
            dropRewards(state, boss.world, boss.entity.method_24515(), killer.method_59922(), Math.max(1, rewardedPlayers.size()));
        }

        // Each name gets an "@" prefix and the names are joined with the localized separator text.
        String participantNames = rewardedPlayers.stream()
                .map(player -> "@" + player.method_5477().getString())
                .collect(Collectors.joining(class_2561.method_43471("text.garnovel_worldology.separator").getString()));
        if (!participantNames.isEmpty()) {
            broadcast(server, class_2561.method_43469("message.garnovel_worldology.world_boss.participants", participantNames)
                    .method_27695(class_124.field_1075, class_124.field_1067));
        }
        clearActive();
        cooldownTicks = SPAWN_INTERVAL_TICKS;
    }

    /**
     * 36864 = 192 * 192 and is compared against squared distance, so eligibility reaches 192
     * blocks from the boss in any direction.
     */
    private static boolean isRewardEligible(ActiveWorldBoss boss, class_3222 player) {
        return player != null
                && player.method_5805()
                && player.method_51469() == boss.world
                && player.method_5858(boss.entity) <= 36864.0;
    }

    /**
     * Picks a world and place near a random online player, creates a random pool type there,
     * marks, scales and buffs it, and only then records it as active and announces it. Each early
     * return leaves active null.
     */
    private static void trySpawn(MinecraftServer server) {
        // Any previous record and its bar are dropped first, so a failed attempt leaves no boss
        // tracked.
        clearActive();
        List<class_3222> players = new ArrayList<>(server.method_3760().method_14571());
        if (players.isEmpty()) {
            return;
        }

        // The first player's random chooses which online player anchors the spawn; the point is
        // then that player's position moved by between -128 and 128 blocks on x and on z.
        class_3222 anchor = players.get(players.get(0).method_59922().method_43048(players.size()));
        class_3218 world = anchor.method_51469();
        class_2338 origin = anchor.method_24515().method_10069(
                anchor.method_59922().method_39332(-128, 128),
                0,
                anchor.method_59922().method_39332(-128, 128)
        );
        // The top of the chosen heightmap in the offset column, then one block up.
        class_2338 pos = world.method_8598(class_2902.class_2903.field_13203, origin).method_10084();
        // The Nether's heightmap top is its bedrock roof, so there the boss goes to the first
        // floor at or below the anchor's height instead.
        if (world.method_27983() == class_1937.field_25180) {
            class_2338 floor = origin;
            // Steps down until the block is air with a non-air block beneath it, or until the
            // world's minimum height; the boss is then placed one block above that point.
            while (floor.method_10264() > world.method_31607()
                    && (!world.method_8320(floor).method_26215() || world.method_8320(floor.method_10074()).method_26215())) {
                floor = floor.method_10074();
            }
            pos = floor.method_10084();
        }
        List<class_1299<? extends class_1309>> bossPool = resolveBossPool(world);
        // Uniform pick over the combined pool using the world's random.
        class_1299<? extends class_1309> chosenType = bossPool.get(world.field_9229.method_43048(bossPool.size()));
        class_1309 living = chosenType.method_5883(world);
        // A null entity or a failed spawn leaves active null and spawns no boss.
        if (living == null) {
            return;
        }

        // Position and a random yaw from 0 to 360 degrees are set before the entity enters the
        // world.
        living.method_5725(pos, world.field_9229.method_43057() * 360.0F, 0.0F);
        living.method_5752().add(WORLDBOSS_TAG);
        // Stored before spawning too, so the load hook sees a levelled mob and does not scale it
        // a second time.
        if (living instanceof class_1308 mob) {
            MobLevelManager.storeLevel(mob, 200, RegionTier.LORD);
        }
        // If the world refuses the entity, active stays null and the caller resets the countdown
        // anyway.
        if (!world.method_8649(living)) {
            return;
        }

        if (living instanceof class_1308 mob) {
            // Persistent from the start, so a dormant boss far from every player does not despawn.
            mob.method_5971();
            // The multipliers below read the attribute base values after scaleMob has run, so the
            // fivefold boosts stack on whatever it set.
            GarnovelWorldologyMod.scaleMob(mob, 200);
            // Non-mob entities get the same scale, health, attack and knockback changes,
            // but no stored level.
            setScale(mob, 3.0);
            multiplyHealth(mob, 5.0);
            multiplyAttack(mob, 5.0);
            applyBossImmunities(mob);
        } else {
            setScale(living, 3.0);
            multiplyHealth(living, 5.0);
            multiplyAttack(living, 5.0);
            applyBossImmunities(living);
        }

        // Each rolled entry is copied before being applied, so the shared pool instances are never
        // the ones attached to the entity.
        List<class_1293> buffs = rollRandomBuffs(world.field_9229);
        for (class_1293 buff : buffs) {
            living.method_6092(new class_1293(buff));
        }

        // The same text is reused as the boss bar title on every update.
        class_2561 fixedName = buildBossDisplayName(chosenType, buffs);
        living.method_5665(fixedName);
        living.method_5880(true);

        active = new ActiveWorldBoss(world, living, pos, chosenType, fixedName);
        // The two types checked in usesVanillaBossBar get no custom bar; for every other type the
        // bar is created here and filled with players by updateBossBar.
        if (active.useCustomBossBar) {
            active.bossBar = new class_3213(fixedName, class_1259.class_1260.field_5784, class_1259.class_1261.field_5795);
            active.bossBar.method_14091(true);
            active.bossBar.method_5406(true);
        }
        // The announcement carries the type name, dimension id and block coordinates.
        broadcast(server, class_2561.method_43469(
                "message.garnovel_worldology.world_boss.spawned",
                chosenType.method_5897(),
                world.method_27983().method_29177().toString(),
                pos.method_10263(), pos.method_10264(), pos.method_10260())
                .method_27695(class_124.field_1079, class_124.field_1067));
    }

    /**
     * Safe to call repeatedly: later calls only add the participant and re-target. The
     * battle-started broadcast happens only on the first call that has a player.
     */
    private static void beginBattle(ActiveWorldBoss boss, class_3222 player) {
        if (boss == null) {
            return;
        }
        boolean firstStart = !boss.started;
        boss.started = true;
        if (player != null) {
            boss.participants.add(player.method_5667());
        }
        // Reverses the dormant state for mobs and aims the boss at the player; for other living
        // entities only the invulnerability flag below is cleared.
        if (boss.entity instanceof class_1308 mob) {
            mob.method_5977(false);
            mob.method_5971();
            if (player != null) {
                mob.method_5980(player);
            }
        }
        boss.entity.method_5684(false);
        refreshForcedCombatState(boss, player);
        if (firstStart && player != null && player.method_5682() != null) {
            broadcast(player.method_5682(), class_2561.method_43471("message.garnovel_worldology.world_boss.battle_started")
                    .method_27695(class_124.field_1061, class_124.field_1067));
        }
    }

    /**
     * Builds the spawn pool fresh each time from DEFAULT_BOSS_POOL plus every non-vanilla,
     * non-blacklisted registered type that is cached or passes looksLikeBoss, and logs the counts.
     */
    private static List<class_1299<? extends class_1309>> resolveBossPool(class_3218 world) {
        List<class_1299<? extends class_1309>> pool = new ArrayList<>(DEFAULT_BOSS_POOL);
        int scanned = 0;
        int added = 0;
        int cacheHits = 0;

        for (class_1299<?> rawType : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(rawType);
            // The vanilla namespace is skipped, so vanilla types come only from DEFAULT_BOSS_POOL.
            if (id == null
                    || "minecraft".equals(id.method_12836())
                    || isBlacklistedWorldBoss(id)) {
                continue;
            }
            scanned++;

            @SuppressWarnings("unchecked")
            class_1299<? extends class_1309> casted = (class_1299<? extends class_1309>) rawType;
            // A cached id was confirmed to create a living entity when first added, which the
            // unchecked cast relies on.
            if (MODDED_BOSS_CACHE.contains(id)) {
                pool.add(casted);
                cacheHits++;
                continue;
            }

            // Uncached types are instantiated only to inspect them; the instance is never added to
            // the world. Types that yield null or a non-living entity are skipped.
            class_1297 entity = rawType.method_5883(world);
            if (!(entity instanceof class_1309 living)) {
                continue;
            }
            if (looksLikeBoss(rawType, living, id)) {
                pool.add(casted);
                MODDED_BOSS_CACHE.add(id);
                added++;
            }
        }

        GarnovelWorldologyMod.LOGGER.info("[WorldBoss] scanned modded entities={}, cache hits={}, added modded bosses={}, total pool={}",
                scanned, cacheHits, added, pool.size());
        return pool;
    }

    /**
     * Only one namespace is filtered. Paths are lowercased and matched by substring, so any path
     * in that namespace containing, for example, "hand" is excluded.
     */
    private static boolean isBlacklistedWorldBoss(class_2960 id) {
        String namespace = id.method_12836();
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        if ("minecells".equals(namespace)) {
            return path.contains("conjunctivius")
                    || path.contains("concierge")
                    || path.contains("hand")
                    || path.contains("scarecrow")
                    || path.contains("time_keeper")
                    || path.contains("giant")
                    || path.contains("dracula")
                    || path.contains("death");
        }
        return false;
    }

    /**
     * Joins the id, display name and class name into one lowercase string and tests keywords as
     * substrings, so a keyword anywhere in any of the three counts. Otherwise a mob needs max
     * health of at least 80 plus width of at least 1.8 or height of at least 2.9 at its current
     * pose; for example 100 health with a 1.0 by 3.0 body qualifies.
     */
    private static boolean looksLikeBoss(class_1299<?> type, class_1309 living, class_2960 id) {
        String key = (id + " " + type.method_5897().getString() + " " + living.getClass().getName()).toLowerCase(Locale.ROOT);
        boolean keyword = key.contains("boss")
                || key.contains("dragon")
                || key.contains("wither")
                || key.contains("warden")
                || key.contains("guardian")
                || key.contains("titan")
                || key.contains("leviathan")
                || key.contains("overlord")
                || key.contains("emperor")
                || key.contains("king")
                || key.contains("queen")
                || key.contains("lord");
        // Size alone or health alone is not enough; both must hold. Health is only checked for
        // mobs.
        boolean highHealth = living instanceof class_1308 mob
                && mob.method_6063() >= 80.0F;
        class_4048 dimensions = living.method_18377(living.method_18376());
        boolean largeBody = dimensions.comp_2185() >= 1.8F || dimensions.comp_2186() >= 2.9F;
        return keyword || (highHealth && largeBody);
    }

    /**
     * Does nothing before the fight starts or for non-mob entities. The player must be alive and
     * in the boss's world to become the target; a null player leaves the current target in place.
     */
    private static void refreshForcedCombatState(ActiveWorldBoss boss, class_3222 player) {
        if (boss == null || !boss.started) {
            return;
        }
        if (boss.entity instanceof class_1308 mob) {
            if (player != null && player.method_5805() && player.method_51469() == boss.world) {
                mob.method_5980(player);
                mob.method_5971();
            }

            if (isWardenBoss(boss.entity) && player != null && player.method_5805() && player.method_51469() == boss.world) {
                keepWardenEngaged(boss, player);
            }
        }
    }

    /**
     * Matches the full registry id string, so only the vanilla warden type counts, not modded
     * look-alikes.
     */
    private static boolean isWardenBoss(class_1297 entity) {
        if (entity == null) {
            return false;
        }
        class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
        return typeId != null && "minecraft:warden".equals(typeId.toString());
    }

    /**
     * Called every tick for a started warden with a valid player: re-enables AI, clears
     * invulnerability, re-targets and paths toward the player at speed 1.25 each time.
     */
    private static void keepWardenEngaged(ActiveWorldBoss boss, class_3222 player) {
        if (boss.entity instanceof class_1308 mob) {
            mob.method_5977(false);
            mob.method_5684(false);
            mob.method_5980(player);
            mob.method_5971();
            mob.method_5942().method_6335(player, 1.25D);
            boss.entity.method_24830(true);
            // Pull the warden back up if it has burrowed or fallen below its spawn point
            if (boss.entity.method_23318() < boss.spawnPos.method_10264() - 2) {
                boss.entity.method_5808(boss.spawnPos.method_10263() + 0.5D, boss.spawnPos.method_10264(), boss.spawnPos.method_10260() + 0.5D,
                        boss.entity.method_36454(), boss.entity.method_36455());
                mob.method_5942().method_6335(player, 1.25D);
            }
            // Optional warden-specific methods, looked up reflectively
            tryInvoke(boss.entity, "increaseAngerAt", new Class<?>[]{class_1297.class, int.class, boolean.class}, player, 150, true);
            tryInvoke(boss.entity, "increaseAngerAt", new Class<?>[]{class_1297.class, int.class}, player, 150);
            tryInvoke(boss.entity, "increaseAngerAt", new Class<?>[]{class_1297.class}, player);
            tryInvoke(boss.entity, "setDespawnDelay", new Class<?>[]{int.class}, Integer.MAX_VALUE / 4);
            tryInvoke(boss.entity, "setDigCooldown", new Class<?>[]{int.class}, Integer.MAX_VALUE / 4);
            tryInvoke(boss.entity, "setSniffCooldown", new Class<?>[]{int.class}, 0);
        }
    }

    /**
     * getMethod only finds public methods, including inherited ones. Every failure, including an
     * exception thrown by the invoked method itself, is swallowed.
     */
    private static void tryInvoke(Object target, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets the base knockback resistance to 1.0; entities without that attribute are left as they
     * are.
     */
    private static void applyBossImmunities(class_1309 living) {
        class_1324 knockback = living.method_5996(class_5134.field_23718);
        if (knockback != null) {
            knockback.method_6192(1.0D);
        }
    }

    /**
     * Draws 1 or 2 effects; removing each pick from a copy of the pool prevents the same effect
     * twice, and the shared pool is never modified.
     */
    private static List<class_1293> rollRandomBuffs(class_5819 random) {
        int count = 1 + random.method_43048(2);
        List<class_1293> result = new ArrayList<>();
        List<class_1293> pool = new ArrayList<>(RANDOM_BUFF_POOL);
        for (int i = 0; i < count && !pool.isEmpty(); i++) {
            result.add(pool.remove(random.method_43048(pool.size())));
        }
        return result;
    }

    /**
     * Effect translation keys lose their "effect.minecraft." prefix, so "effect.minecraft.speed"
     * becomes "speed"; keys from other namespaces stay whole. trySpawn always passes one or two
     * buffs, so the buff-suffixed name is the one it gets.
     */
    private static class_2561 buildBossDisplayName(class_1299<?> type, List<class_1293> buffs) {
        StringBuilder suffix = new StringBuilder();
        for (class_1293 buff : buffs) {
            if (!suffix.isEmpty()) {
                suffix.append(class_2561.method_43471("text.garnovel_worldology.separator").getString());
            }
            suffix.append(buff.method_5586().replace("effect.minecraft.", ""));
        }
        if (!suffix.isEmpty()) {
            return class_2561.method_43469("message.garnovel_worldology.world_boss.display_name_buffs", type.method_5897(), suffix.toString())
                    .method_27695(class_124.field_1079, class_124.field_1067);
        }
        return class_2561.method_43469("message.garnovel_worldology.world_boss.display_name", type.method_5897())
                .method_27695(class_124.field_1079, class_124.field_1067);
    }

    /**
     * Each button carries a click event whose command text matches the accept or decline vote; the
     * prompt goes to chat, not the action bar.
     */
    private static void sendStartPrompt(class_3222 player) {
        class_5250 yes = class_2561.method_43471("message.garnovel_worldology.button.yes").method_10862(class_2583.field_24360
                .method_10977(class_124.field_1060)
                .method_10982(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, "/worldbossvote accept")));
        class_5250 no = class_2561.method_43471("message.garnovel_worldology.button.no").method_10862(class_2583.field_24360
                .method_10977(class_124.field_1061)
                .method_10982(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, "/worldbossvote decline")));
        player.method_7353(class_2561.method_43471("message.garnovel_worldology.world_boss.prompt")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
    }

    /**
     * Health fraction is clamped to 0..1, and max health is floored at 1 to avoid dividing by
     * zero; 250 of 1000 gives 0.25. Players are cleared and re-added each tick, so only those in
     * the boss's world within 192 blocks see the bar, and one who leaves range loses it on the
     * next tick.
     */
    private static void updateBossBar(MinecraftServer server, ActiveWorldBoss boss) {
        if (!boss.useCustomBossBar || boss.bossBar == null) {
            return;
        }

        float percent = Math.max(0.0F, Math.min(1.0F, boss.entity.method_6032() / Math.max(1.0F, boss.entity.method_6063())));
        boss.bossBar.method_5408(percent);
        boss.bossBar.method_5413(boss.fixedName);
        boss.bossBar.method_14094();

        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469() == boss.world && player.method_5858(boss.entity) <= 36864.0) {
                boss.bossBar.method_14088(player);
            }
        }
    }

    /**
     * Distance is measured to the spawn block's centre. After the teleport, navigation is stopped
     * and the target cleared so the boss does not walk straight back out; tick re-targets it on
     * the next refresh.
     */
    private static void keepBossInsideLeash(ActiveWorldBoss boss) {
        if (boss.entity.method_5649(boss.spawnPos.method_10263() + 0.5D, boss.spawnPos.method_10264() + 0.5D, boss.spawnPos.method_10260() + 0.5D)
                > LEASH_RANGE * LEASH_RANGE) {
            boss.entity.method_5725(boss.spawnPos, boss.entity.method_36454(), boss.entity.method_36455());
            if (boss.entity instanceof class_1308 mob) {
                mob.method_5942().method_6340();
                mob.method_5980(null);
            }
        }
    }

    /**
     * For mobs the AI flag follows dormant; non-mob entities only change invulnerability. The bar
     * flag is set on every call, dormant or not.
     */
    private static void setBossDormantState(ActiveWorldBoss boss, boolean dormant) {
        if (boss.entity instanceof class_1308 mob) {
            mob.method_5977(dormant);
        }
        boss.entity.method_5684(dormant);
        if (boss.useCustomBossBar && boss.bossBar != null) {
            boss.bossBar.method_5406(true);
        }
    }

    /**
     * Drops everything at the boss's final block position. Each affix-based step falls back to
     * plain vanilla items when the optional library fails or is absent.
     */
    private static void dropRewards(WorldProgressState state, class_3218 world, class_2338 pos, class_5819 random, int participants) {
        // Clamped between 1 and the configured cap: with a cap of 3, five rewarded players give 3
        // equipment rolls and one player gives 1.
        int equipmentDrops = Math.max(1, Math.min(WorldologyMobConfig.WORLD_BOSS_PARTICIPANT_DROP_CAP, participants));
        for (int i = 0; i < equipmentDrops; i++) {
            if (!spawnAffixEquipmentReward(world, pos, random)) {
                class_1792[] specialWeapons = {
                        class_1802.field_22022,
                        class_1802.field_22025,
                        class_1802.field_8102,
                        class_1802.field_8399,
                        class_1802.field_8547
                };
                spawnItem(world, pos, new class_1799(specialWeapons[random.method_43048(specialWeapons.length)]));
            }
        }

        // 1 to 3 basic gems, or that many fallback items.
        int basicCount = 1 + random.method_43048(3);
        if (!spawnAffixQualityGem(world, pos, random, "BASIC", basicCount)) {
            for (int i = 0; i < basicCount; i++) {
                spawnItem(world, pos, new class_1799(class_1802.field_8687));
            }
        }

        int highCount = 1 + random.method_43048(2);
        // A coin flip picks one of two gem tiers for 1 or 2 gems; either failure falls back to the
        // same item.
        boolean highDropped = random.method_43056()
                ? spawnAffixQualityGem(world, pos, random, "ADVANCED", highCount)
                : spawnAffixQualityGem(world, pos, random, "HIGH", highCount);
        if (!highDropped) {
            for (int i = 0; i < highCount; i++) {
                spawnItem(world, pos, new class_1799(class_1802.field_8477));
            }
        }

        // One random entry from the world's configured list; ids that fail to parse or name no
        // registered item drop nothing.
        List<String> extraLoot = new ArrayList<>(state.getWorldBossExtraLoot());
        if (!extraLoot.isEmpty()) {
            String chosen = extraLoot.get(random.method_43048(extraLoot.size()));
            class_2960 id = class_2960.method_12829(chosen);
            if (id != null && class_7923.field_41178.method_10250(id)) {
                spawnItem(world, pos, new class_1799(class_7923.field_41178.method_10223(id)));
            }
        }
    }

    /**
     * Reaches into an optional affix library by reflection; a missing class or method, or any
     * exception, returns false so the caller drops a fallback. Each call scans the whole item
     * registry for items passing any of five checks, preferring non-vanilla items and using
     * vanilla ones only when none exist.
     */
    private static boolean spawnAffixEquipmentReward(class_3218 world, class_2338 pos, class_5819 random) {
        try {
            Class<?> rarityClass = Class.forName("com.garnovel.garnovel_affixes.Rarity");
            Class<?> affixHelperClass = Class.forName("com.garnovel.garnovel_affixes.AffixHelper");
            Class<?> accessoryCompatClass = Class.forName("com.garnovel.garnovel_affixes.compat.AccessoriesCompat");
            Class<?> rpgCompatClass = Class.forName("com.garnovel.garnovel_affixes.compat.RpgClassCompat");
            Method isWeapon = affixHelperClass.getMethod("isWeapon", class_1799.class);
            Method isArmor = affixHelperClass.getMethod("isArmorItem", class_1799.class);
            Method isAccessory = accessoryCompatClass.getMethod("isAccessory", class_1799.class);
            Method isStaff = rpgCompatClass.getMethod("isStaff", class_1799.class);
            Method isShield = rpgCompatClass.getMethod("isShield", class_1799.class);
            List<class_1792> preferred = new ArrayList<>();
            List<class_1792> fallback = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id == null) {
                    continue;
                }
                class_1799 probe = new class_1799(item);
                boolean supported = Boolean.TRUE.equals(isWeapon.invoke(null, probe))
                        || Boolean.TRUE.equals(isArmor.invoke(null, probe))
                        || Boolean.TRUE.equals(isAccessory.invoke(null, probe))
                        || Boolean.TRUE.equals(isStaff.invoke(null, probe))
                        || Boolean.TRUE.equals(isShield.invoke(null, probe));
                if (!supported) {
                    continue;
                }
                if (!"minecraft".equals(id.method_12836())) {
                    preferred.add(item);
                } else {
                    fallback.add(item);
                }
            }
            List<class_1792> pool = !preferred.isEmpty() ? preferred : fallback;
            if (pool.isEmpty()) {
                return false;
            }
            class_1799 stack = new class_1799(pool.get(random.method_43048(pool.size())));
            Method valueOf = rarityClass.getMethod("valueOf", String.class);
            // The rarity is chosen uniformly among three names.
            Object rarity = valueOf.invoke(null, switch (random.method_43048(3)) {
                case 0 -> "MYTHIC";
                case 1 -> "BEYOND";
                default -> "UNRIVALED";
            });
            affixHelperClass.getMethod("clearAffixes", class_1799.class).invoke(null, stack);
            affixHelperClass.getMethod("setRarity", class_1799.class, rarityClass).invoke(null, stack, rarity);
            affixHelperClass.getMethod("rollAffixes", class_1799.class, rarityClass).invoke(null, stack, rarity);
            affixHelperClass.getMethod("applyRarityNameColor", class_1799.class, rarityClass).invoke(null, stack, rarity);
            // Only this last step may be missing; any other failure reaches the outer catch and
            // returns false before the stack is spawned.
            try {
                affixHelperClass.getMethod("applyRarityAttackModifierPublic", class_1799.class, rarityClass).invoke(null, stack, rarity);
            } catch (NoSuchMethodException ignored) {
            }
            spawnItem(world, pos, stack);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The rarity range is fixed at the two names below. "BASIC" uses its own factory; any other
     * name is looked up as a tier constant. Returns false if the library is absent, the name is
     * not a constant, or a factory returns an empty stack.
     */
    private static boolean spawnAffixQualityGem(class_3218 world, class_2338 pos, class_5819 random, String tierName, int count) {
        try {
            Class<?> gemLootHelperClass = Class.forName("com.garnovel.garnovel_affixes.gem.GemLootHelper");
            Class<?> gemRarityClass = Class.forName("com.garnovel.garnovel_affixes.gem.GemRarity");
            Class<?> gemTierClass = Class.forName("com.garnovel.garnovel_affixes.gem.GemRegistry$GemTier");
            Object min = gemRarityClass.getMethod("valueOf", String.class).invoke(null, "RENOWNED");
            Object max = gemRarityClass.getMethod("valueOf", String.class).invoke(null, "CORRUPTED");
            for (int i = 0; i < count; i++) {
                class_1799 gem;
                if ("BASIC".equals(tierName)) {
                    gem = (class_1799) gemLootHelperClass.getMethod("createRandomBasicGem", class_5819.class, gemRarityClass, gemRarityClass).invoke(null, random, min, max);
                } else {
                    Object tier = gemTierClass.getMethod("valueOf", String.class).invoke(null, tierName);
                    gem = (class_1799) gemLootHelperClass.getMethod("createRandomGemByTier", class_5819.class, gemTierClass, gemRarityClass, gemRarityClass).invoke(null, random, tier, min, max);
                }
                if (gem == null || gem.method_7960()) {
                    return false;
                }
                spawnItem(world, pos, gem);
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Drops the stack as an item entity centred one block above pos.
     */
    private static void spawnItem(class_3218 world, class_2338 pos, class_1799 stack) {
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5D, pos.method_10264() + 1.0D, pos.method_10260() + 0.5D, stack));
    }

    /**
     * Sets the scale attribute's base value; skipped when the entity lacks it.
     */
    private static void setScale(class_1309 living, double scale) {
        class_1324 attr = living.method_5996(class_5134.field_47760);
        if (attr != null) {
            attr.method_6192(scale);
        }
    }

    /**
     * Base 20 becomes 100; base 1 becomes max(10, 5) = 10. Current health is then raised to the
     * new maximum so the boss starts full.
     */
    private static void multiplyHealth(class_1309 living, double mult) {
        class_1324 hp = living.method_5996(class_5134.field_23716);
        if (hp != null) {
            hp.method_6192(Math.max(10.0D, hp.method_6201() * mult));
            living.method_6033(living.method_6063());
        }
    }

    /**
     * Base 3 becomes 15; base 0.2 becomes max(2, 1) = 2. The extra effect is applied even when the
     * entity has no attack attribute.
     */
    private static void multiplyAttack(class_1309 living, double mult) {
        class_1324 attack = living.method_5996(class_5134.field_23721);
        if (attack != null) {
            attack.method_6192(Math.max(2.0D, attack.method_6201() * mult));
        }
        living.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 4, false, true));
    }

    /**
     * Removes every player from the bar and hides it before dropping the record, so no one keeps a
     * stale bar. The entity and the countdown are left untouched.
     */
    private static void clearActive() {
        if (active != null && active.bossBar != null) {
            active.bossBar.method_14094();
            active.bossBar.method_14091(false);
        }
        active = null;
    }

    /**
     * Sends to every online player's chat rather than the action bar.
     */
    private static void broadcast(MinecraftServer server, class_2561 message) {
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(message, false);
        }
    }

    /**
     * Only these two types skip the custom bar in ActiveWorldBoss.
     */
    private static boolean usesVanillaBossBar(class_1299<? extends class_1309> type) {
        return type == class_1299.field_6119 || type == class_1299.field_6116;
    }

    /**
     * Per-boss state read and written by the manager's static methods; both UUID sets are
     * concurrent sets.
     */
    private static final class ActiveWorldBoss {
        final class_3218 world;
        final class_1309 entity;
        final class_2338 spawnPos;
        final class_1299<? extends class_1309> entityType;
        final Set<UUID> participants = ConcurrentHashMap.newKeySet();
        final Set<UUID> promptedPlayers = ConcurrentHashMap.newKeySet();
        final class_2561 fixedName;
        final boolean useCustomBossBar;
        /**
         * Stays null when useCustomBossBar is false.
         */
        class_3213 bossBar;
        /**
         * UUID of the last player to hit or kill the boss; used to credit the kill when no killer
         * is passed in.
         */
        UUID lastDamager;
        boolean started;
        boolean deathHandled;
        /**
         * Incremented only in tick while players are online; drives the prompt timing and the
         * abandon timeout.
         */
        int ageTicks;

        ActiveWorldBoss(class_3218 world, class_1309 entity, class_2338 spawnPos, class_1299<? extends class_1309> entityType, class_2561 fixedName) {
            this.world = world;
            this.entity = entity;
            this.spawnPos = spawnPos.method_10062();
            this.entityType = entityType;
            this.fixedName = fixedName;
            this.useCustomBossBar = !usesVanillaBossBar(entityType);
            this.started = false;
            this.deathHandled = false;
            this.ageTicks = 0;
        }

        /**
         * Returns null if no player ever hit the boss or that player is offline.
         */
        class_3222 resolveKiller(MinecraftServer server) {
            return lastDamager == null ? null : server.method_3760().method_14602(lastDamager);
        }
    }
}
