/*
 * Checks region tiers and the movement they gate: the tier a position reports, rollback and
 * warnings in restricted mode, portal access, dimension overrides saved to the world config, and
 * biome or structure search with confirmed teleports. Each test shapes the world first with
 * biomes, structures, blocks or block entities. It then moves a player with moveTo and calls check
 * so the region logic sees the new spot before position, chat and action-bar lines are asserted.
 */
package com.garnovel.worldology.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2636;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J15-J20: region tiers, restricted mode, portals, dimension overrides, search and teleport, territory teleport. */
class RegionJobsTest extends RegionTestBase {
    @Test
    void j15RegionTierFromBiomeDimensionStructureAndSpawner() throws Exception {
        class_3222 player = join("Reg15", 2);
        run(player, "worldology setlevel 120");
        class_3218 overworld = world(OW);
        // The box from (400, 400) to (500, 500), over the full height, gets the modded biome,
        // which reports Adventurer below.
        overworld.setBiome(new class_238(400, -64, 400, 500, 320, 500), moddedBiome());
        overworld.placeStructure(class_2960.method_60654("stronghold"), new class_238(6000, 20, 6000, 6100, 60, 6100));
        overworld.addBlockEntity(new class_2636(new class_2338(7000, 30, 7000)));
        // region answers "tier | source". Plain overworld ground is Novice.
        assertEquals("novice | minecraft:plains", region(player, OW, 300, 300));
        assertEquals("adventurer | moremod:glade", region(player, OW, 450, 450));
        assertEquals("survivor | minecraft:nether_wastes", region(player, NETHER, 300, 300));
        assertEquals("veteran | minecraft:the_end", region(player, END, 300, 300));
        assertEquals("novice | minecraft:plains", region(player, OW, 6010, 6010), "structure scan is off by default");
        // With the structure scan on, the stronghold box reports Hero and the spawner block entity
        // reports Adventurer, each with its own key in place of the biome.
        scan(true);
        assertEquals("hero | region.garnovel_worldology.structure.stronghold", region(player, OW, 6010, 6010));
        assertEquals("adventurer | region.garnovel_worldology.mob_spawner", region(player, OW, 7010, 7010));
        // At (7300, 7300) the spawner no longer applies and the plains biome is reported again.
        assertEquals("novice | minecraft:plains", region(player, OW, 7300, 7300));
    }

    @Test
    void j16RestrictedModeRollsBackAndWarnsNovices() {
        class_3222 player = join("Reg16", 0);
        world(OW).setBiome(new class_238(400, -64, 400, 500, 320, 500), moddedBiome());
        moveTo(player, OW, 300, 300);
        // The spot checked here is where the rollback below returns the player.
        check(player);
        int chat = player.chat().size();
        int bar = player.actionBar().size();
        moveTo(player, NETHER, 300, 300);
        // A level 1 player in the Survivor-tier nether is sent back to the previous overworld
        // spot, with one action-bar line and one chat line.
        check(player);
        assertEquals(OW, player.method_51469().method_27983());
        assertEquals(new class_2338(300, 64, 300), player.method_24515());
        assertEquals(List.of("Your tier is too low for this region."), lines(player.actionBar(), bar));
        assertEquals(List.of("This region requires the Survivor tier (Lv.51+). You were sent back."), lines(player.chat(), chat));

        chat = player.chat().size();
        // An Adventurer region only warns a Novice and leaves the player where they are.
        moveTo(player, OW, 450, 450);
        check(player);
        assertEquals(new class_2338(450, 64, 450), player.method_24515());
        assertEquals(List.of("Warning: you are entering an Adventurer region.", "Recommended level: 31 or higher."), lines(player.chat(), chat));
        moveTo(player, OW, 300, 300);
        check(player);
        moveTo(player, OW, 460, 460);
        check(player);
        // Leaving and re-entering the modded biome within the cooldown adds no chat lines.
        assertEquals(chat + 2, player.chat().size(), "no second warning within the cooldown");
    }

