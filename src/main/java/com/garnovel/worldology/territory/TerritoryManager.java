/*
 * Keeps a saved list of player-owned territories, each an axis-aligned rectangle of block columns
 * in one world covering the full height, and enforces who may enter and act inside them. A player
 * creates one in three steps: beginPlan stores the start corner, endPlan checks the rectangle up
 * to the current position and stores the end, and confirmPlan checks it again against the current
 * list and then adds it. Owners, admins and ops change members and flags through the command
 * methods. enforce is called repeatedly: it pushes out unpermitted players and hostile mobs, turns
 * flight on and off, and draws boundaries. The static guard methods check block, entity and
 * inventory actions against a territory's flags.
 */
package com.garnovel.worldology.territory;

import com.garnovel.worldology.mixin.DoubleInventoryAccessor;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.progress.PlayerProgress;
import com.garnovel.worldology.progress.WorldProgressState;
import com.garnovel.worldology.region.RegionTier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2401;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2586;
import net.minecraft.class_26;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Only the territories list and nextId are written by method_75 and read back by fromNbt. The
 * three static collections are held in memory only and are shared by every instance.
 */
public class TerritoryManager extends class_18 {
    /**
     * get uses this pair: fromNbt builds the manager from stored data when it exists, and the
     * no-argument constructor builds an empty one otherwise.
     */
    private static final class_18.class_8645<TerritoryManager> TYPE =
            new class_18.class_8645<>(TerritoryManager::new, TerritoryManager::fromNbt, null);
    /**
     * One plan per player UUID. beginPlan and endPlan create the entry on demand, and only a
     * successful confirmPlan removes it, so a failed or abandoned plan stays here.
     */
    private static final Map<UUID, PendingPlan> PENDING_PLANS = new HashMap<>();
    /**
     * Players toggled on by setBoundaryVisible. enforce draws particle outlines for each of them
     * on every run.
     */
    private static final Set<UUID> BOUNDARY_VIEWERS = new HashSet<>();
    /**
     * Holds only players whose field_7478 was switched on by updateManagerFlight. Because of this,
     * flight is taken away only from players who got it here and not from players who already had
     * it.
     */
    private static final Set<UUID> GRANTED_FLIGHT = new HashSet<>();
    /**
     * Searched in insertion order, and territoryAt returns the first match. validatePlan keeps a
     * new territory apart from existing ones in the same world, but loaded data is not checked
     * against that rule.
     */
    private final List<Territory> territories = new ArrayList<>();
    /**
     * Starts at 1 and goes up once per confirmed territory. It never goes down, so ids of deleted
     * territories are not handed out again.
     */
    private int nextId = 1;

