/*
 * Drives the safe-zone features on a hosted server: workstation clusters that prompt a player to
 * create a zone, the zone's growth from torches and its particle outline, the player and operator
 * commands, the effects inside the safe area around world spawn, and the trade refusal after a
 * villager is hit in a village. toolCluster builds one fixed layout and ticks the detection,
 * zoneOf reads one owner's bounds from /safezone list, and clickYes follows the prompt's first
 * link; the tests chain these and assert on chat, replies, positions and health. Zones from
 * earlier tests stay listed, so bounds are looked up by owner name.
 */
package com.garnovel.worldology.zone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.net.ExpPopupPayload;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2390;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J36-J39: a safe zone found from a tool cluster, its commands, the safe-area effects and the village trade lock. */
class SafeZoneTest extends ZoneTest {
    /**
     * The exact chat line sent when a cluster qualifies; tests compare it with the last chat line
     * or search the whole chat for it.
     */
    private static final String PROMPT = "Your workstations here can form a safe zone. Create one? [Yes] [No]";

    /** Three workstations on a plank floor at x..x+6, z, with the player beside them; one detection pass. */
    static void toolCluster(class_3222 player, int x, int z) {
        // The planks give the tools a built floor, which clusterDetectionRules shows is required;
        // tools at x, x+3 and x+6 make a footprint 7 columns wide.
        for (int i = 0; i <= 6; i++) {
            put(x + i, 63, z, class_2246.OAK_PLANKS);
        }
        put(x, 64, z, class_2246.CRAFTING_TABLE);
        put(x + 3, 64, z, class_2246.FURNACE);
        put(x + 6, 64, z, class_2246.ANVIL);
        at(player, x + 2, z);
        host.tick(100);
    }

    /** The entry of that owner's zone in /safezone list (other tests' zones are listed too), without its number. */
    static String zoneOf(class_3222 admin, String owner) {
        // The filter needs a space before the owner so a name does not match the tail of a longer
        // one; cutting at the first space drops the list number, and "none" means no line matched.
        return run(admin, "safezone list").stream().filter(line -> line.contains(" " + owner + " in "))
                .map(line -> line.substring(line.indexOf(' ') + 1)).findFirst().orElse("none");
    }

    /** Follows the [Yes] link of the prompt the player was just sent. */
    static List<String> clickYes(class_3222 player) {
        // clicks walks the text and its siblings depth first, so index 0 is the first link, [Yes];
        // its command is run as the player.
        return run(player, clicks(lastLine(player)).get(0));
    }

    @Test
    void toolClusterOffersZoneThatTorchesGrowAndParticlesOutline() {
        class_3222 player = join("Sz36", 2);
        toolCluster(player, 998, 1000);
        assertEquals(PROMPT, last(player.chat()));
        assertEquals(List.of("/safezone yes", "/safezone no"), clicks(lastLine(player)));
        assertEquals(List.of("Safe zone created."), clickYes(player));
        // Tools x 998..1004, z 1000, padded by the tool radius 7.
        assertEquals("Sz36 in minecraft:overworld: (991, 993) to (1011, 1007)", zoneOf(player, "Sz36"));

        put(1020, 64, 1000, class_2246.field_10336);
        host.tick(100);
        // The torch at x 1020 pushes the edges 15 (torch radius) past it: x to 1035, z to 985..1015.
        assertEquals("Sz36 in minecraft:overworld: (991, 985) to (1035, 1015)", zoneOf(player, "Sz36"));
        // Clearing the list limits the check to the next 20 ticks; every dust particle must sit on
        // an edge column centre (x 991.5 or 1035.5, or z 985.5 or 1015.5) at one of two heights.
        world().getParticles().clear();
        host.tick(20);
        List<class_3218.Particle> dust = world().getParticles().stream().filter(p -> p.effect() instanceof class_2390).toList();
        assertFalse(dust.isEmpty());
        class_2390 effect = (class_2390) dust.get(0).effect();
        assertEquals(0xF5 / 255f, effect.getColor().y, 1e-6);
        assertTrue(dust.stream().allMatch(p -> (p.x() == 991.5 || p.x() == 1035.5 || p.z() == 985.5 || p.z() == 1015.5)
                && (p.y() == 64.35 || p.y() == 65.05)));

        // The neighbour's tools span x 1143 to 1149, padded by 7 to 1136..1156, leaving exactly
        // 100 free columns, 1036 to 1135, east of Sz36's edge 1035.
        class_3222 neighbour = join("Sz36b", 2);
        toolCluster(neighbour, 1143, 1000);
        clickYes(neighbour);
        assertEquals("Sz36b in minecraft:overworld: (1136, 993) to (1156, 1007)", zoneOf(player, "Sz36b"), "100 (the gap) past x 1035");
        // A torch at 1045 would push the east edge to 1060, only 76 from the neighbour's 1136, so
        // Sz36 keeps its bounds.
        at(player, 1030, 1000);
        put(1045, 64, 1000, class_2246.field_10336);
        host.tick(100);
        assertEquals("Sz36 in minecraft:overworld: (991, 985) to (1035, 1015)", zoneOf(player, "Sz36"), "no torch growth into the gap");
    }

