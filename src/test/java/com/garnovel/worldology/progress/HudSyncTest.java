/*
 * Checks when the server pushes WorldSyncPayload HUD updates to a player and what name label a
 * player gets. Each step clears the recorded sends first and then reads only the payloads of one
 * type sent to one player, so every assertion sees only what that step caused. The periodic sync
 * is reached by stepping the method_3780 counter to just before a multiple of 100.
 * avoidPeriodicTick steps past such a tick, so that a single later tick can't be the periodic one.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.net.HudResyncRequestPayload;
import com.garnovel.worldology.net.WorldSyncPayload;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J11 HUD sync payloads, J4 the public refresh request, J12 player labels. */
class HudSyncTest extends ProgressTest {
    /** Ticks until the next tick is not a multiple of 100 (no periodic check due). */
    static void avoidPeriodicTick() {
        while ((host.server.method_3780() + 1) % 100 == 0) host.tick(1);
    }

    @Test
    void hudSyncOnJoinRespawnRequestAndEvery100Ticks() {
        class_3222 player = join("Hud11", 0);
        player.setPosition(700, 64, 700);
        // Expected snapshot for the new player in plains at (700, 700), built field by field, so
        // any field added to WorldSyncPayload has to be added here too.
        WorldSyncPayload expected = new WorldSyncPayload("tier.garnovel_worldology.novice", "minecraft:plains", 1, 30, 1, 0, 30,
                "tier.garnovel_worldology.novice", "mode.garnovel_worldology.restricted", false, "", "");
        ServerPlayNetworking.clearSent();
        ClientPlayNetworking.send(new HudResyncRequestPayload());
        // The resync request is handled as a queued server task, so runTasks has to run before the
        // sends are read.
        host.server.runTasks();
        assertEquals(List.of(expected), sent(player, WorldSyncPayload.class));
        // Stops one tick short of the next multiple of 100. At counter 237 it ticks 99 - 37 = 62
        // to reach 299, so the single tick after it lands on 300.
        host.tick(99 - host.server.method_3780() % 100);
        ServerPlayNetworking.clearSent();
        host.tick(1);
        WorldSyncPayload periodic = sent(player, WorldSyncPayload.class).getFirst();
        // By the periodic tick the objectives are assigned, so the summary holds three
        // newline-separated lines.
        assertEquals(3, periodic.objectiveSummary().split("\n").length);
        ServerPlayNetworking.clearSent();
        host.server.method_3760().respawn(player, false);
        host.server.runTasks();
        assertEquals("[安全區域]", sent(player, WorldSyncPayload.class).getFirst().regionTier());   // respawned at spawn
        ServerPlayNetworking.clearSent();
        class_3222 late = join("Late11", 0);
        // A player who joins later gets exactly one sync, from the join itself.
        assertEquals(1, sent(late, WorldSyncPayload.class).size());
    }

    @Test
    void refreshRequestRechecksOnTheNextTick() {
        class_3222 player = join("Fresh4", 0);
        avoidPeriodicTick();
        host.tick(1);
        // With no refresh and no multiple-of-100 tick, the player has no objective lines yet.
        assertEquals(0, progress(player).getObjectiveLines().size());
        avoidPeriodicTick();
        ServerPlayNetworking.clearSent();
        // The refresh only takes effect on the next tick, which assigns the three objectives and
        // sends one sync.
        GarnovelWorldologyMod.requestProgressRefresh(player);
        host.tick(1);
        assertEquals(3, progress(player).getObjectiveLines().size());
        assertEquals(1, sent(player, WorldSyncPayload.class).size());
        ServerPlayNetworking.clearSent();
        avoidPeriodicTick();
        host.tick(1);
        // The request is used up, so a later non-periodic tick sends nothing.
        assertEquals(0, sent(player, WorldSyncPayload.class).size());
    }

    @Test
    void playerLabels() {
        class_3222 player = join("Label12", 2);
        tickTo(20);
        // By the next multiple of 20 the label reads "[Tier Lv.N] name".
        assertEquals("[Novice Lv.1] Label12", player.method_5797().getString());
        run(player, "worldology setlevel 75");
        tickTo(20);
        assertEquals("[Hero Lv.75] Label12", player.method_5797().getString());
        assertTrue(player.isCustomNameVisible());
    }
}
