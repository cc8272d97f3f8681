/*
 * Drives the world boss admin commands as typed chat and compares the exact lines they return. The
 * first test covers permission and empty cases, one tracked boss at a time, teleporting onto the
 * boss, and a Nether spawn beneath a stone roof. The second walks the extra loot pool through add,
 * duplicate, invalid id, held item, list and remove. Both use WorldBossCycleTest's helpers to end
 * any current boss and to read the one the manager tracks.
 */
package com.garnovel.worldology.boss;

import static com.garnovel.worldology.boss.WorldBossCycleTest.endBoss;
import static com.garnovel.worldology.boss.WorldBossCycleTest.spawnedLine;
import static com.garnovel.worldology.boss.WorldBossCycleTest.trackedBoss;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.StandInTest;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J35: /worldology worldboss spawn|tp and worldboss lootpool list|add|addheld|remove. */
class WorldBossAdminTest extends StandInTest {
    @Test
    void spawnAndTeleport() throws Exception {
        class_3222 admin = join("Ada", 4);
        class_3222 guest = join("Gus", 0);
        endBoss();
        // For a level-0 player the spawn subcommand fails to parse, and the next line confirms no
        // boss was created.
        assertTrue(run(guest, "worldology worldboss spawn").get(0).startsWith("Incorrect argument for command"));
        assertNull(trackedBoss());
        assertEquals(List.of("There is no world boss to teleport to."), run(admin, "worldology worldboss tp"));
        // Anyone may run worldbossvote; with no boss it gives the no-challenger line.
        assertEquals(List.of("There is no world boss waiting for a challenger."), run(guest, "worldbossvote accept"));

        List<String> said = run(admin, "worldology worldboss spawn");
        class_1309 boss = trackedBoss();
        // The spawning admin hears the broadcast first and then the confirmation; the guest's
        // latest line is that same broadcast.
        assertEquals(List.of(spawnedLine(boss), "A world boss has been spawned!"), said);
        assertEquals(spawnedLine(boss), guest.chat().get(guest.chat().size() - 1).getString());
        // A second spawn while a boss is tracked fails.
        assertEquals(List.of("Could not spawn a world boss."), run(admin, "worldology worldboss spawn"));
        assertEquals(List.of("Teleported to the world boss."), run(admin, "worldology worldboss tp"));
        // Teleport lands exactly one block above the boss's Y, at its X and Z.
        assertEquals(List.of(boss.getX(), boss.method_23318() + 1, boss.getZ()), List.of(admin.getX(), admin.method_23318(), admin.getZ()));
        endBoss();
        assertNull(trackedBoss());

        class_3218 nether = host.server.method_3847(class_1937.field_25180);
        List<class_2338> roof = new ArrayList<>();
        // A 257 by 257 block stone layer at Y 127 spans x and z 372 to 628, about 128 blocks each
        // way from where the players will stand at 500.5.
        for (int x = 372; x <= 628; x++) {
            for (int z = 372; z <= 628; z++) roof.add(new class_2338(x, 127, z));
        }
        roof.forEach(pos -> nether.setBlockState(pos, class_2246.STONE.getDefaultState()));
        // Both players move into the Nether, so the spawn is placed near them there.
        for (class_3222 player : List.of(admin, guest)) player.method_14251(nether, 500.5, 64, 500.5, 0, 0);
        run(admin, "worldology worldboss spawn");
        // With the roof in place the boss must still stand at Y 65, not on top of the stone.
        assertEquals(List.of(nether, 65.0), List.of(trackedBoss().method_37908(), trackedBoss().method_23318()), "on the Nether's floor, not its roof");
        endBoss();
        // The roof is removed so the other test sharing this host sees the Nether unchanged.
        roof.forEach(nether::removeBlock);
    }

    @Test
    void lootPoolCommands() {
        class_3222 admin = join("Lou", 4);
        String pool = "worldology worldboss lootpool ";
        assertEquals(List.of("The world boss loot pool has no extra items."), run(admin, pool + "list"));
        // Trailing NBT is accepted and the pool records only the id; a second add of that id, even
        // with a count, is refused.
        assertEquals(List.of("Added minecraft:elytra to the world boss loot pool."), run(admin, pool + "add minecraft:elytra{Damage:3}"));
        assertEquals(List.of("minecraft:elytra is already in the world boss loot pool."), run(admin, pool + "add minecraft:elytra 1"));
        assertEquals(List.of("Invalid item id: minecraft:nosuch"), run(admin, pool + "add minecraft:nosuch"));
        // addheld reads the main hand, so an empty hand gets this hint instead of an entry.
        assertEquals(List.of("Hold an item in your main hand."), run(admin, pool + "addheld"));
        admin.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_22022));
        assertEquals(List.of("Added minecraft:netherite_sword to the world boss loot pool."), run(admin, pool + "addheld"));
        // The list is a title line followed by one dash line per id.
        assertEquals(List.of("World boss extra loot:", "- minecraft:elytra", "- minecraft:netherite_sword"), run(admin, pool + "list"));
        assertEquals(List.of("Removed minecraft:elytra from the world boss loot pool."), run(admin, pool + "remove minecraft:elytra"));
        assertEquals(List.of("minecraft:elytra is not in the world boss loot pool."), run(admin, pool + "remove minecraft:elytra"));
        // Removing the last entry leaves the pool empty, as the test found it at the start.
        assertEquals(List.of("Removed minecraft:netherite_sword from the world boss loot pool."), run(admin, pool + "remove minecraft:netherite_sword"));
    }
}
