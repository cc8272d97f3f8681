/*
 * Exercises the periodic cleanups of hostile mobs and dropped items, the vote-driven cleanups and
 * the item-cleanup commands on MobTestBase's overworld. Tests shorten the WorldologyMobConfig
 * statics for periods, warnings and batch sizes. They place mobs and items in their own x range so
 * tests stay apart, then tick and read entity counts and chat lines. Periodic jobs warn first,
 * then remove one batch per tick. Votes pass with an "Everyone agreed" answer, and one no rejects
 * them.
 */
package com.garnovel.worldology.mob;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J29-J32: periodic and voted cleanups of hostiles and dropped items, and the item-cleanup settings. */
class CleanupJobsTest extends MobTestBase {
    /**
     * Spawns an item entity at the block's centre at y 64 with its age already set, so old items
     * (3000) and fresh ones (0 or 10) can be mixed.
     */
    static class_1542 item(class_1792 type, int x, int z, int age) {
        class_1542 item = new class_1542(overworld(), x + 0.5, 64, z + 0.5, new class_1799(type));
        item.setItemAge(age);
        overworld().method_8649(item);
        return item;
    }

    /**
     * Counts all overworld entities of the class, subclasses included, whichever test spawned
     * them.
     */
    static long count(Class<? extends class_1297> type) {
        return overworld().getEntities().stream().filter(type::isInstance).count();
    }

    /**
     * Chat lines from index from on; a test stores the chat size first so it sees only the
     * messages that follow.
     */
    static List<String> news(class_3222 player, int from) {
        return strings(player.chat().subList(from, player.chat().size()));
    }

    @Test
    void j29PeriodicMobCleanupWarnsRemovesFarOrIdleInBatchesAndFreezesDuringABossFight() {
        WorldologyMobConfig.WAVE_SPAWNS_ENABLED = false; // the wave countdown runs on from earlier test classes
        class_3218 world = overworld();
        class_3222 player = player("Mira", 1000, 0);
        class_1588 named = spawn(class_1299.SPIDER, world, 1000, 64, -300);
        host.tick(20);
        named.method_5665(class_2561.method_43470("Rex"));
        WorldologyMobConfig.CLEANUP_PERIOD_TICKS = 60;
        WorldologyMobConfig.CLEANUP_WARNING_TICKS = 20;
        WorldologyMobConfig.IDLE_REMOVE_TICKS = 40;
        WorldologyMobConfig.CLEANUP_MOB_BATCH_SIZE = 10;
        for (int i = 0; i < 12; i++) {
            spawn(class_1299.ZOMBIE, world, 1100 + 40 * i, 64, 0);
        }
        spawn(class_1299.ZOMBIE, world, 1010, 64, 0);
        spawn(class_1299.SKELETON, world, 1010, 64, 4).method_5980(player);
        spawn(class_1299.SKELETON, world, 1000, 64, 300).method_5971();
        int seen = player.chat().size();
        host.tick(59);
        assertEquals(List.of("Idle and distant hostile mobs will be cleared soon."), news(player, seen));
        host.tick(1);
        // Worked: 16 hostiles are placed. The first cleanup tick removes a batch of 10 (16 → 6)
        // and the next tick the 3 others chosen (6 → 3), 13 in all, matching the message.
        assertEquals(6, count(class_1588.class));
        host.tick(1);
        assertEquals(3, count(class_1588.class));
        assertEquals("Mob cleanup removed 13 hostile mobs.", news(player, seen).get(1));

        // During the boss fight, 200 ticks, more than three periods of 60, pass with no warning;
        // after it ends, one period brings the warning back.
        class_1297 boss = startBossFight(player);
        seen = player.chat().size();
        host.tick(200);
        assertFalse(news(player, seen).contains("Idle and distant hostile mobs will be cleared soon."), news(player, seen).toString());
        endBossFight(player, boss);
        host.tick(60);
        assertTrue(news(player, seen).contains("Idle and distant hostile mobs will be cleared soon."));
    }

