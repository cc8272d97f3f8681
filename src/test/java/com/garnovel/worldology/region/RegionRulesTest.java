/*
 * Checks the region rules on a hosted server: which tier and area the HUD sync reports at a spot,
 * whether an access check sends the player back, and where a return or a confirmed teleport lands.
 * Each test moves a player, forces the check through the base class and asserts on the "tier |
 * area" string, the player's world and position, or a command reply. The structure scan and
 * dimension overrides changed here are reset after each test by the base class.
 */
package com.garnovel.worldology.region;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2636;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The rules under J15-J19: tier resolution order, the access check, the safe landing spot. */
class RegionRulesTest extends RegionTestBase {
    @Test
    void tierResolutionOrder() throws Exception {
        class_3222 player = join("Rules1", 2);
        run(player, "worldology setlevel 120");
        class_3218 overworld = world(OW);
        // The stronghold box spans x and z 8000 to 8100 and the spawner at (8010, 30, 8010) lies
        // inside it, so the first assertion sees both and the spawner wins.
        overworld.placeStructure(class_2960.method_60654("stronghold"), new class_238(8000, 20, 8000, 8100, 60, 8100));
        overworld.addBlockEntity(new class_2636(new class_2338(8010, 30, 8010)));
        overworld.placeStructure(class_2960.method_60654("mansion"), new class_238(9000, 60, 9000, 9060, 90, 9060));
        overworld.placeStructure(class_2960.method_60654("fortress"), new class_238(10000, 40, 10000, 10060, 80, 10060));
        world(NETHER).placeStructure(class_2960.method_60654("ruined_portal_nether"), new class_238(500, 40, 500, 520, 60, 520));
        // Everything is placed before the scan is switched on; scan(true) rewrites
        // structure_scan_enabled and reloads the config, and the after-each hook turns it off
        // again.
        scan(true);
        assertEquals("adventurer | region.garnovel_worldology.mob_spawner", region(player, OW, 8000, 8000), "a spawner beats a structure");
        // (9050, 8940) is 60 blocks short of the mansion box's z start 9000, inside the 64-block
        // reach.
        assertEquals("hero | region.garnovel_worldology.structure.woodland_mansion", region(player, OW, 9050, 8940));
        // (9000, 9200) is 200 blocks past the mansion's z start and 140 past its far edge, so only
        // the biome is reported.
        assertEquals("novice | minecraft:plains", region(player, OW, 9000, 9200), "the structure must start within 64 blocks");
        assertEquals("novice | minecraft:plains", region(player, OW, 10000, 10000), "a fortress counts only in the nether");
        // The nether variant of the portal is reported under the shared ruined_portal key.
        assertEquals("adventurer | region.garnovel_worldology.structure.ruined_portal", region(player, NETHER, 510, 510));
        // The override is read at the spawner spot that reported adventurer above, so it outranks
        // spawner, structure and biome alike.
        run(player, "worldology dimension set overworld veteran");
        assertEquals("veteran | minecraft:plains", region(player, OW, 8000, 8000), "a dimension override beats all");
    }

    @Test
    void accessCheck() {
        class_3222 player = join("Rules2", 2);
        // The overworld check is allowed and records the return point; the nether and end checks
        // are both refused, and each return goes to that overworld point, not to the refused spot
        // before it.
        moveTo(player, OW, 300, 300);
        check(player);
        moveTo(player, NETHER, 300, 300);
        check(player);
        moveTo(player, END, 300, 300);
        check(player);
        // moveTo puts the player at y 64 and x+0.5, z+0.5, so the return reads back as (300, 64,
        // 300).
        assertEquals(new class_2338(300, 64, 300), player.method_24515(), "a denied position never becomes the rollback point");
        assertEquals(OW, player.method_51469().method_27983());

        run(player, "worldology global lord");
        assertEquals("veteran | minecraft:the_end", region(player, END, 300, 300));
        assertEquals(END, player.method_51469().method_27983(), "a Lord world tier opens every region up to Lord");
        // Ruler is above the Lord world tier, so the player is sent back to the End, the last
        // allowed spot.
        run(player, "worldology dimension set the_nether ruler");
        assertEquals("ruler | minecraft:nether_wastes", region(player, NETHER, 300, 300));
        assertEquals(END, player.method_51469().method_27983(), "but not a Ruler region");
        // With the override cleared and the tier back at Novice, the nether shows its own survivor
        // tier; free mode is issued and then confirmed.
        run(player, "worldology dimension clear the_nether");
        run(player, "worldology global novice");
        run(player, "worldology mode free");
        run(player, "worldology mode confirm");
        assertEquals("survivor | minecraft:nether_wastes", region(player, NETHER, 300, 300));
        assertEquals(NETHER, player.method_51469().method_27983(), "free mode lets a Novice anywhere");
        // Restricted mode is restored, so the creative case below runs under the tier gate again.
        run(player, "worldology mode restricted");

        // The End city box spans x and z 600 to 640; the confirm sent through the sw root lands at
        // 592, 8 blocks short of the box's corner on both axes.
        player.setCreative(true);
        world(END).placeStructure(class_2960.method_60654("end_city"), new class_238(600, 60, 600, 640, 90, 640));
        moveTo(player, END, 300, 300);
        run(player, "worldology tpb structure end_city");
        assertEquals(List.of("Teleported to structure end_city @ 592, 64, 592."), run(player, "sw tpb confirm"), "creative passes the tier gate");
    }

    @Test
    void safeLandingSpots() {
        class_3222 player = join("Rules3", 0);
        class_3218 overworld = world(OW);
        // This allowed check records (2500, 64, 2500) as the return point.
        moveTo(player, OW, 2500, 2500);
        check(player);
        // Stone at y 64 and 65 fills that point and stone at y 80 makes a roof, so the return
        // after the refused nether check lands at y 66, on the fill and below the roof.
        overworld.setBlockState(new class_2338(2500, 64, 2500), class_2246.STONE.getDefaultState());
        overworld.setBlockState(new class_2338(2500, 65, 2500), class_2246.STONE.getDefaultState());
        overworld.setBlockState(new class_2338(2500, 80, 2500), class_2246.STONE.getDefaultState());
        moveTo(player, NETHER, 300, 300);
        check(player);
        assertEquals(new class_2338(2500, 66, 2500), player.method_24515(), "onto what now fills the safe spot, under the roof");

        // The swamp covers x and z 3000 to 3100 and water covers 3048 to 3052 at y 64; the landing
        // at 3046 is two blocks clear of the water on both axes.
        overworld.setBiome(new class_238(3000, -64, 3000, 3100, 320, 3100), class_2960.method_60654("swamp"));
        for (int x = 3048; x <= 3052; x++) {
            for (int z = 3048; z <= 3052; z++) overworld.setBlockState(new class_2338(x, 64, z), class_2246.WATER.getDefaultState());
        }
        run(player, "worldology tpb biome swamp");
        assertEquals(List.of("Teleported to biome minecraft:swamp @ 3046, 64, 3046."), run(player, "sw tpb confirm"), "not onto water");
    }
}
