/*
 * Registers the mod's command tree under "worldology", with "sw" redirected to it, plus the
 * top-level "worldbossvote", "itemcleanupvote", "mobcleanupvote" and "safezone" commands, and
 * implements their handlers. Most handlers read or change per-server state (WorldProgressState,
 * TerritoryManager, SafeZoneManager or the static config classes) and then send feedback. Risky
 * requests are split into two steps. The request stores a PendingAction or PendingTeleport keyed
 * by the player's UUID with an expiry, and a later confirm command checks that expiry before
 * acting. Confirmed cleanups open a server-wide vote held in one static field per kind, and the
 * cleanup runs once every expected player has approved.
 */
package com.garnovel.worldology.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.mob.CleanupBatchManager;
import com.garnovel.worldology.mob.ItemCleanupManager;
import com.garnovel.worldology.mob.MobCleanupManager;
import com.garnovel.worldology.mob.WorldBossManager;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.progress.DailyWeeklyObjective;
import com.garnovel.worldology.progress.ExplorationMode;
import com.garnovel.worldology.progress.PlayerProgress;
import com.garnovel.worldology.progress.WorldProgressState;
import com.garnovel.worldology.region.BiomeTierResolver;
import com.garnovel.worldology.region.RegionTier;
import com.garnovel.worldology.region.StructureTierCache;
import com.garnovel.worldology.safezone.SafeZoneManager;
import com.garnovel.worldology.territory.TerritoryManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class WorldologyCommands {
    /**
     * Holds at most one pending teleport per player UUID, so a new biome or structure lookup
     * overwrites the previous one. An entry is removed on a successful confirm, on an explicit
     * cancel, on a progress reset, or when a confirm finds it expired. Otherwise a stale entry
     * stays until one of those happens. The map is a plain HashMap with no synchronization.
     */
    private static final Map<UUID, PendingTeleport> PENDING_TELEPORTS = new HashMap<>();
    /**
     * Holds one shared slot per player for every confirmable action: free mode, the three mob
     * clears and the item clear. Starting any request replaces whatever was stored. Any of the
     * three confirm subcommands runs the stored type. For example, after "itemcleanup now", typing
     * "mode confirm" starts the item cleanup vote, because confirmPendingAction switches on the
     * stored type and not on the command path.
     */
    private static final Map<UUID, PendingAction> PENDING_ACTIONS = new HashMap<>();
    /**
     * Holds the only item cleanup vote on the server, or null when there is none. An expired vote
     * is not cleared by time alone. It stays here until a new vote replaces it, a response finds
     * it expired, a "no" cancels it, or it passes.
     */
    private static ItemCleanupVote ACTIVE_ITEM_CLEANUP_VOTE = null;
    /**
     * Holds the single server-wide mob cleanup vote, with the same lifetime rules as the item
     * vote. It also carries the request kind plus the world and position captured when the vote
     * began, which the INSIDE clear uses later.
     */
    private static MobCleanupVote ACTIVE_MOB_CLEANUP_VOTE = null;

    /**
     * 400 ticks, which is 20 seconds at the standard 20 ticks per second. It is added to the
     * current server time for pending actions, pending teleports and both vote kinds, so every
     * confirmation and vote window has the same length.
     */
    private static final int CONFIRM_TIMEOUT_TICKS = 20 * 20;
    /**
     * Radius argument passed to the biome search in locateBiome, together with the two further
     * step arguments 32 and 64.
     */
    private static final int BIOME_SEARCH_RADIUS = 6400;
    /**
     * Radius argument passed to method_8487 when locating a structure by its profile tag.
     */
    private static final int STRUCTURE_SEARCH_RADIUS = 256;
    /**
     * Serves two roles. It is the radius passed to clearMobsNear, and, squared to 16384, it is the
     * distance-squared cutoff that decides which players may vote on an INSIDE mob cleanup.
     */
    private static final int MOB_CLEAR_RANGE = 128;

    /**
     * The class only holds static command handlers and shared static state, so it is never
     * instantiated.
     */
    private WorldologyCommands() {}

    /**
     * Builds the whole tree in one expression and registers it. Each subcommand guarded by
     * .requires(hasAdminPermission) is closed to non-admins. Nodes without that guard, such as
     * getlevel, mode, sync, tpb, tpt, clearmobs inside and itemcleanup now/info, are open to
     * everyone and do any gating inside their handlers.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Structure notes. "mode restricted" applies at once, while "mode free" goes through a
        // confirmation. "dimension setlevel" turns the level into a tier with
        // RegionTier.fromWorldLevel, so only a tier is stored. The admin "locate" subtree reuses
        // locateBiome and locateStructure without suggestions, while "tpb" offers suggestions and
        // is open to all. The confirm and cancel nodes under mode, clearmobs and itemcleanup all
        // reach the same shared pending-action handlers.
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("worldology")
                .then(class_2170.method_9247("setlevel")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 300))
                                .executes(context -> {
                                    // setlevel always targets the executing player and never
                                    // another player. The 1..300 range is enforced by the integer
                                    // argument before this lambda runs.
                                    class_3222 player = context.getSource().method_9207();
                                    int level = IntegerArgumentType.getInteger(context, "level");
                                    WorldProgressState state = WorldProgressState.get(context.getSource().method_9211());
                                    PlayerProgress progress = state.getOrCreate(player.method_5667());
                                    progress.adminSetLevel(level);
                                    // The same method_80 call follows each change to player
                                    // progress in this handler and in setTier, resetProgress,
                                    // completeAscension, completeCurrentQuest, rerollQuest and
                                    // confirmWorldLevelSync.
                                    state.method_80();
                                    // Plain literal text is sent here, not a translation key,
                                    // unlike most feedback further down.
                                    context.getSource().method_9226(() -> class_2561.method_43470("World level set to " + level), false);
                                    return 1;
                                })))
                .then(class_2170.method_9247("settier")
                        .requires(source -> hasAdminPermission(source))
                        .then(tierLiteral("novice", RegionTier.NOVICE))
                        .then(tierLiteral("adventurer", RegionTier.ADVENTURER))
                        .then(tierLiteral("survivor", RegionTier.SURVIVOR))
                        .then(tierLiteral("hero", RegionTier.HERO))
                        .then(tierLiteral("veteran", RegionTier.VETERAN))
                        .then(tierLiteral("lord", RegionTier.LORD))
                        .then(tierLiteral("ruler", RegionTier.RULER)))
                .then(class_2170.method_9247("getlevel")
                        .executes(context -> showPlayerWorldLevel(context.getSource(), context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(context -> showPlayerWorldLevel(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("mode")
                        .then(class_2170.method_9247("restricted")
                                .executes(context -> setExplorationMode(context.getSource(), ExplorationMode.RESTRICTED)))
                        .then(class_2170.method_9247("free")
                                .executes(context -> requestExplorationModeChange(context.getSource(), ExplorationMode.FREE)))
                        .then(class_2170.method_9247("confirm")
                                .executes(context -> confirmPendingAction(context.getSource())))
                        .then(class_2170.method_9247("cancel")
                                .executes(context -> cancelPendingAction(context.getSource()))))
                .then(class_2170.method_9247("sync")
                        .then(class_2170.method_9247("confirm")
                                .executes(context -> confirmWorldLevelSync(context.getSource())))
                        .then(class_2170.method_9247("cancel")
                                .executes(context -> cancelWorldLevelSync(context.getSource()))))
                .then(class_2170.method_9247("worldboss")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("spawn")
                                .executes(context -> spawnWorldBoss(context.getSource())))
                        .then(class_2170.method_9247("tp")
                                .executes(context -> teleportToWorldBoss(context.getSource())))
                        .then(class_2170.method_9247("lootpool")
                                .then(class_2170.method_9247("list")
                                        .executes(context -> listWorldBossLootPool(context.getSource())))
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> addWorldBossLoot(context.getSource(), StringArgumentType.getString(context, "item")))))
                                .then(class_2170.method_9247("addheld")
                                        .executes(context -> addHeldWorldBossLoot(context.getSource())))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> removeWorldBossLoot(context.getSource(), StringArgumentType.getString(context, "item")))))))
                .then(class_2170.method_9247("reset")
                        .requires(source -> hasAdminPermission(source))
                        .executes(context -> resetProgress(context.getSource())))
                .then(class_2170.method_9247("ascend")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("lord")
                                .executes(context -> completeAscension(context.getSource(), RegionTier.LORD)))
                        .then(class_2170.method_9247("ruler")
                                .executes(context -> completeAscension(context.getSource(), RegionTier.RULER))))
                .then(class_2170.method_9247("global")
                        .requires(source -> hasAdminPermission(source))
                        .then(globalLiteral("novice", RegionTier.NOVICE))
                        .then(globalLiteral("adventurer", RegionTier.ADVENTURER))
                        .then(globalLiteral("survivor", RegionTier.SURVIVOR))
                        .then(globalLiteral("hero", RegionTier.HERO))
                        .then(globalLiteral("veteran", RegionTier.VETERAN))
                        .then(globalLiteral("lord", RegionTier.LORD))
                        .then(globalLiteral("ruler", RegionTier.RULER)))
                .then(class_2170.method_9247("dimension")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("list")
                                .executes(context -> listDimensionTierOverrides(context.getSource())))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9247("current")
                                        .then(currentDimensionTierLiteral("novice", RegionTier.NOVICE))
                                        .then(currentDimensionTierLiteral("adventurer", RegionTier.ADVENTURER))
                                        .then(currentDimensionTierLiteral("survivor", RegionTier.SURVIVOR))
                                        .then(currentDimensionTierLiteral("hero", RegionTier.HERO))
                                        .then(currentDimensionTierLiteral("veteran", RegionTier.VETERAN))
                                        .then(currentDimensionTierLiteral("lord", RegionTier.LORD))
                                        .then(currentDimensionTierLiteral("ruler", RegionTier.RULER)))
                                .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                        .then(dimensionTierLiteral("novice", RegionTier.NOVICE))
                                        .then(dimensionTierLiteral("adventurer", RegionTier.ADVENTURER))
                                        .then(dimensionTierLiteral("survivor", RegionTier.SURVIVOR))
                                        .then(dimensionTierLiteral("hero", RegionTier.HERO))
                                        .then(dimensionTierLiteral("veteran", RegionTier.VETERAN))
                                        .then(dimensionTierLiteral("lord", RegionTier.LORD))
                                        .then(dimensionTierLiteral("ruler", RegionTier.RULER))))
                        .then(class_2170.method_9247("setlevel")
                                .then(class_2170.method_9247("current")
                                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 300))
                                                .executes(context -> setCurrentDimensionTierOverride(
                                                        context.getSource(),
                                                        RegionTier.fromWorldLevel(IntegerArgumentType.getInteger(context, "level"))
                                                ))))
                                .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 300))
                                                .executes(context -> setDimensionTierOverride(
                                                        context.getSource(),
                                                        class_2232.method_9443(context, "dimension").toString(),
                                                        RegionTier.fromWorldLevel(IntegerArgumentType.getInteger(context, "level"))
                                                )))))
                        .then(class_2170.method_9247("clear")
                                .then(class_2170.method_9247("current")
                                        .executes(context -> clearCurrentDimensionTierOverride(context.getSource())))
                                .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                        .executes(context -> clearDimensionTierOverride(
                                                context.getSource(),
                                                class_2232.method_9443(context, "dimension").toString()
                                        )))))
                .then(class_2170.method_9247("quest")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("info")
                                .executes(context -> showQuest(context.getSource())))
                        .then(class_2170.method_9247("reroll")
                                .executes(context -> rerollQuest(context.getSource())))
                        .then(class_2170.method_9247("complete")
                                .executes(context -> completeCurrentQuest(context.getSource()))))
                .then(class_2170.method_9247("objective")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("refresh")
                                .executes(context -> refreshObjectives(context.getSource(), null))
                                .then(class_2170.method_9247("daily")
                                        .executes(context -> refreshObjectives(context.getSource(), DailyWeeklyObjective.Period.DAILY)))
                                .then(class_2170.method_9247("weekly")
                                        .executes(context -> refreshObjectives(context.getSource(), DailyWeeklyObjective.Period.WEEKLY)))))
                .then(class_2170.method_9247("tpb")
                        .then(class_2170.method_9247("biome")
                                .then(class_2170.method_9244("query", StringArgumentType.greedyString())
                                        .suggests(WorldologyCommands::suggestBiomes)
                                        .executes(context -> locateBiome(context.getSource(), StringArgumentType.getString(context, "query")))))
                        .then(class_2170.method_9247("structure")
                                .then(class_2170.method_9244("query", StringArgumentType.greedyString())
                                        .suggests(WorldologyCommands::suggestStructures)
                                        .executes(context -> locateStructure(context.getSource(), StringArgumentType.getString(context, "query")))))
                        .then(class_2170.method_9247("confirm")
                                .executes(context -> confirmTeleport(context.getSource())))
                        .then(class_2170.method_9247("cancel")
                                .executes(context -> cancelTeleport(context.getSource())))
                        .then(class_2170.method_9247("tags")
                                .executes(context -> showTeleportTags(context.getSource()))))
                .then(class_2170.method_9247("tpt")
                        .then(class_2170.method_9244("territory", StringArgumentType.word())
                                .suggests(WorldologyCommands::suggestTerritories)
                                .executes(context -> teleportToTerritory(context.getSource(), StringArgumentType.getString(context, "territory")))))
                .then(class_2170.method_9247("locate")
                        .requires(source -> hasAdminPermission(source))
                        .then(class_2170.method_9247("biome")
                                .then(class_2170.method_9247("tags")
                                        .executes(context -> showBiomeTags(context.getSource())))
                                .then(class_2170.method_9244("query", StringArgumentType.greedyString())
                                        .executes(context -> locateBiome(context.getSource(), StringArgumentType.getString(context, "query")))))
                        .then(class_2170.method_9247("structure")
                                .then(class_2170.method_9247("tags")
                                        .executes(context -> showStructureTags(context.getSource())))
                                .then(class_2170.method_9244("query", StringArgumentType.greedyString())
                                        .executes(context -> locateStructure(context.getSource(), StringArgumentType.getString(context, "query"))))))
                .then(class_2170.method_9247("clearmobs")
                        .then(class_2170.method_9247("inside")
                                .executes(context -> requestMobCleanup(context.getSource(), MobCleanupRequest.INSIDE)))
                        .then(class_2170.method_9247("outside")
                                .requires(source -> hasAdminPermission(source))
                                .executes(context -> requestMobCleanup(context.getSource(), MobCleanupRequest.OUTSIDE)))
                        .then(class_2170.method_9247("all")
                                .requires(source -> hasAdminPermission(source))
                                .executes(context -> requestMobCleanup(context.getSource(), MobCleanupRequest.ALL)))
                        .then(class_2170.method_9247("confirm")
                                .executes(context -> confirmPendingAction(context.getSource())))
                        .then(class_2170.method_9247("cancel")
                                .executes(context -> cancelPendingAction(context.getSource()))))
                .then(class_2170.method_9247("mobdebug")
                        .requires(source -> hasAdminPermission(source))
                        .executes(context -> showMobDebug(context.getSource())))
                .then(class_2170.method_9247("reloadconfig")
                        .requires(source -> hasAdminPermission(source))
                        .executes(context -> reloadMobConfig(context.getSource())))
                .then(class_2170.method_9247("itemcleanup")
                        .then(class_2170.method_9247("now")
                                .executes(context -> requestItemCleanup(context.getSource())))
                        .then(class_2170.method_9247("confirm")
                                .executes(context -> confirmPendingAction(context.getSource())))
                        .then(class_2170.method_9247("cancel")
                                .executes(context -> cancelPendingAction(context.getSource())))
                        .then(class_2170.method_9247("info")
                                .executes(context -> showItemCleanupInfo(context.getSource())))
                        .then(class_2170.method_9247("period")
                                .requires(source -> hasAdminPermission(source))
                                .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 60))
                                        .executes(context -> setItemCleanupMinutes(context.getSource(), IntegerArgumentType.getInteger(context, "minutes")))))
                        .then(class_2170.method_9247("warning")
                                .requires(source -> hasAdminPermission(source))
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
                                        .executes(context -> setItemCleanupWarningSeconds(context.getSource(), IntegerArgumentType.getInteger(context, "seconds")))))
                        .then(class_2170.method_9247("whitelist")
                                .requires(source -> hasAdminPermission(source))
                                .then(class_2170.method_9247("list")
                                        .executes(context -> listItemCleanupSet(context.getSource(), true)))
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> addItemCleanupEntry(context.getSource(), StringArgumentType.getString(context, "item"), true))))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> removeItemCleanupEntry(context.getSource(), StringArgumentType.getString(context, "item"), true)))))
                        .then(class_2170.method_9247("blacklist")
                                .requires(source -> hasAdminPermission(source))
                                .then(class_2170.method_9247("list")
                                        .executes(context -> listItemCleanupSet(context.getSource(), false)))
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> addItemCleanupEntry(context.getSource(), StringArgumentType.getString(context, "item"), false))))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                                .suggests(WorldologyCommands::suggestItems)
                                                .executes(context -> removeItemCleanupEntry(context.getSource(), StringArgumentType.getString(context, "item"), false))))))
                .then(safeZoneRoot("safezone"))
                .then(territoryRoot("territory"));

        // The root must be registered before the next line, because
        // getRoot().getChild("worldology") looks up the node that this call inserts.
        dispatcher.register(root);
        // The redirect forwards everything after "sw" to the worldology node's children. For
        // example, "/sw tpb confirm" behaves exactly like "/worldology tpb confirm". The teleport
        // buttons built in queueTeleport and showTeleportTags click-run this short form, so
        // removing the alias breaks them.
        dispatcher.register(class_2170.method_9247("sw").redirect(dispatcher.getRoot().getChild("worldology")));

        // This is a top-level command with no permission requirement. respondWorldBoss itself
        // deals with a source that has no player.
        dispatcher.register(class_2170.method_9247("worldbossvote")
                .then(class_2170.method_9247("accept").executes(context -> respondWorldBoss(context.getSource(), true)))
                .then(class_2170.method_9247("decline").executes(context -> respondWorldBoss(context.getSource(), false))));

        // These are the targets of the yes/no buttons sent in beginItemCleanupVote. They are open
        // to everyone, and membership is checked in respondItemCleanupVote.
        dispatcher.register(class_2170.method_9247("itemcleanupvote")
                .then(class_2170.method_9247("yes").executes(context -> respondItemCleanupVote(context.getSource(), true)))
                .then(class_2170.method_9247("no").executes(context -> respondItemCleanupVote(context.getSource(), false))));

        // These are the targets of the buttons sent in beginMobCleanupVote. Membership and expiry
        // are checked in respondMobCleanupVote.
        dispatcher.register(class_2170.method_9247("mobcleanupvote")
                .then(class_2170.method_9247("yes").executes(context -> respondMobCleanupVote(context.getSource(), true)))
                .then(class_2170.method_9247("no").executes(context -> respondMobCleanupVote(context.getSource(), false))));

        // safeZoneRoot builds a fresh subtree on each call. The same safezone commands therefore
        // exist both as "/worldology safezone" and as a standalone "/safezone", with identical
        // permission guards.
        dispatcher.register(safeZoneRoot("safezone"));
    }

    /**
     * This is the single admin gate, used by every requires() in this class and rechecked in
     * requestMobCleanup. It passes level 2 to method_9259 on the source.
     */
    private static boolean hasAdminPermission(class_2168 source) {
        return source.method_9259(2);
    }

    /**
     * Handles the safezone yes/no nodes. The manager's confirm result becomes the command result
     * directly. The player lookup runs first, so a source without a player fails there.
     */
    private static int respondSafeZone(class_2168 source, boolean accept) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).confirm(player, accept);
    }

    /**
     * The safezone subtree. yes/no answer a pending zone prompt. tp with no argument goes to your
     * own zone, and tp with a player argument is open to all. delete with a player argument and
     * list are admin-only, while delete with no argument removes your own zone. All rules beyond
     * these guards live in SafeZoneManager.
     */
    private static LiteralArgumentBuilder<class_2168> safeZoneRoot(String name) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9247("yes").executes(context -> respondSafeZone(context.getSource(), true)))
                .then(class_2170.method_9247("no").executes(context -> respondSafeZone(context.getSource(), false)))
                .then(class_2170.method_9247("tp")
                        .executes(context -> teleportOwnSafeZone(context.getSource()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(context -> teleportTargetSafeZone(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("delete")
                        .executes(context -> deleteOwnSafeZone(context.getSource()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .requires(WorldologyCommands::hasAdminPermission)
                                .executes(context -> deleteTargetSafeZone(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("list")
                        .requires(WorldologyCommands::hasAdminPermission)
                        .executes(context -> listSafeZones(context.getSource())));
    }

    /**
     * This and the four safezone handlers below share one pattern. They resolve the executing
     * player, then delegate to the per-server SafeZoneManager and return its integer as the
     * command result.
     */
    private static int deleteOwnSafeZone(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).deleteOwnedZone(player);
    }

    private static int teleportOwnSafeZone(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).teleportOwnedZone(player);
    }

    private static int teleportTargetSafeZone(class_2168 source, class_3222 target) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).teleportToPlayerZone(player, target);
    }

    private static int deleteTargetSafeZone(class_2168 source, class_3222 target) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).deletePlayerZone(player, target);
    }

    private static int listSafeZones(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return SafeZoneManager.get(source.method_9211()).listZones(player);
    }

    /**
     * Builds the territory subtree, which exists only under /worldology. A plan is created with
     * "create <name> start", then "create <name> end", then confirm, either named or bare.
     * Territories are addressed by name for delete and tpt, and by numeric id for settings and
     * set. Flags are passed as free words with on/off, and any validation of them happens in
     * TerritoryManager.
     */
    private static LiteralArgumentBuilder<class_2168> territoryRoot(String name) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9247("create")
                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                .then(class_2170.method_9247("start")
                                        .executes(context -> territoryStart(context.getSource(), StringArgumentType.getString(context, "name"))))
                                .then(class_2170.method_9247("end")
                                        .executes(context -> territoryEnd(context.getSource(), StringArgumentType.getString(context, "name"))))
                                .then(class_2170.method_9247("confirm")
                                        .executes(context -> territoryConfirm(context.getSource(), StringArgumentType.getString(context, "name"))))))
                .then(class_2170.method_9247("confirm")
                        .executes(context -> territoryConfirm(context.getSource())))
                .then(class_2170.method_9247("list")
                        .executes(context -> territoryList(context.getSource())))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("territory", StringArgumentType.word())
                                .suggests(WorldologyCommands::suggestTerritories)
                                .executes(context -> territoryDelete(context.getSource(), StringArgumentType.getString(context, "territory")))))
                .then(class_2170.method_9247("border")
                        .then(class_2170.method_9247("on")
                                .executes(context -> territoryBorder(context.getSource(), true)))
                        .then(class_2170.method_9247("off")
                                .executes(context -> territoryBorder(context.getSource(), false))))
                .then(class_2170.method_9247("admin")
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> territoryAdmin(context.getSource(), class_2186.method_9315(context, "player"), true))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> territoryAdmin(context.getSource(), class_2186.method_9315(context, "player"), false)))))
                .then(class_2170.method_9247("visitor")
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> territoryVisitor(context.getSource(), class_2186.method_9315(context, "player"), true))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> territoryVisitor(context.getSource(), class_2186.method_9315(context, "player"), false)))))
                .then(class_2170.method_9247("settings")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .executes(context -> territorySettings(context.getSource(), IntegerArgumentType.getInteger(context, "id")))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("flag", StringArgumentType.word())
                                        .then(class_2170.method_9247("on")
                                                .executes(context -> territorySetFlag(context.getSource(), IntegerArgumentType.getInteger(context, "id"), StringArgumentType.getString(context, "flag"), true)))
                                        .then(class_2170.method_9247("off")
                                                .executes(context -> territorySetFlag(context.getSource(), IntegerArgumentType.getInteger(context, "id"), StringArgumentType.getString(context, "flag"), false))))));
    }

    /**
     * The id is resolved with byId, and the result is handed to showSettings unchanged. How an
     * unknown id is reported is left to showSettings.
     */
    private static int territorySettings(class_2168 source, int id) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        TerritoryManager manager = TerritoryManager.get(source.method_9211());
        return manager.showSettings(player, manager.byId(id));
    }

    /**
     * The raw flag word and the on/off value go straight to setFlag. The id is not looked up here.
     */
    private static int territorySetFlag(class_2168 source, int id, String flag, boolean on) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).setFlag(player, id, flag, on);
    }

    /**
     * Starts a named plan. Unlike the end and confirm steps, starting does not receive the
     * WorldProgressState.
     */
    private static int territoryStart(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).beginPlan(player, name);
    }

    /**
     * Ending a named plan also passes the server's WorldProgressState to the manager.
     */
    private static int territoryEnd(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211())
                .endPlan(player, WorldProgressState.get(source.method_9211()), name);
    }

    /**
     * The named confirm used by "create <name> confirm". It receives the progress state, like
     * endPlan.
     */
    private static int territoryConfirm(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211())
                .confirmPlan(player, WorldProgressState.get(source.method_9211()), name);
    }

    /**
     * A name-less counterpart of the named territoryStart.
     */
    private static int territoryStart(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).beginPlan(player);
    }

    /**
     * A name-less counterpart of the named territoryEnd. It still passes the progress state.
     */
    private static int territoryEnd(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).endPlan(player, WorldProgressState.get(source.method_9211()));
    }

    /**
     * Reached from the bare "territory confirm" node. It confirms without naming the plan.
     */
    private static int territoryConfirm(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).confirmPlan(player, WorldProgressState.get(source.method_9211()));
    }

    private static int territoryList(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).listTerritories(player);
    }

    /**
     * Visibility is set through the static TerritoryManager.setBoundaryVisible for this player
     * only, without fetching a per-server manager. The command always reports success.
     */
    private static int territoryBorder(class_2168 source, boolean enabled) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        TerritoryManager.setBoundaryVisible(player, enabled);
        source.method_9226(() -> class_2561.method_43471(enabled
                ? "message.garnovel_worldology.territory.border_on"
                : "message.garnovel_worldology.territory.border_off"), false);
        return 1;
    }

    /**
     * Deletion is by the typed name. The suggestions offer only names visible to the player, but
     * any word is accepted here.
     */
    private static int territoryDelete(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        return TerritoryManager.get(source.method_9211()).deleteTerritory(player, name);
    }

    /**
     * A single handler covers both "admin add" and "admin remove". The boolean picks the manager
     * method, and that method's result becomes the command result.
     */
    private static int territoryAdmin(class_2168 source, class_3222 target, boolean add) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        TerritoryManager manager = TerritoryManager.get(source.method_9211());
        return add ? manager.addAdmin(player, target) : manager.removeAdmin(player, target);
    }

    /**
     * The visitor counterpart of territoryAdmin, with the same add/remove switch.
     */
    private static int territoryVisitor(class_2168 source, class_3222 target, boolean add) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        TerritoryManager manager = TerritoryManager.get(source.method_9211());
        return add ? manager.addVisitor(player, target) : manager.removeVisitor(player, target);
    }

    /**
     * A public prompt for other code to call. It returns silently for a null player, a null tier
     * or NOVICE. It stores no pending state, so confirmWorldLevelSync re-reads the player's
     * current tier instead of the tier shown here. A prompt for HERO, for example, confirms to
     * "not_needed".
     */
    public static void promptWorldLevelSync(class_3222 player, RegionTier targetTier) {
        if (player == null || targetTier == null || targetTier == RegionTier.NOVICE) {
            return;
        }
        class_5250 yes = button(
                class_2561.method_43471("message.garnovel_worldology.common.yes"),
                class_124.field_1060,
                "/worldology sync confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.confirm_world_sync")
        );
        class_5250 no = button(
                class_2561.method_43471("message.garnovel_worldology.common.no"),
                class_124.field_1061,
                "/worldology sync cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.cancel_action")
        );
        // The prompt text is followed by a space, the yes button, another space and the no button,
        // all joined into one message sent to the player.
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.sync.prompt", targetTier.displayName())
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
    }

    /**
     * Only LORD or RULER can be synced. The player's own current tier becomes the server-wide
     * global override. For example, a RULER player confirming sets the override to RULER for
     * everyone, while a VETERAN player gets "not_needed" and result 0.
     */
    private static int confirmWorldLevelSync(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        RegionTier targetTier = progress.getTier();
        if (targetTier != RegionTier.LORD && targetTier != RegionTier.RULER) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.sync.not_needed"));
            return 0;
        }
        state.setGlobalOverride(targetTier);
        state.method_80();
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.sync.applied", targetTier.displayName()), true);
        return 1;
    }

    /**
     * Nothing was stored by the prompt, so there is nothing to remove. The cancel only
     * acknowledges.
     */
    private static int cancelWorldLevelSync(class_2168 source) throws CommandSyntaxException {
        // The result is discarded. The call is kept so that a source without a player fails here,
        // as it does for confirm.
        source.method_9207();
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.sync.cancelled"), false);
        return 1;
    }

    /**
     * Applies the mode at once with no confirmation. It is used directly by "mode restricted", by
     * a FREE request from a source without a player, and by a confirmed FREE request.
     */
    private static int setExplorationMode(class_2168 source, ExplorationMode mode) {
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        state.setExplorationMode(mode);
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.mode.changed", mode.displayName()), true);
        return 1;
    }

    /**
     * Only FREE needs confirmation. If the player lookup throws, for example from the console,
     * FREE is applied immediately instead of being queued.
     */
    private static int requestExplorationModeChange(class_2168 source, ExplorationMode mode) {
        if (mode != ExplorationMode.FREE) {
            return setExplorationMode(source, mode);
        }
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception ignored) {
            return setExplorationMode(source, mode);
        }
        // This overwrites any other pending action of this player. The request expires
        // CONFIRM_TIMEOUT_TICKS after the current server time.
        PENDING_ACTIONS.put(player.method_5667(), new PendingAction(PendingActionType.MODE_FREE, source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS));
        class_5250 yes = button(
                class_2561.method_43471("message.garnovel_worldology.common.yes"),
                class_124.field_1060,
                "/worldology mode confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.confirm_free_mode")
        );
        class_5250 no = button(
                class_2561.method_43471("message.garnovel_worldology.common.later"),
                class_124.field_1061,
                "/worldology mode cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.cancel_action")
        );
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.mode.free_confirm")
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
        return 1;
    }

    /**
     * INSIDE is open to everyone, while OUTSIDE and ALL need admin rights. That rule is checked
     * here as well as on the tree nodes. Confirming does not clear mobs directly but starts a mob
     * cleanup vote.
     */
    private static int requestMobCleanup(class_2168 source, MobCleanupRequest request) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (request != MobCleanupRequest.INSIDE && !hasAdminPermission(source)) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.mobcleanup.inside_only"));
            return 0;
        }

        // An exhaustive switch expression over MobCleanupRequest. Adding a request kind without a
        // matching PendingActionType fails to compile here.
        PENDING_ACTIONS.put(player.method_5667(), new PendingAction(
                switch (request) {
                    case INSIDE -> PendingActionType.CLEAR_MOBS_INSIDE;
                    case OUTSIDE -> PendingActionType.CLEAR_MOBS_OUTSIDE;
                    case ALL -> PendingActionType.CLEAR_MOBS_ALL;
                },
                source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS
        ));
        class_5250 yes = button(
                class_2561.method_43471("message.garnovel_worldology.common.yes"),
                class_124.field_1060,
                "/worldology clearmobs confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.confirm_clear_mobs")
        );
        class_5250 no = button(
                class_2561.method_43471("message.garnovel_worldology.common.no"),
                class_124.field_1061,
                "/worldology clearmobs cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.cancel_action")
        );
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.clear_mobs.request")
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
        return 1;
    }

    /**
     * Anyone may request an item cleanup. The request is stored as CLEAR_ITEMS_NOW and, once
     * confirmed, becomes a server-wide vote rather than an immediate clear.
     */
    private static int requestItemCleanup(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PENDING_ACTIONS.put(player.method_5667(), new PendingAction(PendingActionType.CLEAR_ITEMS_NOW, source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS));
        class_5250 yes = button(
                class_2561.method_43471("message.garnovel_worldology.common.yes"),
                class_124.field_1060,
                "/worldology itemcleanup confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.confirm_clear_loot")
        );
        class_5250 no = button(
                class_2561.method_43471("message.garnovel_worldology.common.no"),
                class_124.field_1061,
                "/worldology itemcleanup cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.cancel_action")
        );
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.clear_loot.request")
                .method_10852(class_2561.method_43470(" "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
        return 1;
    }

    /**
     * Checks happen in order: existence, then expiry, then removal, then dispatch. The expiry test
     * is strictly greater-than. A request made at time 1000 expires at 1400, so a confirm at 1400
     * still runs while one at 1401 is rejected.
     */
    private static int confirmPendingAction(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PendingAction pending = PENDING_ACTIONS.get(player.method_5667());
        if (pending == null) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.pending.none"));
            return 0;
        }
        if (source.method_9211().method_3780() > pending.expiresAt()) {
            PENDING_ACTIONS.remove(player.method_5667());
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.pending.expired"));
            return 0;
        }

        // The entry is removed before dispatch, so a single request can be confirmed at most once,
        // even if the action itself then fails.
        PENDING_ACTIONS.remove(player.method_5667());
        return switch (pending.type()) {
            case MODE_FREE -> setExplorationMode(source, ExplorationMode.FREE);
            case CLEAR_MOBS_INSIDE -> beginMobCleanupVote(source, MobCleanupRequest.INSIDE);
            case CLEAR_MOBS_OUTSIDE -> beginMobCleanupVote(source, MobCleanupRequest.OUTSIDE);
            case CLEAR_MOBS_ALL -> beginMobCleanupVote(source, MobCleanupRequest.ALL);
            case CLEAR_ITEMS_NOW -> beginItemCleanupVote(source);
        };
    }

    /**
     * The slot is removed without checking whether anything was pending. The command reports
     * cancellation and returns 1 either way.
     */
    private static int cancelPendingAction(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PENDING_ACTIONS.remove(player.method_5667());
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.pending.cancelled"), false);
        return 1;
    }

    /**
     * forceSpawn reports success as a boolean. On failure, an error is shown and 0 is returned.
     */
    private static int spawnWorldBoss(class_2168 source) {
        if (!WorldBossManager.forceSpawn(source.method_9211())) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.worldboss.spawn_failed"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.worldboss.spawn_forced")
                .method_27695(class_124.field_1076, class_124.field_1067), true);
        return 1;
    }

    /**
     * teleportPlayerToBoss returns false when there is nothing to teleport to, which maps to the
     * "no_target" error.
     */
    private static int teleportToWorldBoss(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (!WorldBossManager.teleportPlayerToBoss(player)) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.worldboss.no_target"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.worldboss.teleported"), false);
        return 1;
    }

    /**
     * Returns the number of extra loot entries, so an empty pool gives 0. Each entry is sent as
     * its own line. The loop variable is effectively final, so each lambda captures its own id.
     */
    private static int listWorldBossLootPool(class_2168 source) {
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        Set<String> loot = state.getWorldBossExtraLoot();
        if (loot.isEmpty()) {
            source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.worldboss.lootpool.empty"), false);
            return 0;
        }
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.worldboss.lootpool.header"), false);
        for (String id : loot) {
            source.method_9226(() -> class_2561.method_43470("- " + id).method_27692(class_124.field_1075), false);
        }
        return loot.size();
    }

    /**
     * Reduces free-typed input to a bare id. It trims, cuts at the first '{', then cuts at the
     * first space. For example, " minecraft:diamond_sword{Damage:3} x" becomes
     * "minecraft:diamond_sword", and "minecraft:apple 5" becomes "minecraft:apple". Null becomes
     * "". Only the world boss loot commands use it.
     */
    private static String normalizeItemIdInput(String raw) {
        if (raw == null) {
            return "";
        }
        String value = raw.trim();
        int brace = value.indexOf('{');
        if (brace >= 0) {
            value = value.substring(0, brace).trim();
        }
        int space = value.indexOf(' ');
        if (space >= 0) {
            value = value.substring(0, space).trim();
        }
        return value;
    }

    /**
     * Takes the main-hand item's registry id and routes it through addWorldBossLoot, so held items
     * pass the same parsing and registry checks as typed ids.
     */
    private static int addHeldWorldBossLoot(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (player.method_6047().method_7960()) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.worldboss.lootpool.no_mainhand_item"));
            return 0;
        }
        class_2960 id = class_7923.field_41178.method_10221(player.method_6047().method_7909());
        if (id == null) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.worldboss.lootpool.unknown_mainhand_item"));
            return 0;
        }
        return addWorldBossLoot(source, id.toString());
    }

    /**
     * The id must parse and must be present in field_41178. The error echoes the raw input, not
     * the normalized form. The id is stored in its toString form, so equivalent inputs end up as
     * one set entry. A duplicate returns 0 with "already_exists", and a new entry returns 1.
     */
    private static int addWorldBossLoot(class_2168 source, String itemId) {
        class_2960 id = class_2960.method_12829(normalizeItemIdInput(itemId));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.item.invalid_id", itemId));
            return 0;
        }
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        boolean changed = state.addWorldBossExtraLoot(id.toString());
        source.method_9226(() -> class_2561.method_43469(changed
                ? "message.garnovel_worldology.worldboss.lootpool.added"
                : "message.garnovel_worldology.worldboss.lootpool.already_exists", id), false);
        return changed ? 1 : 0;
    }

    /**
     * Unlike adding, removal only requires a parseable id and not a registry entry. A stored id
     * whose item is no longer registered can therefore still be removed.
     */
    private static int removeWorldBossLoot(class_2168 source, String itemId) {
        class_2960 id = class_2960.method_12829(normalizeItemIdInput(itemId));
        if (id == null) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.item.invalid_id", itemId));
            return 0;
        }
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        boolean changed = state.removeWorldBossExtraLoot(id.toString());
        source.method_9226(() -> class_2561.method_43469(changed
                ? "message.garnovel_worldology.worldboss.lootpool.removed"
                : "message.garnovel_worldology.worldboss.lootpool.not_found", id), false);
        return changed ? 1 : 0;
    }

    /**
     * Any exception, whether from the player lookup or from handlePlayerDecision, is reported as
     * "player_only" with result 0.
     */
    private static int respondWorldBoss(class_2168 source, boolean accept) {
        try {
            class_3222 player = source.method_9207();
            WorldBossManager.handlePlayerDecision(player, accept);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.worldboss.player_only"));
            return 0;
        }
    }

    /**
     * One literal per tier, so settier lists all seven tiers without repeating the lambda.
     */
    private static LiteralArgumentBuilder<class_2168> tierLiteral(String literal, RegionTier tier) {
        return class_2170.method_9247(literal).executes(context -> setTier(context.getSource(), tier));
    }

    /**
     * Builds a literal that sets the global override to the given tier, for the "global" subtree.
     */
    private static LiteralArgumentBuilder<class_2168> globalLiteral(String literal, RegionTier tier) {
        return class_2170.method_9247(literal).executes(context -> setGlobal(context.getSource(), tier));
    }

    /**
     * Reads the "dimension" argument from the context. It only works when attached beneath a node
     * that defines that argument, as in "dimension set <dimension>".
     */
    private static LiteralArgumentBuilder<class_2168> dimensionTierLiteral(String literal, RegionTier tier) {
        return class_2170.method_9247(literal)
                .executes(context -> setDimensionTierOverride(
                        context.getSource(),
                        class_2232.method_9443(context, "dimension").toString(),
                        tier
                ));
    }

    /**
     * A tier literal for "dimension set current", which resolves the executing player's own world.
     */
    private static LiteralArgumentBuilder<class_2168> currentDimensionTierLiteral(String literal, RegionTier tier) {
        return class_2170.method_9247(literal)
                .executes(context -> setCurrentDimensionTierOverride(context.getSource(), tier));
    }

    /**
     * The feedback shows the level read after adminSetTier, so it reflects whatever level that
     * call assigned for the tier.
     */
    private static int setTier(class_2168 source, RegionTier tier) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.adminSetTier(tier);
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("World tier set to " + tier.displayName() + " (Lv." + progress.getLevel() + ")"), false);
        return 1;
    }

    /**
     * Reset reaches beyond the player. It also sets the server-wide global override to NOVICE and
     * drops the player's pending teleport. The player's PENDING_ACTIONS slot is left as it is.
     */
    private static int resetProgress(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.resetToNovice();
        state.setGlobalOverride(RegionTier.NOVICE);
        state.method_80();
        PENDING_TELEPORTS.remove(player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Worldology progress reset to Novice."), false);
        return 1;
    }

    /**
     * Any tier other than LORD takes the RULER branch. The tree only ever passes LORD or RULER.
     * Both branches also raise the global override to the same tier.
     */
    private static int completeAscension(class_2168 source, RegionTier tier) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        if (tier == RegionTier.LORD) {
            progress.completeLordQuest();
            state.setGlobalOverride(RegionTier.LORD);
        } else {
            progress.completeRulerQuest();
            state.setGlobalOverride(RegionTier.RULER);
        }
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("Ascension completed: " + tier.displayName()), false);
        return 1;
    }

    /**
     * The state is handed to forceCompleteCurrentQuest, then the same method_80 call follows as
     * after other progress changes.
     */
    private static int completeCurrentQuest(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.forceCompleteCurrentQuest(state);
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("Current ascension quest completed instantly."), false);
        return 1;
    }

    /**
     * The global override set here is what canTeleportToLockedArea passes to canAccess, so it
     * affects teleport checks for all players.
     */
    private static int setGlobal(class_2168 source, RegionTier tier) {
        WorldProgressState.get(source.method_9211()).setGlobalOverride(tier);
        source.method_9226(() -> class_2561.method_43470("Global override set to " + tier.displayName()), false);
        return 1;
    }

    /**
     * A source without a player makes the lookup throw, and the console usage hint is returned
     * with 0. Otherwise the id string of the player's world key is used as the dimension id.
     */
    private static int setCurrentDimensionTierOverride(class_2168 source, RegionTier tier) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception ignored) {
            source.method_9213(class_2561.method_43470("Use /worldology dimension set <dimension> <tier> from console."));
            return 0;
        }
        return setDimensionTierOverride(source, player.method_51469().method_27983().method_29177().toString(), tier);
    }

    /**
     * The override is written to the static WorldologyWorldConfig and saved right away. The
     * feedback shows the tier's level range, for example "(LV min-max)" taken from minLevel and
     * maxLevel.
     */
    private static int setDimensionTierOverride(class_2168 source, String rawDimensionId, RegionTier tier) {
        String dimensionId = normalizeDimensionId(rawDimensionId);
        if (dimensionId == null) {
            source.method_9213(class_2561.method_43470("Invalid dimension id: " + rawDimensionId));
            return 0;
        }
        WorldologyWorldConfig.setDimensionTierOverride(dimensionId, tier);
        WorldologyWorldConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43470(
                "Dimension tier override set: " + dimensionId + " -> " + tier.displayName()
                        + " (LV " + tier.minLevel() + "-" + tier.maxLevel() + ")"
        ), false);
        return 1;
    }

    /**
     * The clear counterpart of setCurrentDimensionTierOverride, with the same console fallback.
     */
    private static int clearCurrentDimensionTierOverride(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception ignored) {
            source.method_9213(class_2561.method_43470("Use /worldology dimension clear <dimension> from console."));
            return 0;
        }
        return clearDimensionTierOverride(source, player.method_51469().method_27983().method_29177().toString());
    }

    /**
     * The config is saved even when no override existed. The result is 1 only when an entry was
     * actually removed.
     */
    private static int clearDimensionTierOverride(class_2168 source, String rawDimensionId) {
        String dimensionId = normalizeDimensionId(rawDimensionId);
        if (dimensionId == null) {
            source.method_9213(class_2561.method_43470("Invalid dimension id: " + rawDimensionId));
            return 0;
        }
        boolean removed = WorldologyWorldConfig.clearDimensionTierOverride(dimensionId);
        WorldologyWorldConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43470(
                removed
                        ? "Dimension tier override cleared: " + dimensionId
                        : "No dimension tier override existed for: " + dimensionId
        ), false);
        return removed ? 1 : 0;
    }

    /**
     * The two defaults are always printed first. The result is the number of overrides, so 0 when
     * none are configured.
     */
    private static int listDimensionTierOverrides(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470(
                "Default exploration mode: " + WorldologyWorldConfig.DEFAULT_EXPLORATION_MODE.displayName()
        ), false);
        source.method_9226(() -> class_2561.method_43470(
                "Free mode forces region max mob level: " + WorldologyWorldConfig.FREE_MODE_FORCE_REGION_MAX_LEVEL
        ), false);
        if (WorldologyWorldConfig.dimensionTierOverrides().isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No dimension tier overrides configured."), false);
            return 0;
        }
        for (var entry : WorldologyWorldConfig.dimensionTierOverrides().entrySet()) {
            RegionTier tier = entry.getValue();
            source.method_9226(() -> class_2561.method_43470(
                    "- " + entry.getKey() + " -> " + tier.displayName()
                            + " (LV " + tier.minLevel() + "-" + tier.maxLevel() + ")"
            ), false);
        }
        return WorldologyWorldConfig.dimensionTierOverrides().size();
    }

    /**
     * Lowercases with Locale.ROOT before parsing, so "Minecraft:The_Nether" becomes
     * "minecraft:the_nether". Returns null when the id does not parse. The input must not be null.
     */
    private static String normalizeDimensionId(String rawDimensionId) {
        class_2960 id = class_2960.method_12829(rawDimensionId.toLowerCase(Locale.ROOT));
        return id == null ? null : id.toString();
    }

    /**
     * A blank summary still returns 1. A multi-line summary is split on newline characters, and
     * each line is sent as its own message.
     */
    private static int showQuest(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PlayerProgress progress = WorldProgressState.get(source.method_9211()).getOrCreate(player.method_5667());
        String summary = progress.getQuestSummary();
        if (summary.isBlank()) {
            source.method_9226(() -> class_2561.method_43470("No active ascension quest."), false);
            return 1;
        }
        for (String line : summary.split("\\n")) {
            source.method_9226(() -> class_2561.method_43470(line), false);
        }
        return 1;
    }

    /**
     * Replaces the player's current ascension quest, then follows with the same method_80 call.
     */
    private static int rerollQuest(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        progress.regenerateQuest();
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("Ascension quest regenerated."), false);
        return 1;
    }

    /**
     * A null period refreshes both daily and weekly objectives. Otherwise only the given period is
     * refreshed. Both paths receive the player and the server state.
     */
    private static int refreshObjectives(class_2168 source, DailyWeeklyObjective.Period period) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        if (period == null) {
            progress.forceRefreshObjectives(player, state);
            source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.objective.refreshed_all"), false);
        } else {
            progress.forceRefreshObjective(player, state, period);
            source.method_9226(() -> class_2561.method_43471(period == DailyWeeklyObjective.Period.DAILY
                    ? "message.garnovel_worldology.objective.refreshed_daily"
                    : "message.garnovel_worldology.objective.refreshed_weekly"), false);
        }
        return 1;
    }

    /**
     * Each keyword is a button that click-runs "/worldology locate biome <keyword>". That node is
     * admin-only, so the buttons only work for admins. The result is the keyword count.
     */
    private static int showBiomeTags(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Biome tags / keywords:"), false);
        for (String keyword : StructureTierCache.biomeKeywords()) {
            source.method_9226(() -> button(
                    class_2561.method_43470("- " + keyword),
                    class_124.field_1075,
                    "/worldology locate biome " + keyword,
                    class_2561.method_43471("message.garnovel_worldology.hover.search_biome")
            ), false);
        }
        return StructureTierCache.biomeKeywords().size();
    }

    /**
     * Each line shows the name, displayZh and required tier, and click-runs the admin "locate
     * structure" command with the profile name.
     */
    private static int showStructureTags(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Structure tags / keywords:"), false);
        for (StructureTierCache.StructureProfile profile : StructureTierCache.knownStructures()) {
            String label = "- " + profile.name() + " / " + profile.displayZh() + " [" + profile.requiredTier().displayName() + "]";
            source.method_9226(() -> button(
                    class_2561.method_43470(label),
                    class_124.field_1065,
                    "/worldology locate structure " + profile.name(),
                    class_2561.method_43471("message.garnovel_worldology.hover.search_structure")
            ), false);
        }
        return StructureTierCache.knownStructures().size();
    }

    /**
     * Two fixed buttons that run the "/sw" short form. The result is always 2.
     */
    private static int showTeleportTags(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Teleport confirm / cancel tags:"), false);
        source.method_9226(() -> button(
                class_2561.method_43470("- tpb confirm"),
                class_124.field_1060,
                "/sw tpb confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.teleport_confirm")
        ), false);
        source.method_9226(() -> button(
                class_2561.method_43470("- tpb cancel"),
                class_124.field_1061,
                "/sw tpb cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.teleport_cancel")
        ), false);
        return 2;
    }

    /**
     * Clears around the player's current block position using MOB_CLEAR_RANGE, and returns the
     * number removed.
     */
    private static int clearInsideMobs(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        int removed = MobCleanupManager.clearMobsNear(player.method_51469(), player.method_24515(), MOB_CLEAR_RANGE, false);
        source.method_9226(() -> class_2561.method_43470("Cleared " + removed + " hostile mobs inside monitored area."), false);
        return removed;
    }

    /**
     * Sums clearMobsOutsidePlayers over every world the server iterates. total is an
     * effectively-final copy because removed changes inside the loop and cannot be captured by the
     * lambda.
     */
    private static int clearOutsideMobs(class_2168 source) {
        int removed = 0;
        for (class_3218 world : source.method_9211().method_3738()) {
            removed += MobCleanupManager.clearMobsOutsidePlayers(world);
        }
        int total = removed;
        source.method_9226(() -> class_2561.method_43470("Cleared " + total + " hostile mobs outside monitored area."), false);
        return removed;
    }

    /**
     * Same pattern as clearOutsideMobs, but uses clearAllLoaded for each world.
     */
    private static int clearAllMobs(class_2168 source) {
        int removed = 0;
        for (class_3218 world : source.method_9211().method_3738()) {
            removed += MobCleanupManager.clearAllLoaded(world);
        }
        int total = removed;
        source.method_9226(() -> class_2561.method_43470("Cleared " + total + " hostile mobs from loaded worlds."), false);
        return removed;
    }

    /**
     * The query is first matched against the biome registry ids. No match is an error, and several
     * matches produce a clickable list whose count is returned. Only a single match goes on to the
     * tier check, the search and queueTeleport.
     */
    private static int locateBiome(class_2168 source, String query) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_3218 world = player.method_51469();
        class_2378<class_1959> biomeRegistry = world.method_30349().method_30530(class_7924.field_41236);
        List<class_2960> matches = findMatchingIds(biomeRegistry.method_10235(), query);
        if (matches.isEmpty()) {
            source.method_9213(class_2561.method_43470("No biome matched: " + query + " (use /worldology locate biome tags)"));
            return 0;
        }
        if (matches.size() > 1) {
            sendMatchList(source, "Biome", matches, "/worldology tpb biome ");
            return matches.size();
        }

        // getFirst is the Java 21 List method. The list holds exactly one element at this point.
        class_2960 biomeId = matches.getFirst();
        PlayerProgress progress = WorldProgressState.get(source.method_9211()).getOrCreate(player.method_5667());
        RegionTier requiredTier = BiomeTierResolver.resolve(world, biomeId, false);
        // The tier check comes before the search, so a locked biome never triggers the 6400-radius
        // search.
        if (!canTeleportToLockedArea(source, player, requiredTier, progress)) {
            sendTeleportFailure(source, requiredTier, progress.getTier());
            return 0;
        }

        // The predicate compares each biome entry against the chosen id. A null result means
        // nothing was found within the radius. Otherwise the first component of the result is the
        // position passed to queueTeleport.
        var result = world.method_42108(entry -> entry.method_40226(biomeId), player.method_24515(), BIOME_SEARCH_RADIUS, 32, 64);
        if (result == null) {
            source.method_9213(class_2561.method_43470("Biome not found within search radius: " + biomeId));
            return 0;
        }
        return queueTeleport(source, player, world, result.getFirst(), requiredTier, "biome " + biomeId);
    }

    /**
     * Only keywords known to StructureTierCache are supported, and the profile supplies both the
     * tag to search and the required tier. As with biomes, access is checked before method_8487
     * runs. A null position means nothing was found within STRUCTURE_SEARCH_RADIUS.
     */
    private static int locateStructure(class_2168 source, String query) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_3218 world = player.method_51469();
        StructureTierCache.StructureProfile profile = StructureTierCache.findStructure(query);
        if (profile == null) {
            source.method_9213(class_2561.method_43470("Unsupported structure keyword. Use /worldology locate structure tags to see available structure labels."));
            return 0;
        }
        PlayerProgress progress = WorldProgressState.get(source.method_9211()).getOrCreate(player.method_5667());
        if (!canTeleportToLockedArea(source, player, profile.requiredTier(), progress)) {
            sendTeleportFailure(source, profile.requiredTier(), progress.getTier());
            return 0;
        }

        class_2338 result = world.method_8487(profile.tag(), player.method_24515(), STRUCTURE_SEARCH_RADIUS, false);
        if (result == null) {
            source.method_9213(class_2561.method_43470("Structure not found within search radius: " + profile.name()));
            return 0;
        }
        return queueTeleport(source, player, world, result, profile.requiredTier(), "structure " + profile.name());
    }

    /**
     * A source without a player gets no suggestions. Ids are sorted alphabetically and matched by
     * substring on the full id or its path. The list is capped at 50, so blank input shows the
     * first 50 ids alphabetically.
     */
    private static CompletableFuture<Suggestions> suggestBiomes(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        class_3222 player;
        try {
            player = context.getSource().method_9207();
        } catch (Exception ignored) {
            return builder.buildFuture();
        }

        class_2378<class_1959> biomeRegistry = player.method_51469().method_30349().method_30530(class_7924.field_41236);
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        biomeRegistry.method_10235().stream()
                .sorted(Comparator.comparing(class_2960::toString))
                .map(class_2960::toString)
                .filter(id -> remaining.isBlank()
                        || id.toLowerCase(Locale.ROOT).contains(remaining)
                        || class_2960.method_60654(id).method_12832().toLowerCase(Locale.ROOT).contains(remaining))
                .limit(50)
                .forEach(id -> builder.suggest(id));
        return builder.buildFuture();
    }

    /**
     * No player is needed. Names or display names that match get a suggestion whose tooltip shows
     * displayZh. The list is not capped.
     */
    private static CompletableFuture<Suggestions> suggestStructures(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        StructureTierCache.knownStructures().stream()
                .sorted(Comparator.comparing(StructureTierCache.StructureProfile::name))
                .forEach(profile -> {
                    if (remaining.isBlank()
                            || profile.name().toLowerCase(Locale.ROOT).contains(remaining)
                            || profile.displayZh().toLowerCase(Locale.ROOT).contains(remaining)) {
                        builder.suggest(profile.name(), class_2561.method_43470(profile.displayZh()));
                    }
                });
        return builder.buildFuture();
    }

    /**
     * Only names that visibleTerritoryNames returns for this player are offered, matched by
     * case-insensitive substring.
     */
    private static CompletableFuture<Suggestions> suggestTerritories(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        class_3222 player;
        try {
            player = context.getSource().method_9207();
        } catch (Exception ignored) {
            return builder.buildFuture();
        }
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        TerritoryManager.get(context.getSource().method_9211()).visibleTerritoryNames(player).stream()
                .filter(name -> remaining.isBlank() || name.toLowerCase(Locale.ROOT).contains(remaining))
                .forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * When player.method_7337() is true, the progress check is skipped entirely. Otherwise
     * canAccess decides, given the required tier and the current server-wide global override.
     */
    private static boolean canTeleportToLockedArea(class_2168 source, class_3222 player, RegionTier requiredTier, PlayerProgress progress) {
        return player.method_7337()
                || progress.canAccess(requiredTier, WorldProgressState.get(source.method_9211()).getGlobalOverride());
    }

    /**
     * Sends two error lines: a general failure message and the required tier next to the player's
     * current tier.
     */
    private static void sendTeleportFailure(class_2168 source, RegionTier requiredTier, RegionTier currentTier) {
        source.method_9213(class_2561.method_43471("message.garnovel_worldology.teleport.failed_requirement"));
        source.method_9213(class_2561.method_43469(
                "message.garnovel_worldology.teleport.requirement_detail",
                requiredTier.displayName(),
                currentTier.displayName()
        ));
    }

    /**
     * Stores the world as an id string, the position, the required tier (rechecked on confirm),
     * the label and the expiry. Any earlier pending teleport is replaced. The buttons click-run
     * "/sw tpb confirm" and "/sw tpb cancel", so the sw redirect must exist.
     */
    private static int queueTeleport(class_2168 source, class_3222 player, class_3218 world, class_2338 target, RegionTier requiredTier, String label) {
        long expiresAt = source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS;
        PENDING_TELEPORTS.put(player.method_5667(), new PendingTeleport(
                world.method_27983().method_29177().toString(),
                target.method_10062(),
                requiredTier,
                label,
                expiresAt
        ));
        class_5250 confirm = button(
                class_2561.method_43471("message.garnovel_worldology.teleport.confirm_button"),
                class_124.field_1060,
                "/sw tpb confirm",
                class_2561.method_43471("message.garnovel_worldology.hover.teleport_now")
        );
        class_5250 cancel = button(
                class_2561.method_43471("message.garnovel_worldology.teleport.cancel_button"),
                class_124.field_1061,
                "/sw tpb cancel",
                class_2561.method_43471("message.garnovel_worldology.hover.teleport_cancel")
        );
        source.method_9226(() -> class_2561.method_43470("Found " + label + " at " + target.method_10263() + ", " + target.method_10264() + ", " + target.method_10260() + " | Required tier: " + requiredTier.displayName() + " ")
                .method_10852(confirm)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(cancel), false);
        return 1;
    }

    /**
     * Checks run in order: pending entry, expiry with strict greater-than, tier recheck with
     * current progress and global override, world lookup, then safe-spot search. Only a completed
     * teleport removes the entry. A tier or world failure leaves it in place until expiry or
     * cancel.
     */
    private static int confirmTeleport(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PendingTeleport pending = PENDING_TELEPORTS.get(player.method_5667());
        if (pending == null) {
            source.method_9213(class_2561.method_43470("No pending teleport request."));
            return 0;
        }
        if (source.method_9211().method_3780() > pending.expiresAt()) {
            PENDING_TELEPORTS.remove(player.method_5667());
            source.method_9213(class_2561.method_43470("Teleport request expired."));
            return 0;
        }
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(player.method_5667());
        if (!canTeleportToLockedArea(source, player, pending.requiredTier(), progress)) {
            sendTeleportFailure(source, pending.requiredTier(), progress.getTier());
            return 0;
        }

        // The stored string came from a world key's id, so it parses back into a key for the
        // dimension registry.
        class_3218 world = source.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(pending.worldId())));
        if (world == null) {
            source.method_9213(class_2561.method_43470("Target world is not available."));
            return 0;
        }

        class_2338 safePos = findReliableTeleportPos(world, pending.pos());

        // Adding 0.5 to x and z centers the player in the block column. The current yaw and pitch
        // are kept.
        player.method_14251(world, safePos.method_10263() + 0.5, safePos.method_10264(), safePos.method_10260() + 0.5, player.method_36454(), player.method_36455());
        PENDING_TELEPORTS.remove(player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Teleported to " + pending.label() + " @ " + safePos.method_10263() + ", " + safePos.method_10264() + ", " + safePos.method_10260() + "."), false);
        return 1;
    }

    /**
     * Teleports to a visible territory's stored center straight away, with no confirmation step
     * and no tier check, using the same safe-spot search as tpb.
     */
    private static int teleportToTerritory(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        TerritoryManager.Territory territory = TerritoryManager.get(source.method_9211()).visibleTerritoryByName(player, name);
        if (territory == null) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.territory.not_found", name));
            return 0;
        }
        class_3218 world = source.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(territory.worldId())));
        if (world == null) {
            source.method_9213(class_2561.method_43470("Target world is not available."));
            return 0;
        }
        class_2338 safePos = findReliableTeleportPos(world, territory.center());
        player.method_14251(world, safePos.method_10263() + 0.5, safePos.method_10264(), safePos.method_10260() + 0.5, player.method_36454(), player.method_36455());
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.territory.teleported", territory.name()), false);
        return 1;
    }

    /**
     * Searches outward from the target. It first tries the origin column, then square rings of
     * radius 2, 4, 6, 8, 12 and 16; the odd radii and 10 and 14 are skipped. Every candidate's
     * height is clamped to between 8 below and 32 above the origin. If nothing passes, it takes
     * the method_8598 height at the origin, or one block above it if that spot is not standable.
     */
    private static class_2338 findReliableTeleportPos(class_3218 world, class_2338 origin) {
        class_2338 best = tryFindStandable(world, origin, 0, 8, 32);
        if (best != null) {
            return best;
        }
        for (int radius : new int[]{2, 4, 6, 8, 12, 16}) {
            best = tryFindStandable(world, origin, radius, 8, 32);
            if (best != null) {
                return best;
            }
        }
        class_2338 fallback = world.method_8598(class_2902.class_2903.field_13203, origin);
        if (isStandable(world, fallback)) {
            return fallback;
        }
        return fallback.method_10084();
    }

    /**
     * Radius 0 tests a single column. Otherwise only the ring's perimeter is scanned, where |dx|
     * or |dz| equals the radius. Radius 2 checks 25 minus 9 = 16 columns, lowest dx first and then
     * lowest dz, and the first standable one wins.
     */
    private static class_2338 tryFindStandable(class_3218 world, class_2338 origin, int radius, int minYOffset, int maxYOffset) {
        if (radius == 0) {
            class_2338 candidate = resolveSurfaceCandidate(world, origin, minYOffset, maxYOffset);
            return isStandable(world, candidate) ? candidate : null;
        }

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Skips interior cells, since they were covered by smaller rings or the origin
                // pass.
                if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                    continue;
                }
                class_2338 candidate = resolveSurfaceCandidate(world, origin.method_10069(dx, 0, dz), minYOffset, maxYOffset);
                if (isStandable(world, candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Clamps the method_8598 height into [origin y - minYOffset, origin y + maxYOffset] while
     * keeping x and z. With offsets 8 and 32 and origin y 64: a top of 40 gives max(56, min(96,
     * 40)) = 56, and a top of 150 gives 96.
     */
    private static class_2338 resolveSurfaceCandidate(class_3218 world, class_2338 around, int minYOffset, int maxYOffset) {
        class_2338 top = world.method_8598(class_2902.class_2903.field_13203, around);
        class_2338 min = around.method_10087(minYOffset);
        class_2338 max = around.method_10086(maxYOffset);
        int y = Math.max(min.method_10264(), Math.min(max.method_10264(), top.method_10264()));
        return new class_2338(around.method_10263(), y, around.method_10260());
    }

    /**
     * Four checks run in order, and any failure returns false. The first is a height margin: above
     * method_31607 plus 1 and below method_31600 minus 2. The second is method_24794 on both the
     * feet and head positions. The third requires both the feet and head states to pass
     * method_26215. The last requires the ground state to pass method_26206 on field_11036 while
     * its fluid state fails method_15771.
     */
    private static boolean isStandable(class_3218 world, class_2338 pos) {
        if (pos.method_10264() <= world.method_31607() + 1 || pos.method_10264() >= world.method_31600() - 2) {
            return false;
        }
        if (!world.method_24794(pos) || !world.method_24794(pos.method_10084())) {
            return false;
        }
        class_2680 feet = world.method_8320(pos);
        class_2680 head = world.method_8320(pos.method_10084());
        class_2680 ground = world.method_8320(pos.method_10074());
        if (!feet.method_26215() || !head.method_26215()) {
            return false;
        }
        if (!ground.method_26206(world, pos.method_10074(), class_2350.field_11036)) {
            return false;
        }
        return !ground.method_26227().method_15771();
    }

    /**
     * Removes without checking that anything was pending, and always reports cancellation.
     */
    private static int cancelTeleport(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        PENDING_TELEPORTS.remove(player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Pending teleport cancelled."), false);
        return 1;
    }

    /**
     * Lowercases and trims the query, then looks for exact equality with the full id or the path;
     * exact hits are all returned, sorted. With no exact hit, substring hits are returned sorted
     * and capped at 8. For example, ids a:forest, b:forest and a:dark_forest with query "forest"
     * give [a:forest, b:forest]. A whitespace-only query trims to "" and matches every id as a
     * substring hit.
     */
    private static List<class_2960> findMatchingIds(Iterable<class_2960> ids, String query) {
        String normalized = query.toLowerCase(Locale.ROOT).trim();
        List<class_2960> exact = new ArrayList<>();
        List<class_2960> fuzzy = new ArrayList<>();
        for (class_2960 id : ids) {
            String full = id.toString().toLowerCase(Locale.ROOT);
            String path = id.method_12832().toLowerCase(Locale.ROOT);
            if (full.equals(normalized) || path.equals(normalized)) {
                exact.add(id);
            } else if (full.contains(normalized) || path.contains(normalized)) {
                fuzzy.add(id);
            }
        }
        if (!exact.isEmpty()) {
            exact.sort(Comparator.comparing(class_2960::toString));
            return exact;
        }
        fuzzy.sort(Comparator.comparing(class_2960::toString));
        return fuzzy.size() > 8 ? new ArrayList<>(fuzzy.subList(0, 8)) : fuzzy;
    }

    /**
     * Each match becomes a button that runs commandPrefix plus the full id. A clicked biome
     * therefore re-runs the locate with an exact id, which then matches only once.
     */
    private static void sendMatchList(class_2168 source, String typeName, List<class_2960> matches, String commandPrefix) {
        source.method_9226(() -> class_2561.method_43470(typeName + " matches:"), false);
        for (class_2960 match : matches) {
            class_5250 button = button(
                    class_2561.method_43470("- " + match),
                    class_124.field_1054,
                    commandPrefix + match,
                    class_2561.method_43470("Use this target")
            );
            // The button is built once outside the lambda, and the supplier returns that same
            // component.
            source.method_9226(() -> button, false);
        }
    }

    /**
     * Calls method_27661 on both the text and the hover component, then applies the given
     * formatting, method_10982(true), a click event that runs the command, and a hover event
     * showing the hover text.
     */
    private static class_5250 button(class_2561 text, class_124 formatting, String command, class_2561 hover) {
        return text.method_27661().method_10862(
                class_2583.field_24360
                        .method_10977(formatting)
                        .method_10982(true)
                        .method_10958(new class_2558(class_2558.class_2559.field_11750, command))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342, hover.method_27661()))
        );
    }

    /**
     * Counts supported mobs around the player within NEARBY_MOB_CAP_RANGE and prints that count
     * against NEARBY_MOB_CAP. It then prints the same-type cap settings and the three config file
     * paths.
     */
    private static int showMobDebug(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        int nearby = MobCleanupManager.countNearbySupportedMobs(player.method_51469(), player.method_24515(), WorldologyMobConfig.NEARBY_MOB_CAP_RANGE);
        source.method_9226(() -> class_2561.method_43470(
                "Nearby hostile mobs=" + nearby + "/" + WorldologyMobConfig.NEARBY_MOB_CAP
                        + " within " + WorldologyMobConfig.NEARBY_MOB_CAP_RANGE + " blocks"
        ), false);
        source.method_9226(() -> class_2561.method_43470(
                "Same-type cap=" + WorldologyMobConfig.SAME_TYPE_CAP + " within " + WorldologyMobConfig.SAME_TYPE_CAP_RANGE + " blocks"
        ), false);
        source.method_9226(() -> class_2561.method_43470(
                "Config files: config/garnovel_worldology_mob.properties / config/garnovel_worldology_exp.properties / config/garnovel_worldology_world.properties"
        ), false);
        return 1;
    }

    /**
     * Reloads world, mob and exp config in that order, then calls
     * GarnovelWorldologyMod.resetCleanupCountdowns.
     */
    private static int reloadMobConfig(class_2168 source) {
        WorldologyWorldConfig.reload(source.method_9211());
        WorldologyMobConfig.reload(source.method_9211());
        WorldologyExpConfig.reload(source.method_9211());
        GarnovelWorldologyMod.resetCleanupCountdowns();
        source.method_9226(() -> class_2561.method_43470("Worldology world / mob / exp config reloaded."), false);
        return 1;
    }

    /**
     * Refused while an unexpired vote exists. An expired one is simply replaced. At least one
     * player must be online, and the expected voters are exactly the players online at this
     * moment, so later joiners get "vote_not_member".
     */
    private static int beginItemCleanupVote(class_2168 source) {
        if (ACTIVE_ITEM_CLEANUP_VOTE != null && !ACTIVE_ITEM_CLEANUP_VOTE.isExpired(source.method_9211().method_3780())) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_active"));
            return 0;
        }
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        if (players.isEmpty()) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.players.none_online"));
            return 0;
        }
        class_3222 initiator;
        try {
            initiator = source.method_9207();
        } catch (Exception ignored) {
            // A source without a player leaves the initiator null. The vote then starts with no
            // automatic approval, and the request message names "someone".
            initiator = null;
        }
        ACTIVE_ITEM_CLEANUP_VOTE = new ItemCleanupVote(
                initiator == null ? null : initiator.method_5667(),
                source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS,
                players.stream().map(class_1297::method_5667).collect(Collectors.toSet())
        );
        class_5250 yes = button(class_2561.method_43471("message.garnovel_worldology.common.yes"), class_124.field_1060, "/itemcleanupvote yes", class_2561.method_43471("message.garnovel_worldology.hover.approve_loot_cleanup"));
        class_5250 no = button(class_2561.method_43471("message.garnovel_worldology.common.no"), class_124.field_1061, "/itemcleanupvote no", class_2561.method_43471("message.garnovel_worldology.hover.reject_loot_cleanup"));
        String who = initiator == null ? class_2561.method_43471("message.garnovel_worldology.someone").getString() : initiator.method_5477().getString();
        for (class_3222 target : players) {
            target.method_7353(class_2561.method_43469("message.garnovel_worldology.itemcleanup.vote_request", who)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(yes)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(no), false);
        }
        // The initiator approves only after the request has been sent. The immediate check below
        // means a lone online initiator passes the vote at once and the cleanup is queued within
        // this same command. With three players online, two more "yes" votes are needed.
        if (initiator != null) {
            ACTIVE_ITEM_CLEANUP_VOTE.approve(initiator.method_5667());
        }
        // The check's result is ignored here. Starting a vote reports 1 whether or not it passed
        // immediately.
        checkItemCleanupVoteResult(source.method_9211(), source);
        return 1;
    }

    /**
     * An expired vote is cleared when someone responds. Non-members are refused. A single "no"
     * from any member cancels the vote for everyone and is broadcast. A "yes" is added to a set,
     * so repeating it has no further effect, and then the vote is checked again.
     */
    private static int respondItemCleanupVote(class_2168 source, boolean approve) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        ItemCleanupVote vote = ACTIVE_ITEM_CLEANUP_VOTE;
        if (vote == null || vote.isExpired(source.method_9211().method_3780())) {
            ACTIVE_ITEM_CLEANUP_VOTE = null;
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_none"));
            return 0;
        }
        if (!vote.expected().contains(player.method_5667())) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_not_member"));
            return 0;
        }
        if (!approve) {
            ACTIVE_ITEM_CLEANUP_VOTE = null;
            source.method_9211().method_3760().method_43514(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_rejected"), false);
            return 0;
        }
        vote.approve(player.method_5667());
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_approved"), false);
        return checkItemCleanupVoteResult(source.method_9211(), source);
    }

    /**
     * The vote passes only when the approved set contains every UUID in the expected set, which
     * was fixed when the vote began. The field is cleared before clearing starts, so the same vote
     * cannot run twice.
     */
    private static int checkItemCleanupVoteResult(MinecraftServer server, class_2168 source) {
        ItemCleanupVote vote = ACTIVE_ITEM_CLEANUP_VOTE;
        if (vote == null) {
            return 0;
        }
        if (vote.approved().containsAll(vote.expected())) {
            ACTIVE_ITEM_CLEANUP_VOTE = null;
            server.method_3760().method_43514(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_passed"), false);
            return clearItemsNow(source);
        }
        return 1;
    }

    /**
     * For INSIDE, the voters are the online players in the initiator's world whose squared block
     * distance is at most 16384 (a 128-block range). The initiator is at distance 0, so they are
     * always included. For OUTSIDE and ALL, every online player votes. The initiator here must be
     * a player, so a source without a player throws.
     */
    private static int beginMobCleanupVote(class_2168 source, MobCleanupRequest request) throws CommandSyntaxException {
        if (ACTIVE_MOB_CLEANUP_VOTE != null && !ACTIVE_MOB_CLEANUP_VOTE.isExpired(source.method_9211().method_3780())) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.mobcleanup.vote_active"));
            return 0;
        }

        class_3222 initiator = source.method_9207();
        List<class_3222> players = request == MobCleanupRequest.INSIDE
                ? source.method_9211().method_3760().method_14571().stream()
                .filter(player -> player.method_51469() == initiator.method_51469())
                .filter(player -> player.method_24515().method_10262(initiator.method_24515()) <= MOB_CLEAR_RANGE * MOB_CLEAR_RANGE)
                .toList()
                : source.method_9211().method_3760().method_14571();

        if (players.isEmpty()) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.players.none_online"));
            return 0;
        }

        // The world id and block position are captured now. An INSIDE clear therefore runs around
        // where the vote began, even if the initiator moves before it passes.
        ACTIVE_MOB_CLEANUP_VOTE = new MobCleanupVote(
                initiator.method_5667(),
                request,
                initiator.method_51469().method_27983().method_29177().toString(),
                initiator.method_24515().method_10062(),
                source.method_9211().method_3780() + CONFIRM_TIMEOUT_TICKS,
                players.stream().map(class_1297::method_5667).collect(Collectors.toSet())
        );
        class_5250 yes = button(class_2561.method_43471("message.garnovel_worldology.common.yes"), class_124.field_1060, "/mobcleanupvote yes", class_2561.method_43471("message.garnovel_worldology.hover.confirm_clear_mobs"));
        class_5250 no = button(class_2561.method_43471("message.garnovel_worldology.common.no"), class_124.field_1061, "/mobcleanupvote no", class_2561.method_43471("message.garnovel_worldology.hover.cancel_action"));
        String who = initiator.method_5477().getString();
        for (class_3222 target : players) {
            target.method_7353(class_2561.method_43469("message.garnovel_worldology.mobcleanup.vote_request", who)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(yes)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(no), false);
        }
        // Auto-approves the initiator and returns the check result. If no one else qualified, for
        // example no other player within 128 blocks for INSIDE, the clear runs immediately and the
        // removed count becomes the result.
        ACTIVE_MOB_CLEANUP_VOTE.approve(initiator.method_5667());
        return checkMobCleanupVoteResult(source.method_9211(), source);
    }

    /**
     * Mirrors respondItemCleanupVote, including a single "no" cancelling the whole vote. The "not
     * a member" and "approved" replies reuse the item cleanup message keys.
     */
    private static int respondMobCleanupVote(class_2168 source, boolean approve) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        MobCleanupVote vote = ACTIVE_MOB_CLEANUP_VOTE;
        if (vote == null || vote.isExpired(source.method_9211().method_3780())) {
            ACTIVE_MOB_CLEANUP_VOTE = null;
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.mobcleanup.vote_none"));
            return 0;
        }
        if (!vote.expected().contains(player.method_5667())) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_not_member"));
            return 0;
        }
        if (!approve) {
            ACTIVE_MOB_CLEANUP_VOTE = null;
            source.method_9211().method_3760().method_43514(class_2561.method_43471("message.garnovel_worldology.mobcleanup.vote_rejected"), false);
            return 0;
        }
        vote.approve(player.method_5667());
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.itemcleanup.vote_approved"), false);
        return checkMobCleanupVoteResult(source.method_9211(), source);
    }

    /**
     * Until every expected voter has approved, this returns 1 and changes nothing. On passing, the
     * vote is cleared and the pass is broadcast before clearing. Feedback goes to the source of
     * whoever cast the deciding approval.
     */
    private static int checkMobCleanupVoteResult(MinecraftServer server, class_2168 source) {
        MobCleanupVote vote = ACTIVE_MOB_CLEANUP_VOTE;
        if (vote == null) {
            return 0;
        }
        if (!vote.approved().containsAll(vote.expected())) {
            return 1;
        }

        ACTIVE_MOB_CLEANUP_VOTE = null;
        server.method_3760().method_43514(class_2561.method_43471("message.garnovel_worldology.mobcleanup.vote_passed"), false);
        return switch (vote.request()) {
            case INSIDE -> {
                // Resolves the world stored when the vote began. If that world is gone, the switch
                // yields 0 without any message.
                class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(vote.worldId())));
                if (world == null) {
                    yield 0;
                }
                int removed = MobCleanupManager.clearMobsNear(world, vote.pos(), MOB_CLEAR_RANGE, false);
                source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.mobcleanup.cleared_count", removed), false);
                yield removed;
            }
            case OUTSIDE -> clearOutsideMobs(source);
            case ALL -> clearAllMobs(source);
        };
    }

    /**
     * A negative result from scheduleItemCleanup means a cleanup is already running. Otherwise the
     * queued count is reported and returned as the command result.
     */
    private static int clearItemsNow(class_2168 source) {
        int queued = CleanupBatchManager.scheduleItemCleanup(source.method_9211(), false);
        if (queued < 0) {
            source.method_9213(class_2561.method_43471("message.garnovel_worldology.itemcleanup.running"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.started", queued), false);
        return queued;
    }

    /**
     * Reports the period in minutes and the warning in seconds, using integer division. For
     * example, 18000 ticks / 20 / 60 = 15 minutes, and 1190 ticks / 20 = 59 seconds. The target
     * count is summed over all worlds at the moment of the call.
     */
    private static int showItemCleanupInfo(class_2168 source) {
        int targets = 0;
        for (class_3218 world : source.method_9211().method_3738()) {
            targets += ItemCleanupManager.countTargetItems(world);
        }
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.info.period", WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS / 20 / 60), false);
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.info.warning", WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS / 20), false);
        int targetsFinal = targets;
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.info.targets", targetsFinal), false);
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.info.whitelist", ItemCleanupManager.joined(WorldologyMobConfig.ITEM_CLEANUP_WHITELIST)), false);
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.info.blacklist", ItemCleanupManager.joined(WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST)), false);
        return 1;
    }

    private static int setItemCleanupMinutes(class_2168 source, int minutes) {
        // minutes is limited to 1..60, so the product is at most 72000 ticks and cannot overflow.
        WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS = minutes * 60 * 20;
        // Keeps the warning shorter than the period. For example, setting 1 minute gives a period
        // of 1200, and a warning of 1200 or more drops to 1180. The floor of 20 still applies when
        // the period is very short.
        if (WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS >= WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS) {
            WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS = Math.max(20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS - 20);
        }
        WorldologyMobConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.period_set", minutes), false);
        return 1;
    }

    private static int setItemCleanupWarningSeconds(class_2168 source, int seconds) {
        // Clamps the request to [20, period - 20] ticks. With a 1200-tick period, 300 seconds
        // means 6000 ticks, which becomes min(6000, 1180) = 1180. The reply reports the stored
        // value, here 59 seconds, rather than the requested 300.
        WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS = Math.max(20, Math.min(seconds * 20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS - 20));
        WorldologyMobConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.itemcleanup.warning_set", WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS / 20), false);
        return 1;
    }

    /**
     * The input is lowercased and must parse and exist in field_41178. No brace or space trimming
     * is done here. Adding to one list removes the id from the other, so this command never leaves
     * an id on both lists. The config is saved on every successful add.
     */
    private static int addItemCleanupEntry(class_2168 source, String rawId, boolean whitelist) {
        class_2960 id = class_2960.method_12829(rawId.toLowerCase(Locale.ROOT));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.item.invalid_id_spaced", rawId));
            return 0;
        }

        String normalized = id.toString();
        if (whitelist) {
            ItemCleanupManager.addToWhitelist(normalized);
            ItemCleanupManager.removeFromBlacklist(normalized);
        } else {
            ItemCleanupManager.addToBlacklist(normalized);
            ItemCleanupManager.removeFromWhitelist(normalized);
        }
        WorldologyMobConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43469(
                whitelist ? "message.garnovel_worldology.itemcleanup.whitelist_added" : "message.garnovel_worldology.itemcleanup.blacklist_added",
                normalized
        ), false);
        return 1;
    }

    /**
     * Only parsing is required. Removing an id that was not listed still saves and reports it as
     * removed, returning 1.
     */
    private static int removeItemCleanupEntry(class_2168 source, String rawId, boolean whitelist) {
        class_2960 id = class_2960.method_12829(rawId.toLowerCase(Locale.ROOT));
        if (id == null) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.item.invalid_id_spaced", rawId));
            return 0;
        }

        String normalized = id.toString();
        if (whitelist) {
            ItemCleanupManager.removeFromWhitelist(normalized);
        } else {
            ItemCleanupManager.removeFromBlacklist(normalized);
        }
        WorldologyMobConfig.save(source.method_9211());
        source.method_9226(() -> class_2561.method_43469(
                whitelist ? "message.garnovel_worldology.itemcleanup.whitelist_removed" : "message.garnovel_worldology.itemcleanup.blacklist_removed",
                normalized
        ), false);
        return 1;
    }

    /**
     * Prints the chosen list as one joined line and always returns 1.
     */
    private static int listItemCleanupSet(class_2168 source, boolean whitelist) {
        source.method_9226(() -> class_2561.method_43469(
                whitelist ? "message.garnovel_worldology.itemcleanup.whitelist_list" : "message.garnovel_worldology.itemcleanup.blacklist_list",
                ItemCleanupManager.joined(whitelist ? WorldologyMobConfig.ITEM_CLEANUP_WHITELIST : WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST)
        ), false);
        return 1;
    }

    /**
     * Needs no player. It offers item ids sorted alphabetically and matched by substring on the
     * full id or the path, capped at 80.
     */
    private static CompletableFuture<Suggestions> suggestItems(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        class_7923.field_41178.method_10235().stream()
                .sorted(Comparator.comparing(class_2960::toString))
                .filter(id -> remaining.isBlank()
                        || id.toString().toLowerCase(Locale.ROOT).contains(remaining)
                        || id.method_12832().toLowerCase(Locale.ROOT).contains(remaining))
                .limit(80)
                .forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }

    /**
     * getOrCreate adds an entry for a target who has none yet. The command result is the level
     * itself, for example 57 for a level-57 player.
     */
    private static int showPlayerWorldLevel(class_2168 source, class_3222 target) {
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        PlayerProgress progress = state.getOrCreate(target.method_5667());
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.level.player", target.method_5477(), progress.getLevel(), progress.getTier().displayName()), false);
        return progress.getLevel();
    }

    /**
     * Lists every online player with level and tier, creating progress entries as needed. The
     * result is the player count, or 0 with a notice when nobody is online.
     */
    private static int showAllWorldLevels(class_2168 source) {
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        if (players.isEmpty()) {
            source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.players.none_online"), false);
            return 0;
        }
        WorldProgressState state = WorldProgressState.get(source.method_9211());
        source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.level.all_header"), false);
        for (class_3222 player : players) {
            PlayerProgress progress = state.getOrCreate(player.method_5667());
            source.method_9226(() -> class_2561.method_43470("- " + player.method_5477().getString() + ": " + progress.getLevel() + " (" + progress.getTier().displayName() + ")"), false);
        }
        return players.size();
    }

    /**
     * A pending tpb target. The world is kept as an id string and resolved again on confirm. The
     * required tier is rechecked at that point, and the label is reused in the confirmation
     * message.
     */
    private record PendingTeleport(String worldId, class_2338 pos, RegionTier requiredTier, String label, long expiresAt) {
    }

    /**
     * INSIDE clears around a stored position within MOB_CLEAR_RANGE. OUTSIDE uses
     * clearMobsOutsidePlayers for each world, and ALL uses clearAllLoaded for each world.
     */
    private enum MobCleanupRequest {
        INSIDE,
        OUTSIDE,
        ALL
    }

    /**
     * One constant per confirmable action. confirmPendingAction and requestMobCleanup use
     * exhaustive switch expressions, so a new constant needs matching cases there or the code will
     * not compile.
     */
    private enum PendingActionType {
        MODE_FREE,
        CLEAR_MOBS_INSIDE,
        CLEAR_MOBS_OUTSIDE,
        CLEAR_MOBS_ALL,
        CLEAR_ITEMS_NOW
    }

    /**
     * The kind of action awaiting confirmation and the server time after which confirming is
     * refused.
     */
    private record PendingAction(PendingActionType type, long expiresAt) {
    }

    /**
     * Despite being a record, the vote is mutable, because approvals are added to the approved
     * set. The shorter constructor starts that set empty, and expected is fixed when the vote is
     * created.
     */
    private record ItemCleanupVote(UUID initiator, long expiresAt, Set<UUID> expected, Set<UUID> approved) {
        private ItemCleanupVote(UUID initiator, long expiresAt, Set<UUID> expected) {
            this(initiator, expiresAt, expected, new HashSet<>());
        }

        /**
         * Strictly greater-than, matching the pending-action rule, so a response at exactly
         * expiresAt still counts.
         */
        private boolean isExpired(long now) {
            return now > expiresAt;
        }

        /**
         * A set add, so a repeated approval from the same player changes nothing.
         */
        private void approve(UUID uuid) {
            approved.add(uuid);
        }
    }

    /**
     * A mob vote with the same approval model as ItemCleanupVote. It also carries the request kind
     * plus the world id and position captured at the start, which the INSIDE clear uses once the
     * vote passes.
     */
    private record MobCleanupVote(UUID initiator, MobCleanupRequest request, String worldId, class_2338 pos, long expiresAt, Set<UUID> expected, Set<UUID> approved) {
        private MobCleanupVote(UUID initiator, MobCleanupRequest request, String worldId, class_2338 pos, long expiresAt, Set<UUID> expected) {
            this(initiator, request, worldId, pos, expiresAt, expected, new HashSet<>());
        }

        /**
         * The same strict greater-than expiry rule as the other votes and pending actions.
         */
        private boolean isExpired(long now) {
            return now > expiresAt;
        }

        /**
         * Adding an approval twice has no effect, so the containsAll check counts each voter once.
         */
        private void approve(UUID uuid) {
            approved.add(uuid);
        }
    }
}