    @Test
    void j30PeriodicItemCleanupCountsThenRemovesByAgeZoneListsAndName() {
        class_3222 player = player("Juno", 2000, 0);
        WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS = 60;
        WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS = 20;
        WorldologyMobConfig.ITEM_CLEANUP_BATCH_SIZE = 10;
        WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST.add("minecraft:stick");
        for (int i = 0; i < 11; i++) {
            item(class_1802.BONE, 2000 + i, 5, 3000);
        }
        item(class_1802.BONE, 2000, 8, 0);
        item(class_1802.field_8137, 2001, 8, 3000);
        item(class_1802.BONE, 5, 5, 3000);
        item(class_1802.BONE, 2002, 8, 3000).method_5665(class_2561.method_43470("Keep"));
        item(class_1802.STICK, 2003, 8, 3000).method_5665(class_2561.method_43470("Junk"));
        item(class_1802.STICK, 2004, 8, 0);
        int seen = player.chat().size();
        host.tick(40);
        // Worked: 17 items are placed, and 12 are counted at tick 40, the 60-tick period less the
        // 20-tick warning. At tick 60 a batch of 10 goes (17 → 7) and at tick 61 the last 2 (7 →
        // 5).
        assertEquals(List.of("Dropped items will be cleared soon (12 items)."), news(player, seen));
        host.tick(20);
        assertEquals(7, count(class_1542.class));
        host.tick(1);
        assertEquals(5, count(class_1542.class));
        assertEquals("Item cleanup removed 12 dropped items.", news(player, seen).get(1));
    }

    /**
     * Walks the vote flow: a cancel, a confirm with nothing pending and a rejected vote that
     * removes nothing. Then an agreed mob vote clears the 3 zombies at once, and an agreed item
     * vote's queue empties on the next tick.
     */
    @Test
    void j31VoteCleanups() {
        class_3222 op = player("Una", 3000, 0);
        class_3222 other = join("Vik", 0);
        other.setPosition(3010.5, 64, 0.5);
        for (int i = 0; i < 3; i++) {
            spawn(class_1299.ZOMBIE, overworld(), 3020, 64, 4 * i);
        }
        assertEquals(List.of("Clear hostile mobs? [Yes] [No]"), run(op, "worldology clearmobs inside"));
        assertEquals(List.of("Pending action cancelled."), run(op, "worldology clearmobs cancel"));
        assertEquals(List.of("You have no pending action."), run(op, "worldology clearmobs confirm"));
        run(op, "worldology clearmobs all");
        run(op, "worldology clearmobs confirm");
        assertEquals("The mob cleanup vote was rejected.", run(other, "mobcleanupvote no").get(0));
        assertEquals(3, count(class_1588.class));

        run(op, "worldology clearmobs inside");
        run(op, "worldology clearmobs confirm");
        assertEquals("Una asks to clear hostile mobs. Do you agree? [Yes] [No]", strings(other.chat()).get(other.chat().size() - 1));
        assertEquals(List.of("Your vote has been counted.", "Everyone agreed: clearing hostile mobs.",
                "Mob cleanup removed 3 hostile mobs."), run(other, "mobcleanupvote yes"));
        assertEquals(0, count(class_1588.class));
        // Vik, joined with level 0, gets a parse error for a subcommand that Una runs in the next
        // test.
        assertTrue(run(other, "worldology clearmobs outside").get(0).startsWith("Incorrect argument"));

        item(class_1802.BONE, 3005, 0, 3000);
        item(class_1802.BONE, 5, 5, 3000);
        item(class_1802.BONE, 3006, 0, 10);
        assertEquals(List.of("Clear all dropped items now? [Yes] [No]"), run(op, "worldology itemcleanup now"));
        run(op, "worldology itemcleanup confirm");
        assertEquals(List.of("Your vote has been counted.", "Everyone agreed: clearing dropped items now.",
                "Item cleanup started: 2 items queued."), run(other, "itemcleanupvote yes"));
        host.tick(1);
        assertEquals(1, count(class_1542.class));
        assertEquals("Item cleanup removed 2 dropped items.", strings(other.chat()).get(other.chat().size() - 1));
        assertEquals(List.of("There is no active item cleanup vote."), run(other, "itemcleanupvote yes"));
    }

