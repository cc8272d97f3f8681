/*
 * Holds the experience tuning values as public static fields that other code reads directly, and
 * keeps them in step with a properties file. A load finds the file in either the server's config
 * folder or the Fabric config directory. If no file exists, it first writes one with defaults. It
 * then parses each key into its field, clamping it to a range and falling back per key. Saving
 * writes the current field values back under the same keys, so a save followed by a load gives the
 * same values. An I/O failure on load resets every field to its default; on save it is only
 * logged.
 */
package com.garnovel.worldology.config;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.region.RegionTier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class WorldologyExpConfig {
    /**
     * The same file name is used in both the server and the local config directory; only the
     * directory differs.
     */
    private static final String FILE_NAME = "garnovel_worldology_exp.properties";

    /**
     * Built-in values used when the file lacks a key, holds a blank or non-numeric value, or
     * cannot be read at all.
     */
    private static final int DEFAULT_NOVICE_KILL_EXP = 2;
    private static final int DEFAULT_ADVENTURER_KILL_EXP = 5;
    private static final int DEFAULT_SURVIVOR_KILL_EXP = 7;
    private static final int DEFAULT_HERO_KILL_EXP = 10;
    private static final int DEFAULT_VETERAN_KILL_EXP = 25;
    private static final int DEFAULT_LORD_KILL_EXP = 50;
    private static final int DEFAULT_RULER_KILL_EXP = 50;
    private static final int DEFAULT_PASSIVE_KILL_EXP = 1;
    private static final int DEFAULT_ATTACK_EXP_CHANCE = 50;
    private static final int DEFAULT_ATTACK_EXP_AMOUNT = 1;
    private static final int DEFAULT_ATTACK_BONUS_CHANCE = 10;
    private static final int DEFAULT_ATTACK_BONUS_MIN = 1;
    private static final int DEFAULT_ATTACK_BONUS_MAX = 4;
    private static final int DEFAULT_DOUBLE_EXP_CHANCE = 10;
    private static final int DEFAULT_FIVEFOLD_EXP_CHANCE = 1;
    private static final int DEFAULT_BOSS_FIRST_KILL_EXP = 200;
    private static final int DEFAULT_BOSS_REPEAT_KILL_EXP = 70;
    private static final int DEFAULT_HIGHER_LEVEL_BONUS_PERCENT = 20;
    private static final int DEFAULT_LOWER_LEVEL_PENALTY_PERCENT = 30;

    /**
     * Live values read by other code; they keep these defaults until a load runs, and each
     * successful load assigns every one of them again.
     */
    public static int NOVICE_KILL_EXP = DEFAULT_NOVICE_KILL_EXP;
    public static int ADVENTURER_KILL_EXP = DEFAULT_ADVENTURER_KILL_EXP;
    public static int SURVIVOR_KILL_EXP = DEFAULT_SURVIVOR_KILL_EXP;
    public static int HERO_KILL_EXP = DEFAULT_HERO_KILL_EXP;
    public static int VETERAN_KILL_EXP = DEFAULT_VETERAN_KILL_EXP;
    public static int LORD_KILL_EXP = DEFAULT_LORD_KILL_EXP;
    public static int RULER_KILL_EXP = DEFAULT_RULER_KILL_EXP;
    public static int PASSIVE_KILL_EXP = DEFAULT_PASSIVE_KILL_EXP;
    public static int ATTACK_EXP_CHANCE = DEFAULT_ATTACK_EXP_CHANCE;
    public static int ATTACK_EXP_AMOUNT = DEFAULT_ATTACK_EXP_AMOUNT;
    public static int ATTACK_BONUS_CHANCE = DEFAULT_ATTACK_BONUS_CHANCE;
    public static int ATTACK_BONUS_MIN = DEFAULT_ATTACK_BONUS_MIN;
    public static int ATTACK_BONUS_MAX = DEFAULT_ATTACK_BONUS_MAX;
    public static int DOUBLE_EXP_CHANCE = DEFAULT_DOUBLE_EXP_CHANCE;
    public static int FIVEFOLD_EXP_CHANCE = DEFAULT_FIVEFOLD_EXP_CHANCE;
    public static int BOSS_FIRST_KILL_EXP = DEFAULT_BOSS_FIRST_KILL_EXP;
    public static int BOSS_REPEAT_KILL_EXP = DEFAULT_BOSS_REPEAT_KILL_EXP;
    public static int HIGHER_LEVEL_BONUS_PERCENT = DEFAULT_HIGHER_LEVEL_BONUS_PERCENT;
    public static int LOWER_LEVEL_PENALTY_PERCENT = DEFAULT_LOWER_LEVEL_PENALTY_PERCENT;

    private WorldologyExpConfig() {}

    /**
     * Loads from the "config" folder under the directory returned by server.method_3831().
     */
    public static void load(MinecraftServer server) {
        loadFromPath(server.method_3831().resolve("config"));
    }

    /**
     * Loads from the Fabric loader's config directory instead of a server-relative one.
     */
    public static void loadLocal() {
        loadFromPath(FabricLoader.getInstance().getConfigDir());
    }

    /**
     * Does exactly what load does: it rereads the file and overwrites the fields in place.
     */
    public static void reload(MinecraftServer server) {
        load(server);
    }

    /**
     * Writes the current in-memory values, including any changed since the last load, to the
     * Fabric config directory.
     */
    public static void saveLocal() {
        saveToPath(FabricLoader.getInstance().getConfigDir());
    }

    /**
     * Steps run in a fixed order: ensure the directory, create the file if missing, read it, then
     * assign fields. A key absent from the file gets its DEFAULT_ value, not the value the field
     * held before the load.
     */
    private static void loadFromPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        Properties props = new Properties();

        try {
            // Creates the directory when it does not exist yet, so the later write and read do not
            // fail on it.
            Files.createDirectories(configDir);
            // writeDefaults resets the values in memory to the DEFAULT_ constants and stores them.
            if (Files.notExists(configFile)) {
                writeDefaults(configFile);
            }

            // The file is read back even right after writeDefaults, so one parse path covers both
            // new and existing files.
            try (InputStream input = Files.newInputStream(configFile)) {
                props.load(input);
            }

            // Kill experience values are clamped to 0..10000; for example "20000" becomes 10000
            // and "-5" becomes 0.
            NOVICE_KILL_EXP = readInt(props, "novice_kill_exp", DEFAULT_NOVICE_KILL_EXP, 0, 10000);
            ADVENTURER_KILL_EXP = readInt(props, "adventurer_kill_exp", DEFAULT_ADVENTURER_KILL_EXP, 0, 10000);
            SURVIVOR_KILL_EXP = readInt(props, "survivor_kill_exp", DEFAULT_SURVIVOR_KILL_EXP, 0, 10000);
            HERO_KILL_EXP = readInt(props, "hero_kill_exp", DEFAULT_HERO_KILL_EXP, 0, 10000);
            VETERAN_KILL_EXP = readInt(props, "veteran_kill_exp", DEFAULT_VETERAN_KILL_EXP, 0, 10000);
            LORD_KILL_EXP = readInt(props, "lord_kill_exp", DEFAULT_LORD_KILL_EXP, 0, 10000);
            RULER_KILL_EXP = readInt(props, "ruler_kill_exp", DEFAULT_RULER_KILL_EXP, 0, 10000);
            PASSIVE_KILL_EXP = readInt(props, "passive_kill_exp", DEFAULT_PASSIVE_KILL_EXP, 0, 10000);
            // Chance fields are clamped to 0..100, matching the percentage meaning stated in the
            // defaults file header.
            ATTACK_EXP_CHANCE = readInt(props, "attack_exp_chance_percent", DEFAULT_ATTACK_EXP_CHANCE, 0, 100);
            ATTACK_EXP_AMOUNT = readInt(props, "attack_exp_amount", DEFAULT_ATTACK_EXP_AMOUNT, 0, 1000);
            ATTACK_BONUS_CHANCE = readInt(props, "attack_bonus_chance_percent", DEFAULT_ATTACK_BONUS_CHANCE, 0, 100);
            ATTACK_BONUS_MIN = readInt(props, "attack_bonus_min", DEFAULT_ATTACK_BONUS_MIN, 0, 1000);
            // Must run after ATTACK_BONUS_MIN is assigned, since that value is the lower bound
            // here. readInt does not clamp its fallback, so with attack_bonus_min=10 and no
            // attack_bonus_max key it returns 4, and Math.max lifts the result to 10, keeping max
            // >= min.
            ATTACK_BONUS_MAX = Math.max(ATTACK_BONUS_MIN, readInt(props, "attack_bonus_max", DEFAULT_ATTACK_BONUS_MAX, ATTACK_BONUS_MIN, 1000));
            DOUBLE_EXP_CHANCE = readInt(props, "double_exp_chance_percent", DEFAULT_DOUBLE_EXP_CHANCE, 0, 100);
            FIVEFOLD_EXP_CHANCE = readInt(props, "fivefold_exp_chance_percent", DEFAULT_FIVEFOLD_EXP_CHANCE, 0, 100);
            // Boss values allow a wider 0..100000 range than regular kill values.
            BOSS_FIRST_KILL_EXP = readInt(props, "boss_first_kill_exp", DEFAULT_BOSS_FIRST_KILL_EXP, 0, 100000);
            BOSS_REPEAT_KILL_EXP = readInt(props, "boss_repeat_kill_exp", DEFAULT_BOSS_REPEAT_KILL_EXP, 0, 100000);
            HIGHER_LEVEL_BONUS_PERCENT = readInt(props, "higher_level_bonus_percent", DEFAULT_HIGHER_LEVEL_BONUS_PERCENT, 0, 1000);
            LOWER_LEVEL_PENALTY_PERCENT = readInt(props, "lower_level_penalty_percent", DEFAULT_LOWER_LEVEL_PENALTY_PERCENT, 0, 1000);
        } catch (IOException exception) {
            applyDefaults();
            GarnovelWorldologyMod.LOGGER.error("Failed to load {}. Using defaults.", FILE_NAME, exception);
        }
    }

    /**
     * Maps a tier to its configured kill experience. The switch expression has no default, so it
     * names every RegionTier constant, and adding a constant would stop it compiling. A null tier
     * throws NullPointerException.
     */
    public static int baseKillExpForTier(RegionTier tier) {
        return switch (tier) {
            case NOVICE -> NOVICE_KILL_EXP;
            case ADVENTURER -> ADVENTURER_KILL_EXP;
            case SURVIVOR -> SURVIVOR_KILL_EXP;
            case HERO -> HERO_KILL_EXP;
            case VETERAN -> VETERAN_KILL_EXP;
            case LORD -> LORD_KILL_EXP;
            case RULER -> RULER_KILL_EXP;
        };
    }

    /**
     * Resets every field to its DEFAULT_ constant; writeDefaults calls it, and so does a failed
     * load.
     */
    private static void applyDefaults() {
        NOVICE_KILL_EXP = DEFAULT_NOVICE_KILL_EXP;
        ADVENTURER_KILL_EXP = DEFAULT_ADVENTURER_KILL_EXP;
        SURVIVOR_KILL_EXP = DEFAULT_SURVIVOR_KILL_EXP;
        HERO_KILL_EXP = DEFAULT_HERO_KILL_EXP;
        VETERAN_KILL_EXP = DEFAULT_VETERAN_KILL_EXP;
        LORD_KILL_EXP = DEFAULT_LORD_KILL_EXP;
        RULER_KILL_EXP = DEFAULT_RULER_KILL_EXP;
        PASSIVE_KILL_EXP = DEFAULT_PASSIVE_KILL_EXP;
        ATTACK_EXP_CHANCE = DEFAULT_ATTACK_EXP_CHANCE;
        ATTACK_EXP_AMOUNT = DEFAULT_ATTACK_EXP_AMOUNT;
        ATTACK_BONUS_CHANCE = DEFAULT_ATTACK_BONUS_CHANCE;
        ATTACK_BONUS_MIN = DEFAULT_ATTACK_BONUS_MIN;
        ATTACK_BONUS_MAX = DEFAULT_ATTACK_BONUS_MAX;
        DOUBLE_EXP_CHANCE = DEFAULT_DOUBLE_EXP_CHANCE;
        FIVEFOLD_EXP_CHANCE = DEFAULT_FIVEFOLD_EXP_CHANCE;
        BOSS_FIRST_KILL_EXP = DEFAULT_BOSS_FIRST_KILL_EXP;
        BOSS_REPEAT_KILL_EXP = DEFAULT_BOSS_REPEAT_KILL_EXP;
        HIGHER_LEVEL_BONUS_PERCENT = DEFAULT_HIGHER_LEVEL_BONUS_PERCENT;
        LOWER_LEVEL_PENALTY_PERCENT = DEFAULT_LOWER_LEVEL_PENALTY_PERCENT;
    }

    /**
     * Overwrites the file with the current field values; on failure it only logs and leaves the
     * fields unchanged.
     */
    private static void saveToPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        try {
            Files.createDirectories(configDir);
            Properties props = createPropertiesFromCurrent();
            try (OutputStream output = Files.newOutputStream(configFile)) {
                // Properties.store does not keep insertion order, so keys may appear in any order
                // in the written file.
                props.store(output, "Garnovel Worldology experience tuning");
            }
        } catch (IOException exception) {
            GarnovelWorldologyMod.LOGGER.error("Failed to save {}", FILE_NAME, exception);
        }
    }

    /**
     * Resets the fields to their defaults before writing them, so the new file and memory agree.
     * The multi-line text block becomes several comment lines, because Properties.store prefixes
     * each comment line with '#'.
     */
    private static void writeDefaults(Path configFile) throws IOException {
        applyDefaults();
        Properties defaults = createPropertiesFromCurrent();
        try (OutputStream output = Files.newOutputStream(configFile)) {
            defaults.store(output, """
                    Garnovel Worldology experience tuning
                    All chance fields are percentages.
                    Boss values are per-player first-kill tracking for recognized boss entities.""");
        }
    }

    /**
     * Key names here must match the keys read in loadFromPath; on a mismatch the saved value would
     * be ignored on the next load and replaced by its default.
     */
    private static Properties createPropertiesFromCurrent() {
        Properties props = new Properties();
        props.setProperty("novice_kill_exp", String.valueOf(NOVICE_KILL_EXP));
        props.setProperty("adventurer_kill_exp", String.valueOf(ADVENTURER_KILL_EXP));
        props.setProperty("survivor_kill_exp", String.valueOf(SURVIVOR_KILL_EXP));
        props.setProperty("hero_kill_exp", String.valueOf(HERO_KILL_EXP));
        props.setProperty("veteran_kill_exp", String.valueOf(VETERAN_KILL_EXP));
        props.setProperty("lord_kill_exp", String.valueOf(LORD_KILL_EXP));
        props.setProperty("ruler_kill_exp", String.valueOf(RULER_KILL_EXP));
        props.setProperty("passive_kill_exp", String.valueOf(PASSIVE_KILL_EXP));
        props.setProperty("attack_exp_chance_percent", String.valueOf(ATTACK_EXP_CHANCE));
        props.setProperty("attack_exp_amount", String.valueOf(ATTACK_EXP_AMOUNT));
        props.setProperty("attack_bonus_chance_percent", String.valueOf(ATTACK_BONUS_CHANCE));
        props.setProperty("attack_bonus_min", String.valueOf(ATTACK_BONUS_MIN));
        props.setProperty("attack_bonus_max", String.valueOf(ATTACK_BONUS_MAX));
        props.setProperty("double_exp_chance_percent", String.valueOf(DOUBLE_EXP_CHANCE));
        props.setProperty("fivefold_exp_chance_percent", String.valueOf(FIVEFOLD_EXP_CHANCE));
        props.setProperty("boss_first_kill_exp", String.valueOf(BOSS_FIRST_KILL_EXP));
        props.setProperty("boss_repeat_kill_exp", String.valueOf(BOSS_REPEAT_KILL_EXP));
        props.setProperty("higher_level_bonus_percent", String.valueOf(HIGHER_LEVEL_BONUS_PERCENT));
        props.setProperty("lower_level_penalty_percent", String.valueOf(LOWER_LEVEL_PENALTY_PERCENT));
        return props;
    }

    /**
     * Returns fallback for a missing, blank or non-numeric value; otherwise it clamps the trimmed
     * integer into min..max. The fallback itself is not clamped.
     */
    private static int readInt(Properties props, String key, int fallback, int min, int max) {
        String raw = props.getProperty(key);
        if (raw == null || raw.isBlank()) {
            return fallback;
        }

        try {
            // A value beyond int range, such as "99999999999", fails parseInt and yields the
            // fallback rather than max.
            return Math.max(min, Math.min(max, Integer.parseInt(raw.trim())));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