    @Test
    void safeZoneCommands() {
        class_3222 owner = join("SzOwner", 0);
        class_3222 admin = join("SzAdmin", 2);
        // Tools at x 3000 to 3006, z 3000 give the zone (2993, 2993) to (3013, 3007); tp uses its
        // centre column, the midpoints 3003 and 3000.
        toolCluster(owner, 3000, 3000);
        clickYes(owner);
        at(owner, 0, 0);
        assertEquals(List.of("Teleported to the safe zone of SzOwner."), run(owner, "safezone tp"));
        assertEquals(3003.5, owner.getX());
        assertEquals(3000.5, owner.getZ());
        assertEquals(65.0, owner.method_23318()); // the centre column (3003, 3000) holds the furnace: on top of it
        // The owner joined with 0, and the dispatcher rejects the list subcommand for that source,
        // while the admin's worldology form below works.
        assertTrue(run(owner, "safezone list").get(0).startsWith("Incorrect argument"));

        assertEquals(List.of("Teleported to the safe zone of SzOwner."), run(admin, "worldology safezone tp SzOwner"));
        assertEquals(3003.5, admin.getX());
        assertEquals("Safe zones:", run(admin, "worldology safezone list").get(0));
        assertEquals("SzOwner in minecraft:overworld: (2993, 2993) to (3013, 3007)", zoneOf(admin, "SzOwner"));
        // Deleting by name also messages the owner; afterwards the owner's delete and tp both
        // report no zone and the list has no entry.
        assertEquals(List.of("Deleted the safe zone of SzOwner."), run(admin, "safezone delete SzOwner"));
        assertEquals("An operator deleted your safe zone.", last(owner.chat()));
        assertEquals(List.of("You do not own a safe zone."), run(owner, "safezone delete"));
        assertEquals(List.of("SzOwner has no safe zone."), run(owner, "safezone tp"));
        assertEquals("none", zoneOf(admin, "SzOwner"));
    }

    @Test
    void safeAreaEffects() {
        // Fixed exp settings make the kill popup exactly 40 halved: no level bonus and no double
        // or fivefold rolls.
        WorldologyExpConfig.NOVICE_KILL_EXP = 40;
        WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT = 0;
        WorldologyExpConfig.DOUBLE_EXP_CHANCE = 0;
        WorldologyExpConfig.FIVEFOLD_EXP_CHANCE = 0;
        // The square of 100 around world spawn (0, 0) is a safe area.
        class_3222 player = at(join("Sz38", 0), 10, 10);
        player.method_6033(10f);
        player.method_7344().setFoodLevel(10);
        // The area's half-width is 50, so the zombie spawned at x 30 is flagged by method_31481 at
        // once and the one at x 55 is not.
        assertTrue(spawn(class_1299.ZOMBIE, 30, 10).method_31481());
        class_1588 zombie = spawn(class_1299.ZOMBIE, 55, 10);
        assertFalse(zombie.method_31481());
        // One 20-tick pass raises health from 10 to 13 and food from 10 to 11; the zombie outside
        // the area is left alone.
        host.tick(20);
        assertEquals(List.of("You entered a safe zone.", "Hostile mobs have entered this safe zone!"), strings(player.chat()));
        assertEquals(13f, player.method_6032()); // out of combat: 15% of 20
        assertEquals(11, player.method_7344().method_7586()); // 5% of 20
        assertFalse(zombie.method_5809());

        // At x 40, inside the area, the zombie loses 5% of its max health with a floor of 1, and
        // the player, still out of combat, gains another 3 to reach 16.
        at(zombie, 40, 10);
        float zombieHealth = zombie.method_6032();
        host.tick(20);
        assertTrue(zombie.method_5809());
        assertEquals(zombieHealth - Math.max(1f, zombie.method_6063() * 0.05f), zombie.method_6032(), 1e-4);
        assertEquals(16f, player.method_6032());

        // The 1000-point player attack kills the zombie and costs the player 2, from 16 to 14; the
        // kill's popup is the last one in the sent list.
        zombie.method_5643(world().method_48963().playerAttack(player), 1000f);
        assertEquals(14f, player.method_6032()); // reflect: 10% of 20
        List<ExpPopupPayload> popups = ServerPlayNetworking.sentTo(player.method_5667()).stream()
                .filter(p -> p instanceof ExpPopupPayload).map(p -> (ExpPopupPayload) p).toList();
        assertEquals(20, popups.get(popups.size() - 1).amount()); // 40 halved by the kill penalty
        host.tick(20);
        assertEquals(15f, player.method_6032()); // hurt, so in combat: 5% of 20
    }