    @Test
    void j17PortalNeedsSurvivorForNetherAndHeroForEnd() {
        class_3222 novice = join("Reg17", 0);
        class_3222 survivor = join("Reg17b", 2);
        run(survivor, "worldology setlevel 60");
        class_3218 overworld = world(OW);
        // The assertions treat the block at x 810 as the nether portal, which needs Survivor, and
        // the one at x 820 as a portal that needs a higher tier.
        overworld.setBlockState(new class_2338(810, 64, 800), class_2246.field_10316.getDefaultState());
        overworld.setBlockState(new class_2338(820, 64, 800), class_2246.field_10027.getDefaultState());
        for (class_3222 player : List.of(novice, survivor)) {
            moveTo(player, OW, 800, 800);
            check(player);
            moveTo(player, OW, 810, 800);
            check(player);
        }
        // The novice is returned to 800, the spot of the last check.
        assertEquals(new class_2338(800, 64, 800), novice.method_24515());
        assertEquals("Your tier is too low to use this portal.", novice.actionBar().getLast().getString(), "the line the action bar shows last");
        assertEquals(new class_2338(810, 64, 800), survivor.method_24515(), "a Survivor may use the nether portal");
        moveTo(survivor, OW, 820, 800);
        check(survivor);
        assertEquals("Your tier is too low to use this portal.", survivor.actionBar().getLast().getString());
        // At level 60 the player stays at x 810 when the second portal refuses.
        assertEquals(810, survivor.method_24515().method_10263());
    }

    @Test
    void j18DimensionOverridesAreSavedAndUsed() throws Exception {
        class_3222 player = join("Reg18", 2);
        run(player, "worldology setlevel 120");
        moveTo(player, END, 300, 300);
        // current resolves to the player's own dimension, and setlevel turns level 120 into
        // Veteran.
        assertEquals(List.of("Dimension tier override set: minecraft:the_end -> Hero (LV 71-100)"),
                run(player, "worldology dimension set current hero"));
        assertEquals(List.of("Dimension tier override set: minecraft:the_nether -> Veteran (LV 101-150)"),
                run(player, "worldology dimension setlevel the_nether 120"));
        assertEquals(List.of("Dimension tier override set: tensura:hell -> Novice (LV 1-30)"),
                run(player, "worldology dimension set tensura:hell novice"));
        assertEquals(List.of("Default exploration mode: Restricted", "Free mode forces region max mob level: true",
                "- minecraft:the_end -> Hero (LV 71-100)", "- minecraft:the_nether -> Veteran (LV 101-150)",
                "- tensura:hell -> Novice (LV 1-30)"),
                run(player, "worldology dimension list"));
        assertEquals(List.of("Dimension tier override cleared: tensura:hell"), run(player, "worldology dimension clear tensura:hell"));
        String saved = Files.readString(host.server.method_3831().resolve("config/garnovel_worldology_world.properties"));
        // The properties file escapes ':' and '=' with backslashes, and only the two remaining
        // overrides are written.
        assertTrue(saved.contains("dimension_tier_overrides=minecraft\\:the_end\\=hero,minecraft\\:the_nether\\=veteran"), saved);
        assertEquals("hero | minecraft:the_end", region(player, END, 300, 300));

        assertEquals(List.of("Dimension tier override cleared: minecraft:the_end"), run(player, "worldology dimension clear current"));
        assertEquals(List.of("No dimension tier override existed for: minecraft:the_end"), run(player, "worldology dimension clear the_end"));
        // With its override cleared, the End falls back to Veteran.
        assertEquals("veteran | minecraft:the_end", region(player, END, 300, 300));
        assertTrue(run(join("Reg18b", 0), "worldology dimension list").get(0).startsWith("Incorrect argument"));
    }