    @Test
    void j32ItemCleanupSettingsAreSaved() throws Exception {
        class_3222 op = player("Lou", 4000, 0);
        assertEquals(List.of("Item cleanup period set to 5 minutes."), run(op, "worldology itemcleanup period 5"));
        assertTrue(run(op, "worldology itemcleanup period 61").get(0).startsWith("Integer must not be more than 60"), "the file keeps at most 72000 ticks");
        assertEquals(List.of("Item cleanup warning set to 30 seconds."), run(op, "worldology itemcleanup warning 30"));
        assertEquals(List.of("Added minecraft:bone to the item cleanup whitelist."), run(op, "worldology itemcleanup whitelist add minecraft:bone"));
        run(op, "worldology itemcleanup whitelist remove elytra");
        run(op, "worldology itemcleanup blacklist add stick");
        // Adding bone to the blacklist takes it off the whitelist, as info shows below; the bare
        // id stick is read as minecraft:stick.
        run(op, "worldology itemcleanup blacklist add bone");
        assertEquals(List.of("Invalid item id: nosuch:thing (use namespace:path)"), run(op, "worldology itemcleanup blacklist add nosuch:thing"));
        // reloadconfig reads the saved file back, so the info below shows the settings survived
        // the round trip.
        run(op, "worldology reloadconfig");
        item(class_1802.STICK, 4005, 0, 3000);
        assertEquals(List.of("Item cleanup period: 5 minutes", "Warning before cleanup: 30 seconds",
                "Items that would be cleared now: 1", "Whitelist (never cleared): minecraft:nether_star, minecraft:dragon_egg",
                "Blacklist (always cleared): minecraft:stick, minecraft:bone"), run(op, "worldology itemcleanup info"));
        // 5 minutes are stored as 5 × 60 × 20 = 6000 ticks, so the 60-minute cap matches the 72000
        // ticks in the message above.
        assertTrue(Files.readString(mobConfig()).contains("item_cleanup_period_ticks=6000"));
        class_3222 guest = join("Pim", 0);
        assertTrue(run(guest, "worldology itemcleanup period 9").get(0).startsWith("Incorrect argument"));
        // A level-0 player is refused the period change but may still read all five info lines.
        assertEquals(5, run(guest, "worldology itemcleanup info").size());
    }

    @Test
    void distanceCleanupKeepsMobsOnTheBoxEdgeAndNearAnyPlayer() {
        class_3218 world = overworld();
        class_3222 op = player("Ines", 5000, 0);
        class_3222 other = join("Olaf", 0);
        other.setPosition(5500.5, 64, 0.5);
        class_1588 edge = spawn(class_1299.ZOMBIE, world, 5072, 64, 0);
        class_1588 high = spawn(class_1299.ZOMBIE, world, 5000, 88, 40);
        class_1588 nearOther = spawn(class_1299.ZOMBIE, world, 5450, 64, 0);
        class_1588 past = spawn(class_1299.ZOMBIE, world, 5073, 64, -40);
        class_1588 above = spawn(class_1299.ZOMBIE, world, 5000, 89, -80);
        // Worked around Ines at x 5000: 72 blocks east is kept and 73 is removed; y 88 is kept and
        // 89 is removed. The zombie at 5450, 50 blocks from Olaf, is kept because he is a player
        // too, so 2 go.
        run(op, "worldology clearmobs outside");
        run(op, "worldology clearmobs confirm");
        assertEquals(List.of("Your vote has been counted.", "Everyone agreed: clearing hostile mobs.",
                "Cleared 2 hostile mobs outside monitored area."), run(other, "mobcleanupvote yes"));
        assertTrue(edge.method_5805() && high.method_5805() && nearOther.method_5805());
        assertFalse(past.method_5805() || above.method_5805());
    }
}