    @Test
    void villagerHurtInVillageLocksTradeInItsCell() {
        // The scan is switched on through the static field before the village is placed; the box
        // spans x -7040 to -6980 and z 9024 to 9090.
        WorldologyMobConfig.STRUCTURE_SCAN_ENABLED = true;
        world().placeStructure(class_2960.method_60654("village_plains"), new class_238(-7040, 60, 9024, -6980, 80, 9090));
        class_3222 player = at(join("Sz39", 0), -7020, 9040);
        class_1646 hurt = spawn(class_1299.VILLAGER, -7010, 9050);
        class_1646 sameCell = spawn(class_1299.VILLAGER, -6990, 9060);
        // nextCell stands 108 blocks east of sameCell, past the box's east edge -6980, while hurt
        // and sameCell are both inside it.
        class_1646 nextCell = spawn(class_1299.VILLAGER, -6882, 9060);
        // Before the attack sameCell returns field_5811; after it sameCell returns field_5814 with
        // the refusal on the action bar, while nextCell still returns field_5811.
        assertEquals(class_1269.field_5811, player.useEntity(sameCell, class_1268.field_5808));

        assertTrue(player.attack(hurt));
        assertEquals("You attacked a villager! Villagers here will refuse to trade with you for a while.", last(player.chat()));
        assertEquals(class_1269.field_5814, player.useEntity(sameCell, class_1268.field_5808));
        assertEquals("This villager refuses to trade with you.", last(player.actionBar()));
        assertEquals(class_1269.field_5811, player.useEntity(nextCell, class_1268.field_5808));
    }

    @Test
    void clusterDetectionRules() {
        class_3222 player = join("SzRules", 0);
        class_3222 neighbour = join("SzNeighbour", 0);
        // The neighbour's zone spans x 4993 to 5013, the reference for the gap case below.
        toolCluster(neighbour, 5000, 5000);
        clickYes(neighbour);
        at(neighbour, 0, 0);

        // Tools on natural ground do not count.
        put(6000, 64, 6000, class_2246.CRAFTING_TABLE);
        put(6003, 64, 6000, class_2246.FURNACE);
        put(6006, 64, 6000, class_2246.ANVIL);
        // No planks go under these three tools, which is what leaves them on natural ground.
        at(player, 6002, 6000);
        host.tick(100);
        // Two tools are too few.
        put(7000, 63, 7000, class_2246.OAK_PLANKS);
        put(7001, 63, 7000, class_2246.OAK_PLANKS);
        put(7000, 64, 7000, class_2246.CRAFTING_TABLE);
        put(7001, 64, 7000, class_2246.field_10083);
        at(player, 7000, 7001);
        host.tick(100);
        // A footprint of 31 columns is wider than the cluster size of 30.
        for (int x : new int[] {7985, 8000, 8015}) {
            put(x, 63, 8000, class_2246.STONE_BRICKS);
            put(x, 64, 8000, class_2246.SMITHING_TABLE);
        }
        at(player, 8000, 8001);
        host.tick(100);
        // Within the gap of 100 from another zone.
        toolCluster(player, 5080, 5000);
        // Inside a village.
        WorldologyMobConfig.STRUCTURE_SCAN_ENABLED = true;
        world().placeStructure(class_2960.method_60654("village_plains"), new class_238(-9024, 60, -9024, -8960, 80, -8960));
        toolCluster(player, -9000, -9000);
        // This one assertion covers every case above: the prompt text must appear nowhere in the
        // player's chat.
        assertFalse(strings(player.chat()).contains(PROMPT));

        // The cluster at 9000 passes every rule and prompts; after the refusal, the next 100-tick
        // pass leaves nothing for yes to accept.
        toolCluster(player, 9000, 9000);
        assertEquals(PROMPT, last(player.chat()));
        assertEquals(List.of("Safe zone declined."), run(player, "safezone no"));
        host.tick(100); // declined: no new prompt while the cooldown lasts
        assertEquals(List.of("You have no pending safe zone proposal."), run(player, "safezone yes"));
    }
}
