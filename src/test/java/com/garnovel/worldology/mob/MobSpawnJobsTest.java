/*
 * Drives hostile mobs through spawn and entity load on the test server and checks what the mod
 * attaches to them. That covers a level near the nearest player's level, scaled health and stats,
 * tier tags, and nameplates that come and go with distance. It also covers spawn-blocking rules,
 * tier spawn effects, elite and SUPER ranks with their caps, and the mobdebug report. Each test
 * puts its player at its own x position and relies on MobTestBase to switch rank rolls off before
 * the test and to clear players, entities and the mob config after it, so config lines appended
 * here last for one test only.
 */
package com.garnovel.worldology.mob;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;

/** J21-J24, J33: what happens to hostiles as they spawn and load. */
class MobSpawnJobsTest extends MobTestBase {
    @Test
    void j21LevelScalingAndNameplateOnLoad() {
        // The zombie spawns 4 blocks from a Lv.20 player, so its level is read from the nameplate
        // and must fall in the 17-23 window, three levels either side.
        class_3222 player = player("Lena", 1000, 0);
        run(player, "worldology setlevel 20");
        class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 1004, 64, 0);
        Matcher name = Pattern.compile("Lv\\.(\\d+) Zombie").matcher(zombie.method_5797().getString());
        assertTrue(name.matches(), zombie.method_5797().getString());
        int level = Integer.parseInt(name.group(1));
        assertTrue(level >= 17 && level <= 23, "level " + level);
        assertTrue(zombie.method_5752().containsAll(List.of("garnovel_worldology_scaled",
                "garnovel_worldology_level_" + level, "garnovel_worldology_tier_NOVICE")));
        // Max health grows 3.5% per level above 1, and current health must equal it: at Lv.20 that
        // is 20 * (1 + 19 * 0.035) = 33.3.
        assertEquals(20 * (1 + (level - 1) * 0.035), zombie.method_6063(), 1e-4);
        assertEquals(zombie.method_6063(), zombie.method_6032(), 1e-4);

