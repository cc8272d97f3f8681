/*
 * Checks the world rules the mob config applies around players: sun burn and a daytime scan that
 * puts out burning mobs, explosions that leave blocks in place, dropped items that only lava
 * destroys, and wave spawns that fill up to a hostile cap. Three of the four tests check the
 * default first, then append a config line through MobTestBase to turn the rule off and check the
 * change.
 */
package com.garnovel.worldology.mob;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J25-J28: daylight, explosions, dropped items and waves. */
class MobWorldJobsTest extends MobTestBase {
    @Test
    void j25NoSunBurnAndDaySafeScan() throws Exception {
        class_3222 player = player("Edda", 1000, 0);
        // The zombie at x=1200 is 200 blocks from the player, outside the scan. The zombie at 1005
        // is set alight and put out within 40 ticks. With disable_sun_burn=false, the far zombie
        // catches fire after one daytime tick.
        class_1588 outOfScan = spawn(class_1299.ZOMBIE, overworld(), 1200, 64, 0);
        class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 1005, 64, 0);
        host.tick(5);
        assertFalse(outOfScan.method_5809());
        zombie.method_5639(10);
        host.tick(40);
        assertFalse(zombie.method_5809());
        config(player, "disable_sun_burn=false");
        host.tick(1);
        assertTrue(outOfScan.method_5809());
    }

    @Test
    void j26ExplosionsKeepTerrain() throws Exception {
        class_3218 world = overworld();
        class_3222 player = player("Bo", 2000, 0);
        // A power-2 explosion centred just above the grass block at (2000, 63, 10) leaves it in
        // place; with prevent_terrain_damage=false the same blast clears it and the block at
        // (2001, 62, 10).
        world.createExplosion(null, 2000.5, 63.5, 10.5, 2);
        assertSame(class_2246.GRASS_BLOCK, world.method_8320(new class_2338(2000, 63, 10)).method_26204());
        config(player, "prevent_terrain_damage=false");
        world.createExplosion(null, 2000.5, 63.5, 10.5, 2);
        assertTrue(world.method_8320(new class_2338(2000, 63, 10)).method_26215());
        assertTrue(world.method_8320(new class_2338(2001, 62, 10)).method_26215());
    }

    @Test
    void j27ItemsIndestructibleExceptLava() throws Exception {
        class_3218 world = overworld();
        class_3222 player = player("Ada", 3000, 0);
        class_1542 item = new class_1542(world, 3002.5, 64, 0.5, new class_1799(class_1802.BONE));
        world.method_8649(item);
        // 100 explosion damage is refused and the bone stays alive, but lava set into its block
        // removes it within 2 ticks; with the rule off, a second bone takes the same damage and
        // dies.
        assertFalse(item.method_5643(world.method_48963().explosion(null), 100));
        assertTrue(item.method_5805());
        world.setBlockState(new class_2338(3002, 64, 0), class_2246.LAVA.getDefaultState());
        host.tick(2);
        assertFalse(item.method_5805());
        config(player, "items_indestructible_except_lava=false");
        class_1542 other = new class_1542(world, 3004.5, 64, 0.5, new class_1799(class_1802.BONE));
        world.method_8649(other);
        assertTrue(other.method_5643(world.method_48963().explosion(null), 100));
        assertFalse(other.method_5805());
    }

    @Test
    void j28WaveSpawnsTopUpToTheCap() throws Exception {
        class_3218 world = overworld();
        class_3222 player = player("Kai", 4000, 0);
        // The three zombies placed first count toward the cap of 6, so one 20-tick wave adds only
        // 3 of its 4 mobs. Each hostile must stand at y=64, within 36 blocks of the player on x
        // and z, with method_5858 to the player at least 64. 60 more ticks add none.
        config(player, "wave_spawn_interval_ticks=20", "wave_spawn_amount=4", "wave_spawn_hostile_cap=6",
                "wave_spawn_mobs=minecraft:zombie,minecraft:skeleton,minecraft:spider");
        spawn(class_1299.ZOMBIE, world, 4010, 64, 0);
        spawn(class_1299.ZOMBIE, world, 4010, 64, 3);
        spawn(class_1299.ZOMBIE, world, 4010, 64, 6);
        host.tick(20);
        assertEquals(6, world.getEntities().stream().filter(e -> e instanceof class_1588).count());
        assertTrue(world.getEntities().stream().filter(e -> e instanceof class_1588).allMatch(e -> e.method_23318() == 64
                && Math.abs(e.getX() - 4000.5) <= 36 && Math.abs(e.getZ() - 0.5) <= 36 && e.method_5858(player) >= 64));
        host.tick(60);
        assertEquals(6, world.getEntities().stream().filter(e -> e instanceof class_1588).count());
    }
}