    @Test
    void j19SearchAndTeleportWithConfirmation() {
        class_3222 player = join("Reg19", 2);
        run(player, "worldology setlevel 40");
        class_3218 overworld = world(OW);
        overworld.setBiome(new class_238(1000, -64, 1000, 1100, 320, 1100), class_2960.method_60654("desert"));
        overworld.placeStructure(class_2960.method_60654("village_desert"), new class_238(1300, 60, 1300, 1340, 70, 1340));
        moveTo(player, OW, 300, 300);
        var dispatcher = host.server.getCommandDispatcher();
        // Suggestions match anywhere in the name, since "city" finds both ancient_city and
        // end_city.
        assertEquals(List.of("minecraft:desert"), dispatcher.suggest("worldology tpb biome des", player.getCommandSource()));
        assertEquals(List.of("ancient_city", "end_city"), dispatcher.suggest("worldology tpb structure city", player.getCommandSource()));

        player.runCommand("worldology tpb biome peaks");
        // A partial name gives choices; the third-to-last chat line carries the click for
        // frozen_peaks.
        assertEquals(List.of("/worldology tpb biome minecraft:frozen_peaks"), clicks(player.chat().get(player.chat().size() - 3)));
        assertEquals(List.of("Your tier is too low to teleport there.", "Required tier: Hero, your tier: Adventurer"),
                run(player, "worldology tpb structure stronghold"));

        List<String> found = run(player, "worldology tpb biome desert");
        assertEquals(List.of("Found biome minecraft:desert at 1050, 64, 1050 | Required tier: Novice [Teleport] [Cancel]"), found);
        // Cancel clears the pending request, so the confirm that follows finds none.
        assertEquals(List.of("Pending teleport cancelled."), run(player, "sw tpb cancel"));
        assertEquals(List.of("No pending teleport request."), run(player, "sw tpb confirm"));
        player.runCommand("worldology tpb biome desert");
        List<String> buttons = clicks(player.chat().getLast());
        assertEquals(List.of("/sw tpb confirm", "/sw tpb cancel"), buttons);
        // Runs the button's command without its leading slash.
        assertEquals(List.of("Teleported to biome minecraft:desert @ 1050, 64, 1050."), run(player, buttons.get(0).substring(1)));
        assertEquals(new class_2338(1050, 64, 1050), player.method_24515());
        assertEquals(List.of("Teleport confirm / cancel tags:", "- tpb confirm", "- tpb cancel"), run(player, "worldology tpb tags"));

        assertTrue(run(join("Reg19b", 0), "worldology locate structure tags").get(0).startsWith("Incorrect argument"));
        // Line index 12 of the tag list is the village entry with its Adventurer requirement.
        assertEquals("- village / 村莊 [Adventurer]", run(player, "worldology locate structure tags").get(12));
        assertEquals(List.of("Found structure village at 1296, 60, 1296 | Required tier: Adventurer [Teleport] [Cancel]"),
                run(player, "worldology locate structure village"));
        run(player, "sw tpb confirm");
        assertEquals(new class_2338(1296, 64, 1296), player.method_24515());
    }

    @Test
    void j20TeleportToAVisibleTerritory() {
        class_3222 owner = join("Reg20", 2);
        class_3222 guest = join("Reg20b", 0);
        run(owner, "worldology setlevel 160");
        moveTo(owner, OW, 5000, 5000);
        run(owner, "worldology territory create home start");
        moveTo(owner, OW, 5020, 5030);
        run(owner, "worldology territory create home end");
        run(owner, "worldology territory create home confirm");
        moveTo(owner, NETHER, 100, 100);
        // The name is matched without regard to case, and the teleport works from the nether. The
        // player lands at the center of the box from (5000, 5000) to (5020, 5030), which is (5010,
        // 5015).
        assertEquals(List.of("Teleported to territory home."), run(owner, "worldology tpt Home"));
        assertEquals(OW, owner.method_51469().method_27983());
        assertEquals(new class_2338(5010, 64, 5015), owner.method_24515());
        // Until added as a visitor, the guest can neither find the territory nor get it suggested.
        assertEquals(List.of("No territory named home."), run(guest, "worldology tpt home"));
        assertEquals(List.of(), host.server.getCommandDispatcher().suggest("worldology tpt ", guest.getCommandSource()));
        run(owner, "worldology territory visitor add Reg20b");
        // Once added as a visitor, the guest sees the territory in suggestions and can teleport to
        // it.
        assertEquals(List.of("home"), host.server.getCommandDispatcher().suggest("worldology tpt h", guest.getCommandSource()));
        assertEquals(List.of("Teleported to territory home."), run(guest, "worldology tpt home"));
    }
}