        // Moving the player to x=1300 leaves both zombies 200 or more blocks away, and after 20
        // ticks both lose their nameplates; standing back beside the first one brings back the
        // same level text, so the level is kept while the name is hidden.
        class_1588 far = spawn(class_1299.ZOMBIE, overworld(), 1100, 64, 0);
        player.setPosition(1300, 64, 0);
        host.tick(20);
        assertNull(zombie.method_5797());
        assertNull(far.method_5797());
        player.setPosition(1004, 64, 3);
        host.tick(20);
        assertEquals("Lv." + level + " Zombie", zombie.method_5797().getString());
        // The mob spawned from field_38095 gets Lv.30, outside the 17-23 window of the nearby
        // Lv.20 player.
        assertEquals("Lv.30 Warden",
                spawn(class_1299.field_38095, overworld(), 1006, 64, 0).method_5797().getString());
    }

    @Test
    void j24HostileSpawnRules() throws Exception {
        class_3218 world = overworld();
        class_3222 player = player("Nia", 5000, 0);
        // At night a natural zombie spawn 30 blocks from the player succeeds, while one at (10,
        // 64, 10), inside the spawn safe zone, is refused.
        world.setTimeOfDay(13000);
        assertNotNull(world.trySpawnNatural(class_1299.ZOMBIE, new class_2338(5030, 64, 0), class_3730.NATURAL));
        assertNull(world.trySpawnNatural(class_1299.ZOMBIE, new class_2338(10, 64, 10), class_3730.NATURAL));
        // In daytime a natural skeleton spawn is refused while wave spawns are on, allowed once
        // they are off, and refused again when allow_day_spawns is also off.
        world.setTimeOfDay(1000);
        assertNull(world.trySpawnNatural(class_1299.SKELETON, new class_2338(5030, 64, 20), class_3730.NATURAL));
        config(player, "wave_spawns_enabled=false");
        assertNotNull(world.trySpawnNatural(class_1299.SKELETON, new class_2338(5030, 64, 20), class_3730.NATURAL));
        config(player, "allow_day_spawns=false");
        assertNull(world.trySpawnNatural(class_1299.SKELETON, new class_2338(5030, 64, 24), class_3730.NATURAL));

        world.setTimeOfDay(13000);
        // During a boss fight a NATURAL spawn 20 blocks from the boss is refused, but the
        // field_16471 reason still spawns; world_boss_disable_chunk_spawns=false lets NATURAL
        // spawns through again 3 blocks further along.
        class_1297 boss = startBossFight(player);
        class_2338 near = boss.method_24515().method_10069(20, -1, 0);
        assertNull(world.trySpawnNatural(class_1299.ZOMBIE, near, class_3730.NATURAL));
        assertNotNull(world.trySpawnNatural(class_1299.ZOMBIE, near, class_3730.field_16471));
        config(player, "world_boss_disable_chunk_spawns=false");
        assertNotNull(world.trySpawnNatural(class_1299.ZOMBIE, near.method_10069(0, 0, 3), class_3730.NATURAL));
        endBossFight(player, boss);

        // The territory spans (5400, 100) to (5410, 110); a natural spawn at (5405, 105) inside it
        // is refused and one at (5405, 125), 15 blocks past its edge, is allowed.
        run(player, "worldology settier lord");
        player.setPosition(5400.5, 64, 100.5);
        run(player, "worldology territory create camp start");
        player.setPosition(5410.5, 64, 110.5);
        run(player, "worldology territory create camp end");
        assertEquals(List.of("Territory created (id 1)."), run(player, "worldology territory create camp confirm"));
        assertNull(world.trySpawnNatural(class_1299.ZOMBIE, new class_2338(5405, 64, 105), class_3730.NATURAL));
        assertNotNull(world.trySpawnNatural(class_1299.ZOMBIE, new class_2338(5405, 64, 125), class_3730.NATURAL));
    }

    @Test
    void j22TierEffectsOnSpawn() throws Exception {
        class_3222 player = player("Tove", 2000, 0);
        // max_health:50 raises max health by 50% of the base value, luck:5 gives a luck value of
        // 5, and speed:2 becomes amplifier 1; the unknown nosuch:x:3 entry is skipped without
        // stopping the others.
        config(player, "tier_effects.novice=minecraft:generic.max_health:50,minecraft:generic.luck:5,minecraft:speed:2,nosuch:x:3");
        class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 2004, 64, 0);
        class_1324 health = zombie.method_5996(class_5134.field_23716);
        assertEquals(health.method_6201() * 1.5, zombie.method_6063(), 1e-4);
        assertEquals(5.0, zombie.method_5996(class_5134.LUCK).getValue());
        // The speed effect is checked only after 100 ticks, and a zombie spawned in the world
        // fetched with field_25180 does not get it.
        host.tick(100);
        assertEquals(1, zombie.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertFalse(spawn(class_1299.ZOMBIE, host.server.method_3847(class_1937.field_25180), 2004, 64, 0)
                .hasStatusEffect(class_1294.field_5904));
    }

    @Test
    void j23SuperRankStatsBarHitsBleedAndKillReward() throws Exception {
        class_3218 world = overworld();
        class_3222 player = player("Sven", 3000, 0);
        // Both chances at 100 make the roll SUPER and the affix drop certain, so the checks below
        // need no retries for rank or drop.
        config(player, "super_monster_chance_percent=100", "super_monster_affix_drop_chance_percent=100");
        class_1588 zombie = spawn(class_1299.ZOMBIE, world, 3006, 64, 0);
        // A SUPER zombie is tagged, glows, joins a scoreboard team coloured field_1054, has 2.0 in
        // the field_47760 attribute and carries two status effects.
        assertTrue(zombie.method_5752().contains("garnovel_worldology_super"));
        assertTrue(zombie.isGlowing());
        assertEquals(class_124.field_1054, host.server.method_3845().getScoreHolderTeam(zombie.method_5845()).getColor());
        assertEquals(2.0, zombie.method_5996(class_5134.field_47760).getValue());
        assertTrue(zombie.hasStatusEffect(class_1294.field_5907) && zombie.hasStatusEffect(class_1294.field_5898));
        host.tick(1);
        // The "Super Zombie" boss bar follows the entity: removing it from the world clears the
        // bar on the next tick, and adding it back shows the bar again.
        assertEquals(List.of("Super Zombie"), player.bossBars().stream().map(bar -> bar.getName().getString()).toList());
        world.removeEntity(zombie); // its chunk unloads
        host.tick(1);
        assertTrue(player.bossBars().isEmpty());
        world.method_8649(zombie); // and loads again
        host.tick(1);
        assertEquals(List.of("Super Zombie"), player.bossBars().stream().map(bar -> bar.getName().getString()).toList());

        // Hits of 0.001 repeat every 10 ticks, up to 1000 times, until one leaves a bleed_ tag on
        // the player; 20 ticks later the bleed has taken exactly 1 health.
        for (int i = 0; i < 1000 && !hasTag(player, "bleed_"); i++) {
            host.tick(10); // each hit after the player's damage cooldown
            player.method_5643(world.method_48963().method_48812(zombie), 0.001F);
        }
        float health = player.method_6032();
        host.tick(20);
        assertEquals(health - 1, player.method_6032(), 1e-3);

        // A base value of 1000 in field_23721 makes a single player attack kill the zombie. That
        // kill gives the player field_5924, removes the boss bar and leaves at least one item
        // entity in the world.
        player.method_5996(class_5134.field_23721).method_6192(1000);
        player.attack(zombie);
        assertTrue(player.hasStatusEffect(class_1294.field_5924));
        assertTrue(player.bossBars().isEmpty());
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof class_1542));

        // A POWERFUL mob's bonus hit repeats the damage and lands despite the target's damage cooldown.
        config(player, "super_monster_chance_percent=0", "special_elite_chance_percent=100", "special_elite_cap_per_100=100");
        // Zombies are spawned one block further along x until one rolls POWERFUL; with SUPER at 0
        // and the elite cap at 100 per 100 blocks, the cap does not stop the search.
        class_1588 powerful;
        int x = 3010;
        do {
            powerful = spawn(class_1299.ZOMBIE, world, x++, 64, 0);
        } while (EliteMobManager.getRank(powerful) != EliteMobManager.Rank.POWERFUL);
        boolean doubled = false;
        // Health is reset to 20 before each 2-damage hit, so a reading of 16 means the bonus hit
        // took another 2 at once; the test fails after 50 tries without it.
        for (int i = 0; i < 50 && !doubled; i++) {
            host.tick(10);
            player.method_6033(20);
            player.method_5643(world.method_48963().method_48812(powerful), 2);
            doubled = player.method_6032() == 16;
        }
        assertTrue(doubled);
    }

    @Test
    void j33MobDebug() {
        // Of the four mobs, the zombie at 10 blocks and the spider at 40 count as nearby hostiles.
        // The cow is not hostile and the skeleton at 60 lies outside the 48-block radius, which
        // gives 2 of the cap of 18.
        class_3222 player = player("Ivo", 4000, 0);
        spawn(class_1299.ZOMBIE, overworld(), 4010, 64, 0);
        spawn(class_1299.SPIDER, overworld(), 4040, 64, 0);
        spawn(class_1299.COW, overworld(), 4005, 64, 0);
        spawn(class_1299.SKELETON, overworld(), 4060, 64, 0);
        assertEquals(List.of("Nearby hostile mobs=2/18 within 48 blocks", "Same-type cap=6 within 32 blocks",
                "Config files: config/garnovel_worldology_mob.properties / config/garnovel_worldology_exp.properties"
                        + " / config/garnovel_worldology_world.properties"), run(player, "worldology mobdebug"));
    }

    @Test
    void rankRollsKeepTheirCapsWithin100Blocks() throws Exception {
        // With both chances at 100 and special_elite_cap_per_100=2, four zombies 3 blocks apart
        // show the caps. The first rolls SUPER and the next two get a rank, the second of them not
        // SUPER; the fourth gets none.
        class_3222 player = player("Rut", 3500, 0);
        config(player, "super_monster_chance_percent=100", "special_elite_chance_percent=100", "special_elite_cap_per_100=2");
        List<EliteMobManager.Rank> ranks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 3500 + 3 * i, 64, 0);
            EliteMobManager.Rank rank = EliteMobManager.getRank(zombie);
            ranks.add(rank);
            // A non-SUPER rank sets field_47760 to 1.3 and colours the mob's team with that rank's
            // colour.
            if (rank != null && rank != EliteMobManager.Rank.SUPER) {
                assertEquals(1.3, zombie.method_5996(class_5134.field_47760).getValue(), 1e-9);
                assertEquals(rank.color(), host.server.method_3845().getScoreHolderTeam(zombie.method_5845()).getColor());
            }
        }
        assertEquals(EliteMobManager.Rank.SUPER, ranks.get(0));
        assertTrue(ranks.get(1) != null && ranks.get(2) != null && ranks.get(1) != EliteMobManager.Rank.SUPER);
        assertNull(ranks.get(3));
        // A zombie 150 blocks along, past the 100-block range of those caps, rolls SUPER again.
        assertEquals(EliteMobManager.Rank.SUPER, EliteMobManager.getRank(spawn(class_1299.ZOMBIE, overworld(), 3650, 64, 0)));
    }

    @Test
    void levelWindowClampsToTheRegionAndScalingFollowsTheLevel() {
        // The skeleton is spawned in the world fetched with field_25180 while the player stands in
        // the overworld, and it takes level 51.
        class_3218 nether = host.server.method_3847(class_1937.field_25180);
        class_3222 player = player("Pia", 9000, 0);
        class_1588 skeleton = spawn(class_1299.SKELETON, nether, 100, 64, 0);
        assertTrue(skeleton.method_5752().contains("garnovel_worldology_level_51"));
        // Level 51 is 50 steps above 1. Max health is 20 * 2.75 = 55, and field_23721 grows 2.8% a
        // step from 2 to 4.8. field_23724 gains 1% a step on a base of 1, leaving 0.5 once 1 is
        // subtracted.
        assertEquals(20 * (1 + 50 * 0.035), skeleton.method_6063(), 1e-4);
        assertEquals(2 * (1 + 50 * 0.028), skeleton.method_5996(class_5134.field_23721).getValue(), 1e-6);
        assertEquals(1 * (1 + 50 * 0.01) - 1, skeleton.method_5996(class_5134.field_23724).getValue(), 1e-6);
        // A player level of 300 still yields an overworld zombie at Lv.30.
        run(player, "worldology setlevel 300");
        assertTrue(spawn(class_1299.ZOMBIE, overworld(), 9005, 64, 0).method_5752().contains("garnovel_worldology_level_30"));
        // At Lv.60 beside the player in that world, the level is read from the zombie's level tag.
        // substring(26) drops the 26 characters of "garnovel_worldology_level_", and the result
        // must lie within 3 of 60.
        run(player, "worldology setlevel 60");
        player.method_14251(nether, 100.5, 64, 10.5, 0, 0);
        int level = Integer.parseInt(spawn(class_1299.ZOMBIE, nether, 104, 64, 10).method_5752().stream()
                .filter(tag -> tag.startsWith("garnovel_worldology_level_")).findFirst().orElseThrow().substring(26));
        assertTrue(level >= 57 && level <= 63, "level " + level);
    }
}
