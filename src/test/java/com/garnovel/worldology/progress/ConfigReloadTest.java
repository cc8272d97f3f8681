/*
 * Checks the three properties files the mod writes and how reloadconfig reads them back. It covers
 * the default lines present on disk, clamping and fallbacks for bad values, operator-only access,
 * and the restart of the mob-cleanup countdown. It also checks that a deleted file is rewritten
 * from defaults rather than from values changed in memory. Each file's text is saved before a test
 * and written back after it, so edits here do not reach other tests.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.region.RegionTier;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J2: the three config files are written with defaults, and /worldology reloadconfig reads them back clamped. */
class ConfigReloadTest extends ProgressTest {
    /**
     * Short names that file() turns into config/garnovel_worldology_NAME.properties under the
     * server's run directory.
     */
    static final List<String> NAMES = List.of("world", "mob", "exp");
    final Map<String, String> original = new HashMap<>();

    static Path file(String name) {
        return host.server.method_3831().resolve("config/garnovel_worldology_" + name + ".properties");
    }

    @BeforeEach
    void keepFiles() throws IOException {
        for (String name : NAMES) original.put(name, Files.readString(file(name)));
    }

    @AfterEach
    void restoreFiles() throws IOException {
        for (String name : NAMES) Files.writeString(file(name), original.get(name));
    }

    @Test
    void defaultsWrittenThenReloadedWithClamping() throws IOException {
        for (String entry : List.of("exp novice_kill_exp=2", "exp attack_bonus_max=4", "world default_exploration_mode=restricted",
                "mob cleanup_period_ticks=6000")) {
            // Each entry is "file key=value"; the key=value line must appear whole, between
            // newlines, in that file's saved default text.
            assertTrue(original.get(entry.split(" ")[0]).contains("\n" + entry.split(" ")[1] + "\n"), entry);
        }
        // Every value here is bad in some way. 20000 is clamped to 10000 and -3 to 0; a max of 3
        // below a min of 6 becomes 6; "lots" falls back to 10. FREE_EXPLORATION reads as FREE, the
        // "bad id" override is dropped, and 120 becomes VETERAN.
        Files.writeString(file("exp"), "novice_kill_exp=20000\nattack_exp_chance_percent=-3\nattack_bonus_min=6\n"
                + "attack_bonus_max=3\ndouble_exp_chance_percent=lots\n");
        Files.writeString(file("world"), "default_exploration_mode=FREE_EXPLORATION\n"
                + "dimension_tier_overrides=minecraft:the_nether=hero,bad id=lord,minecraft:the_end=120\n");
        Files.writeString(file("mob"), "cleanup_period_ticks=600\ncleanup_warning_ticks=590\n");
        class_3222 admin = join("Keeper2", 2);
        class_3222 guest = join("Guest2", 0);
        // A permission-level-0 player gets the command parser's error, so only the level-2 player
        // can reload.
        assertTrue(run(guest, "worldology reloadconfig").get(0).startsWith("Incorrect argument for command"));
        expect(admin, "worldology reloadconfig", "Worldology world / mob / exp config reloaded.");
        assertEquals(10000, WorldologyExpConfig.NOVICE_KILL_EXP);
        assertEquals(0, WorldologyExpConfig.ATTACK_EXP_CHANCE);
        assertEquals(6, WorldologyExpConfig.ATTACK_BONUS_MAX);
        assertEquals(10, WorldologyExpConfig.DOUBLE_EXP_CHANCE);
        assertEquals(ExplorationMode.FREE, WorldologyWorldConfig.DEFAULT_EXPLORATION_MODE);
        assertEquals(Map.of("minecraft:the_nether", RegionTier.HERO, "minecraft:the_end", RegionTier.VETERAN),
                WorldologyWorldConfig.dimensionTierOverrides());
        assertEquals(RegionTier.HERO, WorldologyWorldConfig.dimensionOverride(class_1937.field_25180));

        // The warning setting of 590 leaves 600 - 590 = 10 ticks between a restart and the notice,
        // which the two checks below pin to the exact tick.
        host.tick(100);                                   // the mob-cleanup countdown runs from 600 down to 500
        run(admin, "worldology reloadconfig");            // and starts again at 600: warned 10 ticks later
        int before = admin.chat().size();
        host.tick(9);
        assertEquals(before, admin.chat().size());
        host.tick(1);
        assertEquals(List.of("Idle and distant hostile mobs will be cleared soon."), strings(admin.chat().subList(before, admin.chat().size())));
    }

    @Test
    void aNewFileGetsTheDefaultsNotTheValuesInMemory() throws IOException {
        // Values set in memory before the file is deleted must not be written back: the mob file
        // is rewritten with an empty tier_effects.novice, and the map entry is reset to "".
        WorldologyMobConfig.TIER_SPAWN_EFFECTS.put(RegionTier.NOVICE, "minecraft:speed:2");
        Files.delete(file("mob"));
        WorldologyMobConfig.reload(host.server);
        assertTrue(Files.readString(file("mob")).contains("\ntier_effects.novice=\n"));
        assertEquals("", WorldologyMobConfig.TIER_SPAWN_EFFECTS.get(RegionTier.NOVICE));

        // The same holds for the world and exp files recreated by the command: the end override
        // and the kill exp of 9 give way to an empty override list and the default 2.
        WorldologyWorldConfig.setDimensionTierOverride("minecraft:the_end", RegionTier.HERO);
        WorldologyExpConfig.NOVICE_KILL_EXP = 9;
        Files.delete(file("world"));
        Files.delete(file("exp"));
        run(join("Keeper3", 2), "worldology reloadconfig");
        assertTrue(Files.readString(file("world")).contains("\ndimension_tier_overrides=\n"));
        assertTrue(Files.readString(file("exp")).contains("\nnovice_kill_exp=2\n"));
        assertEquals(List.of(Map.of(), 2), List.of(WorldologyWorldConfig.dimensionTierOverrides(), WorldologyExpConfig.NOVICE_KILL_EXP));
    }
}
