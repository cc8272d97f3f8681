/*
 * Runs a server twice on a JUnit temporary directory and checks that what was saved comes back
 * after the restart. start launches a new Host on that directory and joins the same op player, so
 * the stored progress is found again for that player. Each test stops the host before starting it
 * again. The second test edits the saved progress file as text between runs, marking the daily
 * objectives done and moving the weekly key back, then checks which objectives are rolled again.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.standin.Host;
import com.garnovel.worldology.region.RegionTier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.List;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J3: saved progress, safe zones and territories come back after a server restart; the objective period keys. */
class RestartTest {
    /**
     * JUnit gives each test its own directory, so both runs inside one test share it while
     * separate tests do not.
     */
    @TempDir
    Path runDirectory;

    /**
     * Set by start and replaced on each restart.
     */
    Host host;

    /**
     * Returns only the chat lines the command added. runTasks comes first so that replies handled
     * as queued tasks are included.
     */
    List<String> say(class_3222 player, String command) {
        int before = player.chat().size();
        player.runCommand(command);
        host.server.runTasks();
        return player.chat().subList(before, player.chat().size()).stream().map(class_2561::getString).toList();
    }

    /** Starts a server on the run directory and joins the op player. */
    class_3222 start() {
        host = Host.start(runDirectory);
        class_3222 player = host.join("Keeper3");
        player.setPermissionLevel(2);
        return player;
    }

    /**
     * Steps to the next multiple of 100 and always moves forward: at 237 it ticks 63, and at 300
     * it ticks a full 100.
     */
    void tickTo100() {
        host.tick(100 - host.server.method_3780() % 100);
    }

    @Test
    void progressSafeZonesAndTerritoriesSurviveRestart() {
        class_3222 player = start();
        say(player, "worldology setlevel 160");
        class_3218 world = host.server.method_30002();
        player.setPosition(1002, 64, 1000);
        // This kill is what makes killedBossTypes hold one entry below.
        ProgressTest.kill(player, class_1299.field_6119, world, 1005, 1000);
        say(player, "worldology global hero");
        say(player, "worldology mode free");
        say(player, "worldology mode confirm");
        // Lays a cobblestone floor under three blocks next to the player before the periodic tick.
        // After that tick, safezone yes is accepted.
        for (int x = 1000; x < 1003; x++) world.setBlockState(new class_2338(x, 63, 1000), class_2246.COBBLESTONE.getDefaultState());
        world.setBlockState(new class_2338(1000, 64, 1000), class_2246.CRAFTING_TABLE.getDefaultState());
        world.setBlockState(new class_2338(1001, 64, 1000), class_2246.FURNACE.getDefaultState());
        world.setBlockState(new class_2338(1002, 64, 1000), class_2246.ANVIL.getDefaultState());
        tickTo100();
        assertEquals(List.of("Safe zone created."), say(player, "safezone yes"));
        player.setPosition(2000, 64, 2000);
        say(player, "worldology territory create home start");
        player.setPosition(2010, 64, 2010);
        say(player, "worldology territory create home end");
        assertTrue(say(player, "worldology territory create home confirm").get(0).startsWith("Territory created"));
        tickTo100();
        class_2487 progress = WorldProgressState.get(host.server).getOrCreate(player.method_5667()).toNbt();
        // Tag type 8 holds strings. The weekly objective exists because the periodic tick has run.
        assertTrue(progress.method_10554("killedBossTypes", 8).size() == 1 && progress.method_10545("weeklyObjective"));
        List<String> zones = say(player, "safezone list");
        List<String> territories = say(player, "worldology territory list");
        assertEquals(2, zones.size());
        assertTrue(territories.get(0).startsWith("1. home: (2000, 2000) to (2010, 2010)"), territories.toString());
        // The host is stopped before the next start reuses the same directory.
        host.stop();

        class_3222 back = start();
        WorldProgressState state = WorldProgressState.get(host.server);
        // The whole progress compound has to equal the one read before the stop.
        assertEquals(progress, state.getOrCreate(back.method_5667()).toNbt());
        assertEquals(RegionTier.HERO, state.getGlobalOverride());
        assertEquals(ExplorationMode.FREE, state.getExplorationMode());
        assertEquals(zones, say(back, "safezone list"));
        assertEquals(territories, say(back, "worldology territory list"));
        host.stop();
    }

    @Test
    void objectivesOfAnotherPeriodAreRolledAgain() throws Exception {
        class_3222 player = start();
        tickTo100();
        class_2487 saved = WorldProgressState.get(host.server).getOrCreate(player.method_5667()).toNbt();
        // Keys are computed in the Asia/Taipei zone. The weekly key is the week-based year times
        // 100 plus the ISO week, so week 7 gives a key ending in 07. The daily key is the epoch
        // day.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Taipei"));
        long week = today.get(IsoFields.WEEK_BASED_YEAR) * 100L + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        assertEquals(week, saved.method_10562("weeklyObjective").method_10537("cycleKey"));
        assertEquals(today.toEpochDay(), saved.method_10554("dailyObjectives", 10).method_10602(0).method_10537("cycleKey"));
        host.stop();

        // Every objective is marked done; the weekly one is moved to the week before.
        Path file = runDirectory.resolve("world/data/garnovel_worldology_progress.dat");
        // Sets every daily completed flag and rewrites the weekly key to week - 1 directly in the
        // saved text.
        Files.writeString(file, Files.readString(file).replace("\"completed\":[1,0]", "\"completed\":[1,1]")
                .replace("[4," + week + "]", "[4," + (week - 1) + "]"));
        class_3222 back = start();
        tickTo100();
        List<String> lines = WorldProgressState.get(host.server).getOrCreate(back.method_5667()).getObjectiveLines()
                .stream().map(class_2561::getString).toList();
        // Both daily objectives keep their completed flag because their day still matches. The
        // weekly one, from the old week, is rolled again and shows as not completed.
        assertEquals(List.of(true, true, false), lines.stream().map(line -> line.endsWith(" - Completed")).toList());
        host.stop();
    }
}
