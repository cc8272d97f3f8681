/*
 * Holds three world settings as static state kept in step with a properties file: the default
 * exploration mode, a free-mode max-level flag and a map from dimension ids to region tiers.
 * Dimension ids are normalized the same way on load, lookup, set and clear, so keys match however
 * they were typed. A load creates a default file when none exists and replaces all three settings.
 * Set and clear change only memory until save or saveLocal writes the map back as a
 * comma-separated list in the format load parses.
 */
package com.garnovel.worldology.config;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.progress.ExplorationMode;
import com.garnovel.worldology.region.RegionTier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class WorldologyWorldConfig {
    private static final String FILE_NAME = "garnovel_worldology_world.properties";
    private static final ExplorationMode DEFAULT_DEFAULT_EXPLORATION_MODE = ExplorationMode.RESTRICTED;
    private static final boolean DEFAULT_FREE_MODE_FORCE_REGION_MAX_LEVEL = true;
    /**
     * An empty list, so by default no dimension has a tier override.
     */
    private static final String DEFAULT_DIMENSION_TIER_OVERRIDES = "";

    public static ExplorationMode DEFAULT_EXPLORATION_MODE = DEFAULT_DEFAULT_EXPLORATION_MODE;
    public static boolean FREE_MODE_FORCE_REGION_MAX_LEVEL = DEFAULT_FREE_MODE_FORCE_REGION_MAX_LEVEL;
    /**
     * Keyed by normalized dimension id; LinkedHashMap keeps insertion order, which fixes the order
     * in which entries are written back.
     */
    private static final Map<String, RegionTier> DIMENSION_TIER_OVERRIDES = new LinkedHashMap<>();

    private WorldologyWorldConfig() {}

    /**
     * Uses the "config" folder under the directory returned by server.method_3831(), the same
     * place save writes to.
     */
    public static void load(MinecraftServer server) {
        loadFromPath(server.method_3831().resolve("config"));
    }

    public static void loadLocal() {
        loadFromPath(FabricLoader.getInstance().getConfigDir());
    }

    public static void reload(MinecraftServer server) {
        load(server);
    }

    public static void save(MinecraftServer server) {
        saveToPath(server.method_3831().resolve("config"));
    }

    public static void saveLocal() {
        saveToPath(FabricLoader.getInstance().getConfigDir());
    }

    /**
     * Returns null for a null key; otherwise the key's method_29177() value, as a string, goes
     * through the string lookup.
     */
    public static RegionTier dimensionOverride(class_5321<class_1937> worldKey) {
        return worldKey == null ? null : dimensionOverride(worldKey.method_29177().toString());
    }

    /**
     * Returns null for an unusable id or when no override is set for it.
     */
    public static RegionTier dimensionOverride(String dimensionId) {
        String normalized = normalizeDimensionId(dimensionId);
        return normalized == null ? null : DIMENSION_TIER_OVERRIDES.get(normalized);
    }

    /**
     * A read-only view of the live map, so it reflects later loads, sets and clears.
     */
    public static Map<String, RegionTier> dimensionTierOverrides() {
        return Collections.unmodifiableMap(DIMENSION_TIER_OVERRIDES);
    }

    /**
     * Changes memory only, and replaces any existing entry for the same id. Returns false and
     * changes nothing when the id normalizes to null or the tier is null.
     */
    public static boolean setDimensionTierOverride(String dimensionId, RegionTier tier) {
        String normalized = normalizeDimensionId(dimensionId);
        if (normalized == null || tier == null) {
            return false;
        }
        DIMENSION_TIER_OVERRIDES.put(normalized, tier);
        return true;
    }

    /**
     * Returns true only when an override for the normalized id existed and was removed.
     */
    public static boolean clearDimensionTierOverride(String dimensionId) {
        String normalized = normalizeDimensionId(dimensionId);
        return normalized != null && DIMENSION_TIER_OVERRIDES.remove(normalized) != null;
    }

    /**
     * Creates a defaults file when missing, then reads it; an I/O failure resets all three
     * settings to their defaults instead.
     */
    private static void loadFromPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        Properties props = new Properties();

        try {
            Files.createDirectories(configDir);
            if (Files.notExists(configFile)) {
                writeDefaults(configFile);
            }

            try (InputStream input = Files.newInputStream(configFile)) {
                props.load(input);
            }

            DEFAULT_EXPLORATION_MODE = readExplorationMode(props, "default_exploration_mode", DEFAULT_DEFAULT_EXPLORATION_MODE);
            FREE_MODE_FORCE_REGION_MAX_LEVEL = readBoolean(props, "free_mode_force_region_max_level", DEFAULT_FREE_MODE_FORCE_REGION_MAX_LEVEL);
            // Clearing before putAll makes the file's list replace the whole map, so overrides set
            // in memory but never saved are lost on reload.
            DIMENSION_TIER_OVERRIDES.clear();
            DIMENSION_TIER_OVERRIDES.putAll(readDimensionOverrides(props.getProperty("dimension_tier_overrides", DEFAULT_DIMENSION_TIER_OVERRIDES)));
        } catch (IOException exception) {
            applyDefaults();
            GarnovelWorldologyMod.LOGGER.error("Failed to load {}. Using defaults.", FILE_NAME, exception);
        }
    }

    private static void applyDefaults() {
        DEFAULT_EXPLORATION_MODE = DEFAULT_DEFAULT_EXPLORATION_MODE;
        FREE_MODE_FORCE_REGION_MAX_LEVEL = DEFAULT_FREE_MODE_FORCE_REGION_MAX_LEVEL;
        DIMENSION_TIER_OVERRIDES.clear();
    }

    private static void saveToPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        try {
            Files.createDirectories(configDir);
            Properties props = createPropertiesFromCurrent();
            try (OutputStream output = Files.newOutputStream(configFile)) {
                props.store(output, "Garnovel Worldology world tuning");
            }
        } catch (IOException exception) {
            GarnovelWorldologyMod.LOGGER.error("Failed to save {}", FILE_NAME, exception);
        }
    }

    private static void writeDefaults(Path configFile) throws IOException {
        applyDefaults();
        Properties defaults = createPropertiesFromCurrent();
        try (OutputStream output = Files.newOutputStream(configFile)) {
            defaults.store(output, """
                    Garnovel Worldology world tuning
                    default_exploration_mode accepts restricted or free.
                    free_mode_force_region_max_level controls whether Free Exploration forces mobs to the region max level.
                    dimension_tier_overrides format: dimension=tier,... Example: tensura:hell=novice,minecraft:the_nether=survivor.
                    Tiers: novice, adventurer, survivor, hero, veteran, lord, ruler. Numeric levels also map to their tier.""");
        }
    }

    private static Properties createPropertiesFromCurrent() {
        Properties props = new Properties();
        props.setProperty("default_exploration_mode", DEFAULT_EXPLORATION_MODE.name().toLowerCase(Locale.ROOT));
        props.setProperty("free_mode_force_region_max_level", String.valueOf(FREE_MODE_FORCE_REGION_MAX_LEVEL));
        props.setProperty("dimension_tier_overrides", formatDimensionOverrides());
        return props;
    }

    /**
     * Parses comma-separated "dimension=tier" entries and skips any that are empty, malformed or
     * unparseable. A repeated dimension keeps its first position but takes the last tier, so
     * "a:b=novice,a:b=hero" maps a:b to HERO.
     */
    private static Map<String, RegionTier> readDimensionOverrides(String raw) {
        Map<String, RegionTier> overrides = new LinkedHashMap<>();
        if (raw == null || raw.isBlank()) {
            return overrides;
        }

        for (String entry : raw.split(",")) {
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) {
                continue;
            }

            int separator = trimmed.indexOf('=');
            // Rejects a missing '=' (index -1), an empty dimension ("=hero", index 0) and an empty
            // tier ("minecraft:the_nether=", '=' at the last character). Only the first '='
            // splits, so "x=y=z" passes "y=z" to readTier, which returns null.
            if (separator <= 0 || separator >= trimmed.length() - 1) {
                continue;
            }

            String dimensionId = normalizeDimensionId(trimmed.substring(0, separator));
            RegionTier tier = readTier(trimmed.substring(separator + 1));
            if (dimensionId != null && tier != null) {
                overrides.put(dimensionId, tier);
            }
        }

        return overrides;
    }

    /**
     * Writes entries in map order with lowercase tier names; readTier uppercases before valueOf,
     * so these names parse back to the same tiers.
     */
    private static String formatDimensionOverrides() {
        return DIMENSION_TIER_OVERRIDES.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue().name().toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(","));
    }

    /**
     * Accepts "restricted", "free" or "free_exploration" in any case; any other text, or a blank
     * or missing value, gives fallback.
     */
    private static ExplorationMode readExplorationMode(Properties props, String key, ExplorationMode fallback) {
        String raw = props.getProperty(key);
        if (raw == null || raw.isBlank()) {
            return fallback;
        }

        return switch (raw.trim().toLowerCase(Locale.ROOT)) {
            case "restricted" -> ExplorationMode.RESTRICTED;
            case "free", "free_exploration" -> ExplorationMode.FREE;
            default -> fallback;
        };
    }

    private static RegionTier readTier(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }

        // Accepts either a numeric world level or a tier name
        String normalized = raw.trim().toUpperCase(Locale.ROOT);
        try {
            int level = Integer.parseInt(normalized);
            // Any text that parses as an int is resolved through fromWorldLevel and never reaches
            // the name lookup.
            return RegionTier.fromWorldLevel(level);
        } catch (NumberFormatException ignored) {
        }

        // Reached only for non-numeric text, e.g. "hero" uppercased to "HERO"; an unknown name
        // yields null, so the entry is skipped.
        try {
            return RegionTier.valueOf(normalized);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Only a missing key gives the fallback. Boolean.parseBoolean turns a blank, or any text other
     * than "true" in any case (such as "yes"), into false.
     */
    private static boolean readBoolean(Properties props, String key, boolean fallback) {
        String raw = props.getProperty(key);
        return raw == null ? fallback : Boolean.parseBoolean(raw.trim());
    }

    /**
     * Trims and lowercases before parsing, so "Minecraft:The_Nether" and "minecraft:the_nether"
     * share one key; a null from class_2960.method_12829 marks the id as unusable.
     */
    private static String normalizeDimensionId(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }

        class_2960 id = class_2960.method_12829(raw.trim().toLowerCase(Locale.ROOT));
        return id == null ? null : id.toString();
    }
}