    /**
     * Storage is always taken from server.method_30002(), so one manager serves every dimension.
     * Territories are told apart by their worldId string, not by which storage holds them.
     */
    public static TerritoryManager get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, "garnovel_worldology_territories");
    }

    /**
     * Any territory at the position counts, whatever its flags or members.
     */
    public static boolean isProtected(class_3218 world, class_2338 pos) {
        return get(world.method_8503()).territoryAt(world.method_27983(), pos) != null;
    }

    public static boolean canHostileSpawn(class_3218 world, class_2338 pos) {
        return !isProtected(world, pos);
    }

    public static boolean canEnter(class_3222 player, Territory territory) {
        return territory == null || territory.canEnter(player.method_5667());
    }

    /**
     * Linear scan in list order. Only x and z are compared inside the world, so y never matters.
     */
    public Territory territoryAt(class_5321<class_1937> worldKey, class_2338 pos) {
        for (Territory territory : territories) {
            if (territory.contains(worldKey, pos)) return territory;
        }
        return null;
    }

    /**
     * Looks only at the block the actor stands on, not at a target position. The result is
     * non-null only for the owner, an admin or an op.
     */
    public Territory editableTerritoryAt(class_3222 player) {
        Territory territory = territoryAt(player.method_51469().method_27983(), player.method_24515());
        return territory != null && (territory.canManage(player.method_5667()) || isOp(player)) ? territory : null;
    }

    public int beginPlan(class_3222 player) {
        return beginPlan(player, defaultName(player));
    }

    /**
     * Reuses an existing plan entry, replacing its name and start but leaving any earlier end as
     * it is.
     */
    public int beginPlan(class_3222 player, String name) {
        PendingPlan plan = PENDING_PLANS.computeIfAbsent(player.method_5667(), ignored -> new PendingPlan());
        plan.name = cleanName(name);
        plan.start = player.method_24515().method_10062();
        // The message shows the player's x and z, the same columns stored as the start.
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.start_set",
                player.method_31477(), player.method_31479()), false);
        // Return values in this class follow the command convention: 1 means success and 0 means
        // failure.
        return 1;
    }

    public int endPlan(class_3222 player, WorldProgressState progressState) {
        return endPlan(player, progressState, null);
    }

    /**
     * Uses the player's current block as the second corner and stores it only after every check
     * passes. A failed check leaves any earlier end in place.
     */
    public int endPlan(class_3222 player, WorldProgressState progressState, String name) {
        PendingPlan plan = PENDING_PLANS.computeIfAbsent(player.method_5667(), ignored -> new PendingPlan());
        if (name != null) plan.name = cleanName(name);
        // With no start corner set, the failure reuses the too_small reason.
        if (plan.start == null) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_failed",
                    class_2561.method_43471("message.garnovel_worldology.territory.reason.too_small")), false);
            return 0;
        }

        PlayerProgress progress = progressState.getOrCreate(player.method_5667());
        Validation validation = validatePlan(player, progress, plan.start, player.method_24515());
        if (!validation.ok()) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_failed",
                    validation.reason()), false);
            return 0;
        }
        String territoryName = plan.name == null ? defaultName(player) : plan.name;
        // Names must be unique only per owner, compared ignoring case. Another player may use the
        // same name.
        if (nameExists(player.method_5667(), territoryName, null)) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_failed",
                    class_2561.method_43471("message.garnovel_worldology.territory.reason.name_exists")), false);
            return 0;
        }

        plan.end = player.method_24515().method_10062();
        // The display number the new territory will get in listTerritories: owned count in all
        // worlds, plus one.
        int index = countOwned(player.method_5667()) + 1;
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_success_named",
                index, territoryName, validation.minX(), validation.minZ(), validation.maxX(), validation.maxZ()), false);
        return 1;
    }

    public int confirmPlan(class_3222 player, WorldProgressState progressState) {
        return confirmPlan(player, progressState, null);
    }

    /**
     * Repeats validatePlan on the stored corners because territories, tier or count may have
     * changed since endPlan. The new territory's worldId comes from the world the player is in at
     * confirm time.
     */
    public int confirmPlan(class_3222 player, WorldProgressState progressState, String name) {
        PendingPlan plan = PENDING_PLANS.get(player.method_5667());
        if (plan != null && name != null) plan.name = cleanName(name);
        if (plan == null || plan.start == null || plan.end == null) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.no_pending"), false);
            return 0;
        }
        PlayerProgress progress = progressState.getOrCreate(player.method_5667());
        Validation validation = validatePlan(player, progress, plan.start, plan.end);
        if (!validation.ok()) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_failed",
                    validation.reason()), false);
            return 0;
        }
        String territoryName = plan.name == null ? defaultName(player) : plan.name;
        if (nameExists(player.method_5667(), territoryName, null)) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.plan_failed",
                    class_2561.method_43471("message.garnovel_worldology.territory.reason.name_exists")), false);
            return 0;
        }

        // The id is read before nextId is incremented, so ids go 1, 2, 3 and so on.
        Territory territory = new Territory(nextId++, territoryName, player.method_5667(), player.method_7334().getName(),
                player.method_51469().method_27983().method_29177().toString(),
                validation.minX(), validation.minZ(), validation.maxX(), validation.maxZ());
        territories.add(territory);
        // The plan is dropped only after the territory is added, so a failed confirm keeps the
        // plan for another try.
        PENDING_PLANS.remove(player.method_5667());
        method_80();
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.confirmed", territory.id()), false);
        return 1;
    }

    /**
     * Numbers only the caller's own territories, from 1, in list order. The clickable action runs
     * the settings command with the stable id, not this display number.
     */
    public int listTerritories(class_3222 player) {
        int index = 0;
        for (Territory territory : territories) {
            if (!territory.owner().equals(player.method_5667())) continue;
            index++;
            String settings = "/worldology territory settings " + territory.id();
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.list_entry",
                            index, territory.name(), territory.minX(), territory.minZ(), territory.maxX(), territory.maxZ())
                    .method_27693(" ")
                    .method_10852(class_2561.method_43471("message.garnovel_worldology.territory.action.settings")
                            .method_27692(class_124.field_1075)
                            .method_27694(style -> style
                                    .method_10958(new class_2558(class_2558.class_2559.field_11750, settings))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                            class_2561.method_43470(settings)))
                            )), false);
        }
        if (index == 0) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.list_empty"), false);
        }
        // Returns how many owned territories were listed, or 0 when there were none.
        return index;
    }

    /**
     * Includes territories that are public or that the player owns, administers or visits. Op
     * status adds nothing here.
     */
    public List<String> visibleTerritoryNames(class_3222 player) {
        List<String> names = new ArrayList<>();

        for (Territory territory : territories) {
            if (territory.canEnter(player.method_5667())) names.add(territory.name());
        }
        return names;
    }

    /**
     * Returns the first entry-permitted territory whose name matches ignoring case. Names are
     * unique only per owner, so the list order decides which of two same-named territories is
     * returned.
     */
    public Territory visibleTerritoryByName(class_3222 player, String name) {
        String cleaned = cleanName(name);

        for (Territory territory : territories) {
            if (territory.canEnter(player.method_5667()) && territory.name().equalsIgnoreCase(cleaned)) {
                return territory;
            }
        }
        return null;
    }

    public int deleteTerritory(class_3222 player, String name) {
        String cleaned = cleanName(name);
        // The player's own territory whose name matches, ignoring case, is deleted. A match owned
        // only by others is refused, since only a territory's owner may delete it.
        boolean ownedByOthers = false;
        // Removing by index and returning at once keeps the loop from stepping past a shifted
        // element.
        for (int i = 0; i < territories.size(); i++) {
            Territory territory = territories.get(i);
            if (!territory.name().equalsIgnoreCase(cleaned)) continue;
            if (!territory.owner().equals(player.method_5667())) {
                ownedByOthers = true;
                continue;
            }
            territories.remove(i);
            method_80();
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.deleted", territory.name()), false);
            return 1;
        }
        if (ownedByOthers) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.delete_owner_only"), false);
            return 0;
        }
        // Reports the raw argument, not the cleaned name used for matching.
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.not_found", name), false);
        return 0;
    }

    public static void setBoundaryVisible(class_3222 player, boolean enabled) {
        if (enabled) BOUNDARY_VIEWERS.add(player.method_5667());
        else BOUNDARY_VIEWERS.remove(player.method_5667());
    }

    /**
     * editableTerritoryAt also admits admins, but the second check narrows this to the owner or an
     * op. An admin can therefore not appoint other admins.
     */
    public int addAdmin(class_3222 actor, class_3222 target) {
        Territory territory = editableTerritoryAt(actor);
        if (territory == null || (!territory.owner().equals(actor.method_5667()) && !isOp(actor))) {
            actor.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.not_owner"), false);
            return 0;
        }
        // The target also leaves the visitor set, because admins already have entry through
        // canEnter.
        territory.admins().add(target.method_5667());
        territory.visitors().remove(target.method_5667());
        method_80();
        actor.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.admin_added",
                target.method_7334().getName()), false);
        return 1;
    }

    /**
     * Removing an admin does not make them a visitor, so they lose entry unless the territory is
     * public.
     */
    public int removeAdmin(class_3222 actor, class_3222 target) {
        Territory territory = editableTerritoryAt(actor);
        if (territory == null || (!territory.owner().equals(actor.method_5667()) && !isOp(actor))) {
            actor.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.not_owner"), false);
            return 0;
        }
        territory.admins().remove(target.method_5667());
        method_80();
        actor.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.admin_removed",
                target.method_7334().getName()), false);
        return 1;
    }

    /**
     * Any manager of the territory underfoot may add visitors, admins included.
     */
    public int addVisitor(class_3222 actor, class_3222 target) {
        Territory territory = editableTerritoryAt(actor);
        if (territory == null) {
            actor.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.not_manager"), false);
            return 0;
        }
        territory.visitors().add(target.method_5667());
        method_80();
        actor.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.visitor_added",
                target.method_7334().getName()), false);
        return 1;
    }

    public int removeVisitor(class_3222 actor, class_3222 target) {
        Territory territory = editableTerritoryAt(actor);
        if (territory == null) {
            actor.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.not_manager"), false);
            return 0;
        }
        territory.visitors().remove(target.method_5667());
        method_80();
        actor.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.visitor_removed",
                target.method_7334().getName()), false);
        return 1;
    }

    /**
     * Runs two passes. The first pass updates flight, ejects unpermitted non-op players and draws
     * boundaries. The second pass moves hostile mobs out of every territory in each world.
     */
    public void enforce(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            Territory territory = territoryAt(player.method_51469().method_27983(), player.method_24515());
            // Flight is updated before any ejection, so an ejected player is judged by the
            // territory they were standing in.
            updateManagerFlight(player, territory);
            if (territory != null && !territory.canEnter(player.method_5667()) && !isOp(player)) {
                class_2338 target = territory.outside(player.method_24515());
                // The player is placed at the centre of the target block, keeping the current y,
                // yaw and pitch. Being sent 2 blocks past the edge puts them outside this
                // territory on the next run.
                player.method_14251(player.method_51469(), target.method_10263() + 0.5, target.method_10264(),
                        target.method_10260() + 0.5, player.method_36454(), player.method_36455());
                // Sent with true, unlike most messages here that use false, so it is shown in the
                // other message area.
                player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.denied",
                        territory.ownerName()), true);
            }
            if (BOUNDARY_VIEWERS.contains(player.method_5667())) showBoundaries(player);
        }

        // Territories are matched to worlds by comparing the worldId string with the world key's
        // text.
        for (class_3218 world : server.method_3738()) {
            for (Territory territory : territories) {
                if (!territory.worldId().equals(world.method_27983().method_29177().toString())) continue;
                // Every living hostile mob inside the full-height box is moved across the nearest
                // edge each time enforce runs.
                for (class_1588 hostile : world.method_8390(class_1588.class, territory.box(),
                        class_1297::method_5805)) {
                    class_2338 target = territory.outside(hostile.method_24515());
                    // Mobs keep their y and are placed at the block centre, the same as ejected
                    // players.
                    hostile.method_5859(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5);
                }
            }
        }
    }

    /**
     * Wants flight only for the owner or an admin standing in their territory while both
     * method_7337 and method_7325 are false. Ops who are not managers get none.
     */
    private void updateManagerFlight(class_3222 player, Territory territory) {
        boolean shouldFly = territory != null && territory.canManage(player.method_5667())
                && !player.method_7337() && !player.method_7325();
        if (shouldFly) {
            // Switched on only when it is off, and only then recorded. A player who already had it
            // on is never recorded and so never loses it here.
            if (!player.method_31549().field_7478) {
                player.method_31549().field_7478 = true;
                player.method_7355();
                GRANTED_FLIGHT.add(player.method_5667());
            }
        } else if (GRANTED_FLIGHT.remove(player.method_5667())
                && !player.method_7337() && !player.method_7325()) {
            // Both fields are cleared, and method_7355 is called afterwards in both branches so
            // the player receives the change.
            player.method_31549().field_7479 = false;
            player.method_31549().field_7478 = false;
            player.method_7355();
        }
    }

    /**
     * Draws only territories in the viewer's world that the viewer manages, or all of them for an
     * op.
     */
    private void showBoundaries(class_3222 player) {
        for (Territory territory : territories) {
            if (!territory.worldId().equals(player.method_51469().method_27983().method_29177().toString())) continue;
            if (!territory.canManage(player.method_5667()) && !isOp(player)) continue;
            for (class_2338 pos : territory.boundaryPoints()) {
                // Particles are placed at the viewer's own height plus 0.2 rather than at the
                // stored y of 0, so the outline follows the viewer up and down. Each point gets
                // one particle per call.
                player.method_51469().method_14199(class_2398.field_11207,
                        pos.method_10263() + 0.5, player.method_23318() + 0.2, pos.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    // --- Territory flags: relationship-based protection. ---
    // Flag ids double as lang keys ("message.garnovel_worldology.territory.flag.<id>").
    public static final List<String> FLAGS = List.of(
            "public", "build", "interact", "containers", "take", "use_items", "attack");
    /**
     * The toggle tooltip key adds ".hint" to the flag's key.
     */
    private static final String FLAG_KEY = "message.garnovel_worldology.territory.flag.";

    /**
     * Looks up the position in the player's current world. Outside any territory every action is
     * allowed, and managers and ops pass whatever the flags are.
     */
    private static boolean allowed(class_3222 player, class_2338 pos, String flag) {
        Territory t = get(player.method_5682()).territoryAt(player.method_51469().method_27983(), pos);
        return t == null || isOp(player) || t.canManage(player.method_5667()) || t.flags().contains(flag);
    }

    /** Returns false and re-syncs the player when the declared action is denied. Owners,
     *  admins and OPs pass; guests pass only with the matching flag on. */
    public static boolean guard(class_3222 player, class_2338 pos, String flag, boolean quiet) {
        // quiet suppresses only the message. The inventory re-sync and the false result still
        // happen.
        if (allowed(player, pos, flag)) return true;
        if (!quiet) {
            player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.guest_denied",
                    class_2561.method_43471(FLAG_KEY + flag)), true);
        }
        player.field_7512.method_34252();
        return false;
    }

    /**
     * Checks run in order: a block with a menu or an inventory block entity is checked against
     * "containers", then a switch block against "interact", then everything else against "build".
     */
    public static boolean guardUseBlock(class_3222 player, class_1268 hand, class_3965 hit) {
        class_2338 pos = hit.method_17777();
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        // Looks at both hands, not just the hand being used, so an item in either hand counts.
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        // Shift + item in hand is the standard "place against this block" gesture, so it
        // must reach the placement rule instead of the container/switch checks.
        boolean skipsBlock = player.method_21823() && holding;
        if (!skipsBlock && (state.method_26196(world, pos) != null
                || world.method_8321(pos) instanceof class_1263)) {
            return guardContainer(player, pos);
        }
        // The same shift-with-item gesture also skips the switch check and falls through to
        // "build".
        if (!skipsBlock && isSwitch(state)) return guard(player, pos, "interact", false);
        // Everything else is checked against "build"; only block items report the denial.
        return guard(player, pos, "build", !(player.method_5998(hand).method_7909() instanceof class_1747));
    }

    /**
     * Entities of class_1531 or class_1530 are checked against "build" before the attack case, so
     * hitting them needs "build", not "attack".
     */
    public static boolean guardEntity(class_3222 player, class_1297 entity, boolean attack) {
        class_2338 pos = entity.method_24515();
        if (entity instanceof class_1531 || entity instanceof class_1530) {
            return guard(player, pos, "build", false);
        }
        if (attack) return guard(player, pos, "attack", false);
        // Entities that hold an inventory go through the same "containers" check as container
        // blocks.
        return entity instanceof class_1263 ? guardContainer(player, pos)
                : guard(player, pos, "interact", false);
    }

    private static boolean guardContainer(class_3222 player, class_2338 pos) {
        return guard(player, pos, "containers", false);
    }

    /**
     * True for a block in any of the four tags, for any block whose type is class_2401, or for the
     * single block class_2246.field_10443.
     */
    private static boolean isSwitch(class_2680 state) {
        return state.method_26164(class_3481.field_15495) || state.method_26164(class_3481.field_15487)
                || state.method_26164(class_3481.field_25147) || state.method_26164(class_3481.field_15493)
                || state.method_26204() instanceof class_2401
                || state.method_27852(class_2246.field_10443);
    }

    /** Stops transfers between the player and flag-protected containers — the inventory
     *  twin of guardContainer. Two click types that can move items across every container
     *  in the screen are blocked outright while any of them is protected; other clicks only
     *  when they hit a slot of a protected container. */
    public static boolean blocksClick(class_1703 handler, int slotIndex, class_1713 action,
                                      class_1657 player) {
        // Only server players are checked; any other player is never blocked here.
        if (!(player instanceof class_3222 serverPlayer)) return false;
        // Consecutive slots of one inventory are checked only once by comparing each slot with the
        // previous one. The scan stops at the first locked inventory.
        class_1263 last = null;
        boolean anyLocked = false;
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 == last) continue;
            last = slot.field_7871;
            // locked tests the "take" flag, not "containers". A guest with "containers" on and
            // "take" off can open a container but cannot move its items.
            if (locked(serverPlayer, last)) {
                anyLocked = true;
                break;
            }
        }
        if (!anyLocked) return false;
        if (action == class_1713.field_7794 || action == class_1713.field_7793) return true;
        // A negative or too-large slot index is not blocked, since it names no slot.
        return slotIndex >= 0 && slotIndex < handler.field_7761.size()
                && locked(serverPlayer, handler.field_7761.get(slotIndex).field_7871);
    }

    /**
     * A combined inventory is judged only by its first half's position. Inventories that are
     * neither block entities nor entities have no position and are never locked.
     */
    private static boolean locked(class_3222 player, class_1263 inventory) {
        // Unwrapped through the mixin accessor so the position of a block entity can be read.
        if (inventory instanceof class_1258 combined) {
            inventory = ((DoubleInventoryAccessor) combined).garnovel$first();
        }
        class_2338 pos = inventory instanceof class_2586 blockEntity ? blockEntity.method_11016()
                : inventory instanceof class_1297 entity ? entity.method_24515() : null;
        return pos != null && !allowed(player, pos, "take");
    }

    /** Lists the flags with one-click toggles; each tooltip shows the flag's hint. */
    public int showSettings(class_3222 player, Territory territory) {
        if (territory == null || (!territory.owner().equals(player.method_5667()) && !isOp(player))) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.settings_owner_only"), false);
            return 0;
        }
        player.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.settings_header",
                territory.name()).method_27692(class_124.field_1065), false);
        // Flags are listed in FLAGS order. Each line's click runs the set command with the
        // opposite of the current state, and the line is coloured by that state.
        for (String flag : FLAGS) {
            boolean on = territory.flags().contains(flag);
            String cmd = "/worldology territory set " + territory.id() + " " + flag + (on ? " off" : " on");
            class_5250 line = class_2561.method_43469("message.garnovel_worldology.territory.flag_entry",
                    class_2561.method_43471(FLAG_KEY + flag),
                    class_2561.method_43471(on ? "message.garnovel_worldology.territory.flag_on"
                            : "message.garnovel_worldology.territory.flag_off"))
                    .method_27694(style -> style.method_10977(on ? class_124.field_1060 : class_124.field_1080)
                            .method_10958(new class_2558(class_2558.class_2559.field_11750, cmd))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                    class_2561.method_43471(FLAG_KEY + flag + ".hint"))));
            player.method_7353(line, false);
        }
        return 1;
    }

    /**
     * An unknown flag id is refused with the same owner-only message as a permission failure. On
     * success the updated settings are shown again.
     */
    public int setFlag(class_3222 player, int id, String flag, boolean on) {
        Territory territory = byId(id);
        if (territory == null || !FLAGS.contains(flag)
                || (!territory.owner().equals(player.method_5667()) && !isOp(player))) {
            player.method_7353(class_2561.method_43471("message.garnovel_worldology.territory.settings_owner_only"), false);
            return 0;
        }
        if (on) territory.flags().add(flag);
        else territory.flags().remove(flag);
        method_80();
        return showSettings(player, territory);
    }

    /**
     * Checks run in order: tier, owned count, minimum size, maximum size, spawn area, then gap to
     * other territories. The first failure is returned. Example: start (10, 20) and end (3, 25)
     * give minX 3, maxX 10, width 8, minZ 20, maxZ 25, depth 6.
     */
    private Validation validatePlan(class_3222 player, PlayerProgress progress, class_2338 start, class_2338 end) {
        RegionTier tier = progress.getTier();
        if (tier != RegionTier.LORD && tier != RegionTier.RULER) {
            return Validation.fail(class_2561.method_43471("message.garnovel_worldology.territory.reason.tier"));
        }

        int maxCount = tier == RegionTier.RULER
                ? WorldologyMobConfig.RULER_TERRITORY_MAX_COUNT
                : WorldologyMobConfig.LORD_TERRITORY_MAX_COUNT;
        // The count includes territories in every world, not just the current one.
        if (countOwned(player.method_5667()) >= maxCount) {
            return Validation.fail(class_2561.method_43471("message.garnovel_worldology.territory.reason.max_count"));
        }

        int minX = Math.min(start.method_10263(), end.method_10263());
        int maxX = Math.max(start.method_10263(), end.method_10263());
        int minZ = Math.min(start.method_10260(), end.method_10260());
        int maxZ = Math.max(start.method_10260(), end.method_10260());
        // Both edges are inclusive, hence the +1: a single column has width 1.
        int width = maxX - minX + 1;
        int depth = maxZ - minZ + 1;
        if (width < WorldologyMobConfig.TERRITORY_MIN_SIZE || depth < WorldologyMobConfig.TERRITORY_MIN_SIZE) {
            return Validation.fail(class_2561.method_43471("message.garnovel_worldology.territory.reason.too_small"));
        }
        int maxSize = tier == RegionTier.RULER
                ? WorldologyMobConfig.RULER_TERRITORY_MAX_SIZE
                : WorldologyMobConfig.LORD_TERRITORY_MAX_SIZE;
        if (width > maxSize || depth > maxSize) {
            return Validation.fail(class_2561.method_43471("message.garnovel_worldology.territory.reason.too_large"));
        }

        // Overworld territories must keep clear of the area around the world spawn.
        if (player.method_51469().method_27983() == class_1937.field_25179) {
            class_2338 worldSpawnPos = player.method_5682().method_30002().method_43126();
            if (overlapsSpawn(worldSpawnPos,
                    WorldologyMobConfig.SPAWN_TERRITORY_FREE_SIZE, minX, minZ, maxX, maxZ)) {
                return Validation.fail(class_2561.method_43469("message.garnovel_worldology.territory.reason.near_spawn",
                        WorldologyMobConfig.SPAWN_TERRITORY_FREE_SIZE));
            }
        }

        String worldId = player.method_51469().method_27983().method_29177().toString();
        // A negative gap is treated as 0, which makes this a plain overlap test. With gap 5 and an
        // existing maxX of 100, a new territory to the east must have minX of at least 106.
        int gap = Math.max(0, WorldologyMobConfig.TERRITORY_MIN_GAP);
        for (Territory territory : territories) {
            if (!territory.worldId().equals(worldId)) continue;
            boolean overlaps = minX <= territory.maxX() + gap && maxX >= territory.minX() - gap
                    && minZ <= territory.maxZ() + gap && maxZ >= territory.minZ() - gap;
            if (overlaps) {
                return Validation.fail(class_2561.method_43471("message.garnovel_worldology.territory.reason.too_close"));
            }
        }

        // Success carries an empty text as its reason, together with the normalised corners.
        return new Validation(true, class_2561.method_43473(), minX, minZ, maxX, maxZ);
    }

    /**
     * The free area is a square of side size placed around the spawn. For spawn x 0 and size 10 it
     * covers x -5..4, and for size 11 it covers -5..5. A size of 0 or less turns the check off.
     */
    public static boolean overlapsSpawn(class_2338 spawn, int size,
                                        int minX, int minZ, int maxX, int maxZ) {
        if (size <= 0) return false;
        int spawnMinX = spawn.method_10263() - size / 2;
        int spawnMinZ = spawn.method_10260() - size / 2;
        int spawnMaxX = spawnMinX + size - 1;
        int spawnMaxZ = spawnMinZ + size - 1;
        return minX <= spawnMaxX && maxX >= spawnMinX && minZ <= spawnMaxZ && maxZ >= spawnMinZ;
    }

    private static boolean isOp(class_3222 player) {
        // Permission level 2 or higher counts as op throughout this class.
        return player.method_5687(2);
    }

    // --- Admin tooling ---

    public Territory byId(int id) {
        for (Territory territory : territories) {
            if (territory.id() == id) return territory;
        }
        return null;
    }

    /**
     * Each line offers goto and remove actions. The remove action uses click action field_11745,
     * while goto uses field_11750 like the other commands here.
     */
    public int listAll(class_2168 source) {
        if (territories.isEmpty()) {
            source.method_9226(() -> class_2561.method_43471("message.garnovel_worldology.territory.all_empty"), false);
            return 0;
        }
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.territory.all_header",
                territories.size()), false);
        for (Territory t : territories) {
            String go = "/worldology territory goto " + t.id();
            String remove = "/worldology territory remove " + t.id();
            class_5250 line = class_2561.method_43469("message.garnovel_worldology.territory.all_entry",
                            t.id(), t.name(), t.ownerName(), t.worldId(),
                            t.minX(), t.minZ(), t.maxX(), t.maxZ(), t.admins().size(), t.visitors().size())
                    .method_27693(" ")
                    .method_10852(class_2561.method_43471("message.garnovel_worldology.territory.action.goto")
                            .method_27692(class_124.field_1075)
                            .method_27694(style -> style
                                    .method_10958(new class_2558(class_2558.class_2559.field_11750, go))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(go)))))
                    .method_27693(" ")
                    .method_10852(class_2561.method_43471("message.garnovel_worldology.territory.action.remove")
                            .method_27692(class_124.field_1061)
                            .method_27694(style -> style
                                    .method_10958(new class_2558(class_2558.class_2559.field_11745, remove))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(remove)))));
            // line is a fresh local variable on each pass, so each lambda captures its own text.
            source.method_9226(() -> line, false);
        }
        return territories.size();
    }

    /** Deletes any territory by id (admin). Notifies the owner when online. */
    public int removeById(class_2168 source, int id) {
        Territory territory = byId(id);
        if (territory == null) {
            source.method_9213(class_2561.method_43469("message.garnovel_worldology.territory.id_not_found", id));
            return 0;
        }
        territories.remove(territory);
        method_80();
        source.method_9226(() -> class_2561.method_43469("message.garnovel_worldology.territory.removed_by_admin",
                territory.id(), territory.name(), territory.ownerName()), true);
        // The owner is looked up by UUID among online players and is skipped when they are the one
        // who ran the command.
        class_3222 owner = source.method_9211().method_3760().method_14602(territory.owner());
        if (owner != null && owner != source.method_44023()) {
            owner.method_7353(class_2561.method_43469("message.garnovel_worldology.territory.removed_notice",
                    territory.name()), false);
        }
        return 1;
    }

    /**
     * Counts across all worlds and is used both for the limit check and for display numbering.
     */
    private int countOwned(UUID owner) {
        int count = 0;
        for (Territory territory : territories) {
            if (territory.owner().equals(owner)) count++;
        }
        return count;
    }

    /**
     * Matching ignores case and only looks at one owner's territories. The ignored parameter lets
     * one territory be skipped, and the callers here pass null.
     */
    private boolean nameExists(UUID owner, String name, Territory ignored) {
        for (Territory territory : territories) {
            if (territory == ignored) continue;
            if (territory.owner().equals(owner) && territory.name().equalsIgnoreCase(cleanName(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a player named "Steve" gets "territory-steve".
     */
    private static String defaultName(class_3222 player) {
        return "territory-" + player.method_7334().getName().toLowerCase(Locale.ROOT);
    }

    /**
     * A null or blank name becomes "territory". Otherwise the name is trimmed and every character
     * outside letters, digits, underscore and hyphen becomes an underscore, so "  My Base! "
     * becomes "My_Base_".
     */
    private static String cleanName(String name) {
        if (name == null || name.isBlank()) return "territory";
        return name.trim().replaceAll("[^A-Za-z0-9_\\-]", "_");
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // nextId is written so ids keep rising after a reload.
        nbt.method_10569("nextId", nextId);
        class_2499 list = new class_2499();
        for (Territory territory : territories) {
            list.add(territory.toNbt());
        }
        nbt.method_10566("territories", list);
        return nbt;
    }

    public static TerritoryManager fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        TerritoryManager state = new TerritoryManager();
        // A missing key reads as 0 and is raised to 1.
        state.nextId = Math.max(1, nbt.method_10550("nextId"));
        // 9 = list tag, 10 = compound tag
        if (nbt.method_10573("territories", 9)) {
            // Without a stored territories list the manager starts empty.
            class_2499 list = nbt.method_10554("territories", 10);
            for (int i = 0; i < list.size(); i++) {
                state.territories.add(Territory.fromNbt(list.method_10602(i)));
            }
        }
        return state;
    }

    /**
     * Filled by beginPlan (name, start) and endPlan (end). confirmPlan needs both corners.
     */
    private static class PendingPlan {
        private String name;
        private class_2338 start;
        private class_2338 end;
    }

    /**
     * Failures carry zero corners, and callers read the corners only when ok is true.
     */
    private record Validation(boolean ok, class_2561 reason, int minX, int minZ, int maxX, int maxZ) {
        private static Validation fail(class_2561 reason) {
            return new Validation(false, reason, 0, 0, 0, 0);
        }
    }

    /**
     * The three sets are mutable and shared by reference, so changes made through admins(),
     * visitors() and flags() alter the stored territory directly.
     */
    public record Territory(int id, String name, UUID owner, String ownerName, String worldId,
                             int minX, int minZ, int maxX, int maxZ,
                             Set<UUID> admins, Set<UUID> visitors, Set<String> flags) {
        /**
         * Starts a new territory with empty, mutable member and flag sets.
         */
        private Territory(int id, String name, UUID owner, String ownerName, String worldId,
                          int minX, int minZ, int maxX, int maxZ) {
            this(id, name, owner, ownerName, worldId, minX, minZ, maxX, maxZ,
                    new HashSet<>(), new HashSet<>(), new HashSet<>());
        }

        /**
         * Both bounds are inclusive on x and z, and y is ignored.
         */
        private boolean contains(class_5321<class_1937> worldKey, class_2338 pos) {
            return worldId.equals(worldKey.method_29177().toString())
                    && pos.method_10263() >= minX && pos.method_10263() <= maxX
                    && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
        }

        /**
         * The "public" flag opens entry to everyone, not just to members.
         */
        private boolean canEnter(UUID uuid) {
            return flags.contains("public")
                    || owner.equals(uuid) || admins.contains(uuid) || visitors.contains(uuid);
        }

        private boolean canManage(UUID uuid) {
            return owner.equals(uuid) || admins.contains(uuid);
        }

        /**
         * The maximum corners get +1 so the box covers the far blocks fully. The height runs from
         * -64 to 320.
         */
        private class_238 box() {
            return new class_238(minX, -64.0, minZ, maxX + 1, 320.0, maxZ + 1);
        }

        /**
         * Moves one coordinate to 2 blocks past the nearest edge. Ties go to west, then east, then
         * north, then south. Example: for x and z from 0 to 20 and a position (3, 10), the
         * distances are west 3, east 17, north 10 and south 10, so x becomes -2.
         */
        private class_2338 outside(class_2338 current) {
            int x = current.method_10263();
            int z = current.method_10260();
            int west = Math.abs(x - minX);
            int east = Math.abs(maxX - x);
            int north = Math.abs(z - minZ);
            int south = Math.abs(maxZ - z);
            int min = Math.min(Math.min(west, east), Math.min(north, south));
            if (min == west) x = minX - 2;
            else if (min == east) x = maxX + 2;
            else if (min == north) z = minZ - 2;
            else z = maxZ + 2;
            return new class_2338(x, current.method_10264(), z);
        }

        public class_2338 center() {
            // The y is fixed at 80, and the integer division rounds toward zero: minX -5 with maxX
            // 0 gives -2.
            return new class_2338((minX + maxX) / 2, 80, (minZ + maxZ) / 2);
        }

        private List<class_2338> boundaryPoints() {
            List<class_2338> points = new ArrayList<>();
            // The step is the larger span limited to between 1 and 4. Example: spans 9 and 5 give
            // a step of 4, so x takes minX, minX+4 and minX+8, and the far corner column may get
            // no point.
            int step = Math.max(1, Math.min(4, Math.max(maxX - minX, maxZ - minZ)));
            for (int x = minX; x <= maxX; x += step) {
                points.add(new class_2338(x, 0, minZ));
                points.add(new class_2338(x, 0, maxZ));
            }
            for (int z = minZ; z <= maxZ; z += step) {
                points.add(new class_2338(minX, 0, z));
                points.add(new class_2338(maxX, 0, z));
            }
            return points;
        }

        private class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10569("id", id);
            nbt.method_10582("name", name);
            // The owner is written with method_25927, while admins and visitors are written as
            // string lists.
            nbt.method_25927("owner", owner);
            nbt.method_10582("ownerName", ownerName);
            nbt.method_10582("worldId", worldId);
            nbt.method_10569("minX", minX);
            nbt.method_10569("minZ", minZ);
            nbt.method_10569("maxX", maxX);
            nbt.method_10569("maxZ", maxZ);
            nbt.method_10566("admins", uuidList(admins));
            nbt.method_10566("visitors", uuidList(visitors));
            class_2499 flagList = new class_2499();
            for (String flag : flags) flagList.add(class_2519.method_23256(flag));
            nbt.method_10566("flags", flagList);
            return nbt;
        }

        // 8 = string tag
        private static Territory fromNbt(class_2487 nbt) {
            return new Territory(nbt.method_10550("id"),
                    nbt.method_10573("name", 8) ? nbt.method_10558("name") : "territory-" + nbt.method_10550("id"),
                    nbt.method_25926("owner"),
                    nbt.method_10558("ownerName"), nbt.method_10558("worldId"),
                    nbt.method_10550("minX"), nbt.method_10550("minZ"), nbt.method_10550("maxX"), nbt.method_10550("maxZ"),
                    uuidSet(nbt.method_10554("admins", 8)),
                    uuidSet(nbt.method_10554("visitors", 8)),
                    flagSet(nbt.method_10554("flags", 8)));
        }

        /**
         * Every stored string is kept as it is, including ids not in FLAGS.
         */
        private static Set<String> flagSet(class_2499 list) {
            Set<String> flags = new HashSet<>();
            for (int i = 0; i < list.size(); i++) flags.add(list.method_10608(i));
            return flags;
        }

        private static class_2499 uuidList(Set<UUID> uuids) {
            class_2499 list = new class_2499();
            for (UUID uuid : uuids) list.add(class_2519.method_23256(uuid.toString()));
            return list;
        }

        /**
         * Returns a new mutable set, so the loaded territory can still be edited.
         */
        private static Set<UUID> uuidSet(class_2499 list) {
            Set<UUID> uuids = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    uuids.add(UUID.fromString(list.method_10608(i)));
                } catch (IllegalArgumentException ignored) {
                    // malformed entries are skipped
                }
            }
            return uuids;
        }
    }
}
