/*
 * Holds the mod's mob, cleanup, territory and safe-zone tuning as public static fields, and loads
 * them from a properties file in a config directory and writes them back. Loading creates the
 * directory and writes a defaults file if none exists. It then parses each key through readers
 * that clamp the value, or fall back to the compiled default when the text is missing or
 * malformed; an I/O failure resets the settings to defaults instead. Saving builds a fresh
 * property set from the current field values, so a save after a load writes back the values that
 * survived clamping. canHostileSpawn also lives here as a gate that chains three other managers'
 * spawn checks.
 */
package com.garnovel.worldology.mob;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.region.RegionTier;
import com.garnovel.worldology.safezone.SafeZoneManager;
import com.garnovel.worldology.territory.TerritoryManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5425;
import net.minecraft.server.MinecraftServer;

/**
 * The class is never instantiated and all of its state is static, so a load from one directory
 * overwrites values that were loaded from another directory.
 */
public final class WorldologyMobConfig {
    /**
     * The load, save and defaults-writing paths share this one file name. It is resolved against
     * whichever config directory the caller picked, and it also appears in each log message.
     */
    private static final String FILE_NAME = "garnovel_worldology_mob.properties";

    /**
     * These compiled defaults are referenced by the field initializers, by applyDefaults and by
     * writeDefaults alike, so changing one constant changes all three paths. The item cleanup
     * whitelist is the exception: its default ids are written out as literals in applyDefaults and
     * writeDefaults.
     */
    private static final int DEFAULT_IDLE_REMOVE_TICKS = 6000;
    private static final int DEFAULT_CLEANUP_PERIOD_TICKS = 6000;
    private static final int DEFAULT_CLEANUP_WARNING_TICKS = 200;
    private static final int DEFAULT_DISTANCE_REMOVE_XZ = 72;
    private static final int DEFAULT_DISTANCE_REMOVE_Y = 24;
    private static final int DEFAULT_NAMEPLATE_SHOW_RANGE = 24;
    private static final int DEFAULT_NAMEPLATE_REFRESH_INTERVAL = 20;
    private static final int DEFAULT_NEARBY_MOB_CAP = 18;
    private static final int DEFAULT_NEARBY_MOB_CAP_RANGE = 48;
    private static final int DEFAULT_SAME_TYPE_CAP = 6;
    private static final int DEFAULT_SAME_TYPE_CAP_RANGE = 32;
    private static final int DEFAULT_SPAWN_DENSITY_CHECK_INTERVAL = 20;
    private static final int DEFAULT_REGION_ADVENTURER_WARNING_COOLDOWN_TICKS = 1200;
    private static final boolean DEFAULT_WAVE_SPAWNS_ENABLED = true;
    private static final int DEFAULT_WAVE_SPAWN_INTERVAL_TICKS = 400;
    private static final int DEFAULT_WAVE_SPAWN_AMOUNT = 4;
    private static final int DEFAULT_WAVE_SPAWN_RADIUS = 36;
    private static final int DEFAULT_WAVE_SPAWN_VERTICAL_RANGE = 12;
    private static final int DEFAULT_WAVE_SPAWN_HOSTILE_CAP = 18;
    /**
     * Comma-separated ids. The field initializer and applyDefaults parse this string with
     * readIdSet, while writeDefaults stores it raw, and readIdSet later parses it into the same
     * four-entry set.
     */
    private static final String DEFAULT_WAVE_SPAWN_MOBS = "minecraft:zombie,minecraft:skeleton,minecraft:spider,minecraft:creeper";
    private static final int DEFAULT_SPECIAL_ELITE_CHANCE_PERCENT = 10;
    private static final int DEFAULT_SUPER_MONSTER_CHANCE_PERCENT = 1;
    private static final int DEFAULT_SPECIAL_ELITE_CAP_PER_100 = 3;
    private static final int DEFAULT_SUPER_MONSTER_CAP_PER_100 = 1;
    private static final int DEFAULT_ITEM_CLEANUP_PERIOD_TICKS = 12000;
    private static final int DEFAULT_ITEM_CLEANUP_WARNING_TICKS = 200;
    private static final int DEFAULT_ITEM_CLEANUP_MIN_AGE_TICKS = 2400;
    private static final boolean DEFAULT_ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA = true;
    private static final boolean DEFAULT_WORLD_BOSS_DISABLE_CHUNK_SPAWNS = true;
    private static final boolean DEFAULT_PREVENT_TERRAIN_DAMAGE = true;
    /**
     * These per-level fractions are read with readFloat and clamped to 0.0 through 10.0. They are
     * written with String.valueOf, so 0.035F saves as "0.035" and parses back to the same float.
     */
    private static final float DEFAULT_HEALTH_MULTIPLIER_PER_LEVEL = 0.035F;
    private static final float DEFAULT_ATTACK_MULTIPLIER_PER_LEVEL = 0.028F;
    private static final float DEFAULT_ARMOR_MULTIPLIER_PER_LEVEL = 0.010F;
    private static final int DEFAULT_CLEANUP_MOB_BATCH_SIZE = 80;
    private static final int DEFAULT_ITEM_CLEANUP_BATCH_SIZE = 150;
    private static final int DEFAULT_SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT = 10;
    private static final int DEFAULT_WORLD_BOSS_PARTICIPANT_DROP_CAP = 8;
    private static final int DEFAULT_LOCAL_VOLUME_MOB_CAP = 10;
    private static final int DEFAULT_LOCAL_VOLUME_SIZE = 16;
    private static final int DEFAULT_GLOBAL_HOSTILE_CAP = 150;
    private static final int DEFAULT_PLAYER_SPAWN_RADIUS = 96;
    private static final int DEFAULT_DAY_SAFE_SCAN_INTERVAL = 40;
    private static final boolean DEFAULT_ALLOW_DAY_SPAWNS = true;
    private static final boolean DEFAULT_DISABLE_SUN_BURN = true;
    private static final boolean DEFAULT_STRUCTURE_SCAN_ENABLED = false;
    private static final boolean DEFAULT_VILLAGE_ALERTS_ENABLED = true;
    private static final int DEFAULT_LORD_TERRITORY_MAX_COUNT = 2;
    private static final int DEFAULT_LORD_TERRITORY_MAX_SIZE = 35;
    private static final int DEFAULT_RULER_TERRITORY_MAX_COUNT = 5;
    private static final int DEFAULT_RULER_TERRITORY_MAX_SIZE = 100;
    private static final int DEFAULT_TERRITORY_MIN_SIZE = 5;
    private static final int DEFAULT_TERRITORY_MIN_GAP = 5;
    private static final boolean DEFAULT_SAFE_ZONE_ENABLED = true;
    private static final boolean DEFAULT_SAFE_ZONE_PLAYER_DETECTION_ENABLED = true;
    private static final boolean DEFAULT_VILLAGER_ATTACK_TRADE_LOCK_ENABLED = true;
    private static final int DEFAULT_VILLAGER_TRADE_LOCK_TICKS = 10000;
    private static final boolean DEFAULT_SPAWN_SAFE_ZONE_ENABLED = true;
    private static final int DEFAULT_SPAWN_SAFE_ZONE_SIZE = 100;
    private static final int DEFAULT_SPAWN_TERRITORY_FREE_SIZE = 100;
    private static final int DEFAULT_SAFE_ZONE_REQUIRED_TOOLS = 3;
    private static final int DEFAULT_SAFE_ZONE_MAX_DETECTED_TOOLS = 5;
    private static final int DEFAULT_SAFE_ZONE_TOOL_CLUSTER_SIZE = 30;
    private static final int DEFAULT_SAFE_ZONE_TOOL_RADIUS = 7;
    private static final int DEFAULT_SAFE_ZONE_TORCH_RADIUS = 15;
    private static final int DEFAULT_SAFE_ZONE_MAX_SIZE = 150;
    private static final int DEFAULT_SAFE_ZONE_MIN_GAP = 100;
    private static final int DEFAULT_SAFE_ZONE_DETECTION_INTERVAL_TICKS = 100;
    private static final int DEFAULT_SAFE_ZONE_DETECTION_VERTICAL_RANGE = 12;
    private static final int DEFAULT_SAFE_ZONE_DECLINE_COOLDOWN_TICKS = 6000;
    private static final int DEFAULT_SAFE_ZONE_COMBAT_TIMEOUT_TICKS = 200;
    private static final boolean DEFAULT_SAFE_ZONE_BOUNDARY_ENABLED = true;
    private static final int DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_COUNT = 3;
    private static final float DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_SCALE = 1.65F;
    /**
     * Packed 24-bit RGB. formatRgbColor writes it as # plus six uppercase hex digits, and
     * readRgbColor accepts that form back, so the value survives a save and load unchanged.
     */
    private static final int DEFAULT_SAFE_ZONE_BOUNDARY_COLOR = 0x33F5FF;
    private static final int DEFAULT_SAFE_ZONE_PLAYER_REGEN_PERCENT = 5;
    private static final int DEFAULT_SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT = 15;
    private static final int DEFAULT_SAFE_ZONE_HUNGER_REGEN_PERCENT = 5;
    private static final int DEFAULT_SAFE_ZONE_HOSTILE_BURN_PERCENT = 5;
    private static final int DEFAULT_SAFE_ZONE_KILL_EXP_PENALTY_PERCENT = 50;
    private static final int DEFAULT_SAFE_ZONE_REFLECT_DAMAGE_PERCENT = 10;

    /**
     * Other code reads these live values directly. Each one holds its default from class
     * initialization until a load runs, and is then reassigned by loadFromPath, or by
     * applyDefaults when loading fails.
     */
    public static int IDLE_REMOVE_TICKS = DEFAULT_IDLE_REMOVE_TICKS;
    public static int CLEANUP_PERIOD_TICKS = DEFAULT_CLEANUP_PERIOD_TICKS;
    public static int CLEANUP_WARNING_TICKS = DEFAULT_CLEANUP_WARNING_TICKS;
    public static int DISTANCE_REMOVE_XZ = DEFAULT_DISTANCE_REMOVE_XZ;
    public static int DISTANCE_REMOVE_Y = DEFAULT_DISTANCE_REMOVE_Y;
    public static int NAMEPLATE_SHOW_RANGE = DEFAULT_NAMEPLATE_SHOW_RANGE;
    public static int NAMEPLATE_REFRESH_INTERVAL = DEFAULT_NAMEPLATE_REFRESH_INTERVAL;
    public static int NEARBY_MOB_CAP = DEFAULT_NEARBY_MOB_CAP;
    public static int NEARBY_MOB_CAP_RANGE = DEFAULT_NEARBY_MOB_CAP_RANGE;
    public static int SAME_TYPE_CAP = DEFAULT_SAME_TYPE_CAP;
    public static int SAME_TYPE_CAP_RANGE = DEFAULT_SAME_TYPE_CAP_RANGE;
    public static int SPAWN_DENSITY_CHECK_INTERVAL = DEFAULT_SPAWN_DENSITY_CHECK_INTERVAL;
    public static int REGION_ADVENTURER_WARNING_COOLDOWN_TICKS = DEFAULT_REGION_ADVENTURER_WARNING_COOLDOWN_TICKS;
    public static boolean WAVE_SPAWNS_ENABLED = DEFAULT_WAVE_SPAWNS_ENABLED;
    public static int WAVE_SPAWN_INTERVAL_TICKS = DEFAULT_WAVE_SPAWN_INTERVAL_TICKS;
    public static int WAVE_SPAWN_AMOUNT = DEFAULT_WAVE_SPAWN_AMOUNT;
    public static int WAVE_SPAWN_RADIUS = DEFAULT_WAVE_SPAWN_RADIUS;
    public static int WAVE_SPAWN_VERTICAL_RANGE = DEFAULT_WAVE_SPAWN_VERTICAL_RANGE;
    public static int WAVE_SPAWN_HOSTILE_CAP = DEFAULT_WAVE_SPAWN_HOSTILE_CAP;
    public static int SPECIAL_ELITE_CHANCE_PERCENT = DEFAULT_SPECIAL_ELITE_CHANCE_PERCENT;
    public static int SUPER_MONSTER_CHANCE_PERCENT = DEFAULT_SUPER_MONSTER_CHANCE_PERCENT;
    public static int SPECIAL_ELITE_CAP_PER_100 = DEFAULT_SPECIAL_ELITE_CAP_PER_100;
    public static int SUPER_MONSTER_CAP_PER_100 = DEFAULT_SUPER_MONSTER_CAP_PER_100;
    public static int ITEM_CLEANUP_PERIOD_TICKS = DEFAULT_ITEM_CLEANUP_PERIOD_TICKS;
    public static int ITEM_CLEANUP_WARNING_TICKS = DEFAULT_ITEM_CLEANUP_WARNING_TICKS;
    public static int ITEM_CLEANUP_MIN_AGE_TICKS = DEFAULT_ITEM_CLEANUP_MIN_AGE_TICKS;
    public static boolean ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA = DEFAULT_ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA;
    public static boolean WORLD_BOSS_DISABLE_CHUNK_SPAWNS = DEFAULT_WORLD_BOSS_DISABLE_CHUNK_SPAWNS;
    public static boolean PREVENT_TERRAIN_DAMAGE = DEFAULT_PREVENT_TERRAIN_DAMAGE;
    public static float HEALTH_MULTIPLIER_PER_LEVEL = DEFAULT_HEALTH_MULTIPLIER_PER_LEVEL;
    public static float ATTACK_MULTIPLIER_PER_LEVEL = DEFAULT_ATTACK_MULTIPLIER_PER_LEVEL;
    public static float ARMOR_MULTIPLIER_PER_LEVEL = DEFAULT_ARMOR_MULTIPLIER_PER_LEVEL;
    public static int CLEANUP_MOB_BATCH_SIZE = DEFAULT_CLEANUP_MOB_BATCH_SIZE;
    public static int ITEM_CLEANUP_BATCH_SIZE = DEFAULT_ITEM_CLEANUP_BATCH_SIZE;
    public static int SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT = DEFAULT_SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT;
    public static int WORLD_BOSS_PARTICIPANT_DROP_CAP = DEFAULT_WORLD_BOSS_PARTICIPANT_DROP_CAP;
    public static int LOCAL_VOLUME_MOB_CAP = DEFAULT_LOCAL_VOLUME_MOB_CAP;
    public static int LOCAL_VOLUME_SIZE = DEFAULT_LOCAL_VOLUME_SIZE;
    public static int GLOBAL_HOSTILE_CAP = DEFAULT_GLOBAL_HOSTILE_CAP;
    public static int PLAYER_SPAWN_RADIUS = DEFAULT_PLAYER_SPAWN_RADIUS;
    public static int DAY_SAFE_SCAN_INTERVAL = DEFAULT_DAY_SAFE_SCAN_INTERVAL;
    public static boolean ALLOW_DAY_SPAWNS = DEFAULT_ALLOW_DAY_SPAWNS;
    public static boolean DISABLE_SUN_BURN = DEFAULT_DISABLE_SUN_BURN;
    public static boolean STRUCTURE_SCAN_ENABLED = DEFAULT_STRUCTURE_SCAN_ENABLED;
    public static boolean VILLAGE_ALERTS_ENABLED = DEFAULT_VILLAGE_ALERTS_ENABLED;
    public static int LORD_TERRITORY_MAX_COUNT = DEFAULT_LORD_TERRITORY_MAX_COUNT;
    public static int LORD_TERRITORY_MAX_SIZE = DEFAULT_LORD_TERRITORY_MAX_SIZE;
    public static int RULER_TERRITORY_MAX_COUNT = DEFAULT_RULER_TERRITORY_MAX_COUNT;
    public static int RULER_TERRITORY_MAX_SIZE = DEFAULT_RULER_TERRITORY_MAX_SIZE;
    public static int TERRITORY_MIN_SIZE = DEFAULT_TERRITORY_MIN_SIZE;
    public static int TERRITORY_MIN_GAP = DEFAULT_TERRITORY_MIN_GAP;
    public static boolean SAFE_ZONE_ENABLED = DEFAULT_SAFE_ZONE_ENABLED;
    public static boolean SAFE_ZONE_PLAYER_DETECTION_ENABLED = DEFAULT_SAFE_ZONE_PLAYER_DETECTION_ENABLED;
    public static boolean VILLAGER_ATTACK_TRADE_LOCK_ENABLED = DEFAULT_VILLAGER_ATTACK_TRADE_LOCK_ENABLED;
    public static int VILLAGER_TRADE_LOCK_TICKS = DEFAULT_VILLAGER_TRADE_LOCK_TICKS;
    public static boolean SPAWN_SAFE_ZONE_ENABLED = DEFAULT_SPAWN_SAFE_ZONE_ENABLED;
    public static int SPAWN_SAFE_ZONE_SIZE = DEFAULT_SPAWN_SAFE_ZONE_SIZE;
    public static int SPAWN_TERRITORY_FREE_SIZE = DEFAULT_SPAWN_TERRITORY_FREE_SIZE;
    public static int SAFE_ZONE_REQUIRED_TOOLS = DEFAULT_SAFE_ZONE_REQUIRED_TOOLS;
    public static int SAFE_ZONE_MAX_DETECTED_TOOLS = DEFAULT_SAFE_ZONE_MAX_DETECTED_TOOLS;
    public static int SAFE_ZONE_TOOL_CLUSTER_SIZE = DEFAULT_SAFE_ZONE_TOOL_CLUSTER_SIZE;
    public static int SAFE_ZONE_TOOL_RADIUS = DEFAULT_SAFE_ZONE_TOOL_RADIUS;
    public static int SAFE_ZONE_TORCH_RADIUS = DEFAULT_SAFE_ZONE_TORCH_RADIUS;
    public static int SAFE_ZONE_MAX_SIZE = DEFAULT_SAFE_ZONE_MAX_SIZE;
    public static int SAFE_ZONE_MIN_GAP = DEFAULT_SAFE_ZONE_MIN_GAP;
    public static int SAFE_ZONE_DETECTION_INTERVAL_TICKS = DEFAULT_SAFE_ZONE_DETECTION_INTERVAL_TICKS;
    public static int SAFE_ZONE_DETECTION_VERTICAL_RANGE = DEFAULT_SAFE_ZONE_DETECTION_VERTICAL_RANGE;
    public static int SAFE_ZONE_DECLINE_COOLDOWN_TICKS = DEFAULT_SAFE_ZONE_DECLINE_COOLDOWN_TICKS;
    public static int SAFE_ZONE_COMBAT_TIMEOUT_TICKS = DEFAULT_SAFE_ZONE_COMBAT_TIMEOUT_TICKS;
    public static boolean SAFE_ZONE_BOUNDARY_ENABLED = DEFAULT_SAFE_ZONE_BOUNDARY_ENABLED;
    public static int SAFE_ZONE_BOUNDARY_PARTICLE_COUNT = DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_COUNT;
    public static float SAFE_ZONE_BOUNDARY_PARTICLE_SCALE = DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_SCALE;
    public static int SAFE_ZONE_BOUNDARY_COLOR = DEFAULT_SAFE_ZONE_BOUNDARY_COLOR;
    public static int SAFE_ZONE_PLAYER_REGEN_PERCENT = DEFAULT_SAFE_ZONE_PLAYER_REGEN_PERCENT;
    public static int SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT = DEFAULT_SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT;
    public static int SAFE_ZONE_HUNGER_REGEN_PERCENT = DEFAULT_SAFE_ZONE_HUNGER_REGEN_PERCENT;
    public static int SAFE_ZONE_HOSTILE_BURN_PERCENT = DEFAULT_SAFE_ZONE_HOSTILE_BURN_PERCENT;
    public static int SAFE_ZONE_KILL_EXP_PENALTY_PERCENT = DEFAULT_SAFE_ZONE_KILL_EXP_PENALTY_PERCENT;
    public static int SAFE_ZONE_REFLECT_DAMAGE_PERCENT = DEFAULT_SAFE_ZONE_REFLECT_DAMAGE_PERCENT;
    /**
     * Starts as the parsed default list. A load replaces the set object rather than editing it, so
     * code that kept a reference to an earlier set keeps seeing the old contents.
     */
    public static Set<String> WAVE_SPAWN_MOBS = readIdSet(DEFAULT_WAVE_SPAWN_MOBS);
    /**
     * Starts empty before any load, whereas applyDefaults and the written defaults file both seed
     * three ids. A file that omits this key also leaves it empty, because its fallback is the
     * empty string.
     */
    public static Set<String> ITEM_CLEANUP_WHITELIST = new LinkedHashSet<>();
    /**
     * Empty on every default path; each load replaces it with a new set.
     */
    public static Set<String> ITEM_CLEANUP_BLACKLIST = new LinkedHashSet<>();
    /**
     * Because this map is final, it is cleared and refilled in place instead of replaced, so code
     * holding it sees reloads. After a successful load it holds an entry for each RegionTier, an
     * empty string when unset; after applyDefaults it holds no entries.
     */
    public static final Map<RegionTier, String> TIER_SPAWN_EFFECTS = new EnumMap<>(RegionTier.class);

    /**
     * The private constructor leaves the class usable only through its static members.
     */
    private WorldologyMobConfig() {
    }

    /**
     * Hostile spawn gate combining the territory, safe-zone and cleanup checks. When context is
     * missing (null access, null pos, or a null server world), the spawn is allowed
     * rather than refused.
     */
    public static boolean canHostileSpawn(class_1299<? extends class_1588> type, class_5425 access, class_2338 pos) {
        if (access == null || pos == null) {
            return true;
        }
        // method_8410 is the only source of the world here; its result is checked for null before
        // the managers receive it.
        class_3218 world = access.method_8410();
        if (world == null) {
            return true;
        }
        // The && chain short-circuits in order: territory, then safe zone, then MobCleanupManager.
        // A refusal from an earlier check skips the later ones, so the cleanup check, the only one
        // given the entity type, runs only when both zone checks pass.
        return TerritoryManager.canHostileSpawn(world, pos) && SafeZoneManager.canHostileSpawn(world, pos)
                && MobCleanupManager.canAcceptHostileSpawn(world, pos, type);
    }

    /**
     * Resolves "config" under the server's run directory. loadLocal uses the Fabric loader's
     * config directory instead.
     */
    public static void load(MinecraftServer server) {
        Path configDir = server.method_3831().resolve("config");
        loadFromPath(configDir);
    }

    public static void loadLocal() {
        // Takes no server argument; it reads the same file name as load, possibly from a different
        // directory.
        loadFromPath(FabricLoader.getInstance().getConfigDir());
    }

    /**
     * Works in a fixed order: create the directory, write a defaults file on first run, read the
     * whole file into props, then assign the fields from props. Only IOException is caught. The
     * readers below turn bad text into fallbacks or clamped values rather than throwing it.
     */
    private static void loadFromPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        Properties props = new Properties();
        try {
            // Does nothing when the directory already exists, and is needed so the first write
            // does not fail on a missing parent.
            Files.createDirectories(configDir);
            // On the first run, defaults are written and then read straight back, so the first
            // load takes the same parsing path as every later load.
            if (Files.notExists(configFile)) {
                writeDefaults(configFile);
            }
            // try-with-resources closes the input stream even when parsing throws.
            try (InputStream input = Files.newInputStream(configFile)) {
                // Properties.load reads key=value lines as ISO 8859-1 and skips lines starting
                // with #, so the header written by writeDefaults is ignored here.
                props.load(input);
            }
            // Each readInt call clamps its value into [min, max], and a missing, blank or
            // non-integer value takes the default. For example, idle_remove_ticks=100000 becomes
            // 72000, idle_remove_ticks=5 becomes 20, and idle_remove_ticks=abc stays 6000.
            IDLE_REMOVE_TICKS = readInt(props, "idle_remove_ticks", DEFAULT_IDLE_REMOVE_TICKS, 20, 72000);
            CLEANUP_PERIOD_TICKS = readInt(props, "cleanup_period_ticks", DEFAULT_CLEANUP_PERIOD_TICKS, 600, 72000);
            // The upper bound comes from the period read on the line above, so these two lines
            // must stay in this order. With cleanup_period_ticks=600 and
            // cleanup_warning_ticks=1000, the warning is clamped to 599; the period's minimum of
            // 600 keeps this bound above the warning's minimum of 20.
            CLEANUP_WARNING_TICKS = readInt(props, "cleanup_warning_ticks", DEFAULT_CLEANUP_WARNING_TICKS, 20, CLEANUP_PERIOD_TICKS - 1);
            DISTANCE_REMOVE_XZ = readInt(props, "distance_remove_xz", DEFAULT_DISTANCE_REMOVE_XZ, 16, 256);
            DISTANCE_REMOVE_Y = readInt(props, "distance_remove_y", DEFAULT_DISTANCE_REMOVE_Y, 8, 128);
            NAMEPLATE_SHOW_RANGE = readInt(props, "nameplate_show_range", DEFAULT_NAMEPLATE_SHOW_RANGE, 4, 128);
            NAMEPLATE_REFRESH_INTERVAL = readInt(props, "nameplate_refresh_interval", DEFAULT_NAMEPLATE_REFRESH_INTERVAL, 5, 1200);
            // Clamped to 4 through 128, so nearby_mob_cap=500 loads as 128 and nearby_mob_cap=2
            // loads as 4. This value and the same-type cap are the two numbers echoed in the
            // success log.
            NEARBY_MOB_CAP = readInt(props, "nearby_mob_cap", DEFAULT_NEARBY_MOB_CAP, 4, 128);
            NEARBY_MOB_CAP_RANGE = readInt(props, "nearby_mob_cap_range", DEFAULT_NEARBY_MOB_CAP_RANGE, 8, 128);
            SAME_TYPE_CAP = readInt(props, "same_type_cap", DEFAULT_SAME_TYPE_CAP, 1, 64);
            SAME_TYPE_CAP_RANGE = readInt(props, "same_type_cap_range", DEFAULT_SAME_TYPE_CAP_RANGE, 8, 128);
            // Interval settings like this one start at 5 rather than 20, so they can be set lower
            // than most tick values.
            SPAWN_DENSITY_CHECK_INTERVAL = readInt(props, "spawn_density_check_interval", DEFAULT_SPAWN_DENSITY_CHECK_INTERVAL, 5, 600);
            // This cooldown accepts 0, unlike most tick settings, which start at 20.
            REGION_ADVENTURER_WARNING_COOLDOWN_TICKS = readInt(props, "region_adventurer_warning_cooldown_ticks", DEFAULT_REGION_ADVENTURER_WARNING_COOLDOWN_TICKS, 0, 72000);
            // Booleans have no range; readBoolean decides how text other than true is read.
            WAVE_SPAWNS_ENABLED = readBoolean(props, "wave_spawns_enabled", DEFAULT_WAVE_SPAWNS_ENABLED);
            WAVE_SPAWN_INTERVAL_TICKS = readInt(props, "wave_spawn_interval_ticks", DEFAULT_WAVE_SPAWN_INTERVAL_TICKS, 20, 36000);
            // Both the wave amount and the wave hostile cap accept 0 as a lower bound.
            WAVE_SPAWN_AMOUNT = readInt(props, "wave_spawn_amount", DEFAULT_WAVE_SPAWN_AMOUNT, 0, 64);
            WAVE_SPAWN_RADIUS = readInt(props, "wave_spawn_radius", DEFAULT_WAVE_SPAWN_RADIUS, 8, 128);
            WAVE_SPAWN_VERTICAL_RANGE = readInt(props, "wave_spawn_vertical_range", DEFAULT_WAVE_SPAWN_VERTICAL_RANGE, 4, 64);
            WAVE_SPAWN_HOSTILE_CAP = readInt(props, "wave_spawn_hostile_cap", DEFAULT_WAVE_SPAWN_HOSTILE_CAP, 0, 256);
            SPECIAL_ELITE_CHANCE_PERCENT = readInt(props, "special_elite_chance_percent", DEFAULT_SPECIAL_ELITE_CHANCE_PERCENT, 0, 100);
            SUPER_MONSTER_CHANCE_PERCENT = readInt(props, "super_monster_chance_percent", DEFAULT_SUPER_MONSTER_CHANCE_PERCENT, 0, 100);
            // The per-100 caps clamp separately, to 0 through 32 and 0 through 8.
            SPECIAL_ELITE_CAP_PER_100 = readInt(props, "special_elite_cap_per_100", DEFAULT_SPECIAL_ELITE_CAP_PER_100, 0, 32);
            SUPER_MONSTER_CAP_PER_100 = readInt(props, "super_monster_cap_per_100", DEFAULT_SUPER_MONSTER_CAP_PER_100, 0, 8);
            ITEM_CLEANUP_PERIOD_TICKS = readInt(props, "item_cleanup_period_ticks", DEFAULT_ITEM_CLEANUP_PERIOD_TICKS, 600, 72000);
            // The item settings have the same ordering rule as the mob cleanup warning: this bound
            // is the item period just read, so item_cleanup_period_ticks=600 limits the item
            // warning to 599.
            ITEM_CLEANUP_WARNING_TICKS = readInt(props, "item_cleanup_warning_ticks", DEFAULT_ITEM_CLEANUP_WARNING_TICKS, 20, ITEM_CLEANUP_PERIOD_TICKS - 1);
            ITEM_CLEANUP_MIN_AGE_TICKS = readInt(props, "item_cleanup_min_age_ticks", DEFAULT_ITEM_CLEANUP_MIN_AGE_TICKS, 0, 72000);
            ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA = readBoolean(props, "items_indestructible_except_lava", DEFAULT_ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA);
            WORLD_BOSS_DISABLE_CHUNK_SPAWNS = readBoolean(props, "world_boss_disable_chunk_spawns", DEFAULT_WORLD_BOSS_DISABLE_CHUNK_SPAWNS);
            PREVENT_TERRAIN_DAMAGE = readBoolean(props, "prevent_terrain_damage", DEFAULT_PREVENT_TERRAIN_DAMAGE);
            // readFloat keeps "0.5" as it is, clamps "-1" to 0.0 and clamps "12" to 10.0.
            HEALTH_MULTIPLIER_PER_LEVEL = readFloat(props, "health_multiplier_per_level", DEFAULT_HEALTH_MULTIPLIER_PER_LEVEL, 0.0F, 10.0F);
            ATTACK_MULTIPLIER_PER_LEVEL = readFloat(props, "attack_multiplier_per_level", DEFAULT_ATTACK_MULTIPLIER_PER_LEVEL, 0.0F, 10.0F);
            ARMOR_MULTIPLIER_PER_LEVEL = readFloat(props, "armor_multiplier_per_level", DEFAULT_ARMOR_MULTIPLIER_PER_LEVEL, 0.0F, 10.0F);
            CLEANUP_MOB_BATCH_SIZE = readInt(props, "cleanup_mob_batch_size", DEFAULT_CLEANUP_MOB_BATCH_SIZE, 10, 1000);
            ITEM_CLEANUP_BATCH_SIZE = readInt(props, "item_cleanup_batch_size", DEFAULT_ITEM_CLEANUP_BATCH_SIZE, 10, 2000);
            SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT = readInt(props, "super_monster_affix_drop_chance_percent", DEFAULT_SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT, 0, 100);
            WORLD_BOSS_PARTICIPANT_DROP_CAP = readInt(props, "world_boss_participant_drop_cap", DEFAULT_WORLD_BOSS_PARTICIPANT_DROP_CAP, 1, 64);
            LOCAL_VOLUME_MOB_CAP = readInt(props, "local_volume_mob_cap", DEFAULT_LOCAL_VOLUME_MOB_CAP, 1, 128);
            LOCAL_VOLUME_SIZE = readInt(props, "local_volume_size", DEFAULT_LOCAL_VOLUME_SIZE, 4, 64);
            // Clamped to 16 through 2048, so this cap cannot be configured below 16.
            GLOBAL_HOSTILE_CAP = readInt(props, "global_hostile_cap", DEFAULT_GLOBAL_HOSTILE_CAP, 16, 2048);
            PLAYER_SPAWN_RADIUS = readInt(props, "player_spawn_radius", DEFAULT_PLAYER_SPAWN_RADIUS, 16, 256);
            DAY_SAFE_SCAN_INTERVAL = readInt(props, "day_safe_scan_interval", DEFAULT_DAY_SAFE_SCAN_INTERVAL, 5, 600);
            ALLOW_DAY_SPAWNS = readBoolean(props, "allow_day_spawns", DEFAULT_ALLOW_DAY_SPAWNS);
            DISABLE_SUN_BURN = readBoolean(props, "disable_sun_burn", DEFAULT_DISABLE_SUN_BURN);
            STRUCTURE_SCAN_ENABLED = readBoolean(props, "structure_scan_enabled", DEFAULT_STRUCTURE_SCAN_ENABLED);
            VILLAGE_ALERTS_ENABLED = readBoolean(props, "village_alerts_enabled", DEFAULT_VILLAGE_ALERTS_ENABLED);
            // Territory counts accept 0 while sizes start at 5, and the lord and ruler sizes have
            // different upper bounds, 512 and 1024.
            LORD_TERRITORY_MAX_COUNT = readInt(props, "lord_territory_max_count", DEFAULT_LORD_TERRITORY_MAX_COUNT, 0, 64);
            LORD_TERRITORY_MAX_SIZE = readInt(props, "lord_territory_max_size", DEFAULT_LORD_TERRITORY_MAX_SIZE, 5, 512);
            RULER_TERRITORY_MAX_COUNT = readInt(props, "ruler_territory_max_count", DEFAULT_RULER_TERRITORY_MAX_COUNT, 0, 64);
            RULER_TERRITORY_MAX_SIZE = readInt(props, "ruler_territory_max_size", DEFAULT_RULER_TERRITORY_MAX_SIZE, 5, 1024);
            TERRITORY_MIN_SIZE = readInt(props, "territory_min_size", DEFAULT_TERRITORY_MIN_SIZE, 1, 128);
            TERRITORY_MIN_GAP = readInt(props, "territory_min_gap", DEFAULT_TERRITORY_MIN_GAP, 0, 512);
            SAFE_ZONE_ENABLED = readBoolean(props, "safe_zone_enabled", DEFAULT_SAFE_ZONE_ENABLED);
            SAFE_ZONE_PLAYER_DETECTION_ENABLED = readBoolean(props, "safe_zone_player_detection_enabled", DEFAULT_SAFE_ZONE_PLAYER_DETECTION_ENABLED);
            VILLAGER_ATTACK_TRADE_LOCK_ENABLED = readBoolean(props, "villager_attack_trade_lock_enabled", DEFAULT_VILLAGER_ATTACK_TRADE_LOCK_ENABLED);
            // The lock duration is clamped to 20 through 72000 ticks, whatever the enable flag
            // above says.
            VILLAGER_TRADE_LOCK_TICKS = readInt(props, "villager_trade_lock_ticks", DEFAULT_VILLAGER_TRADE_LOCK_TICKS, 20, 72000);
            SPAWN_SAFE_ZONE_ENABLED = readBoolean(props, "spawn_safe_zone_enabled", DEFAULT_SPAWN_SAFE_ZONE_ENABLED);
            // The spawn-area sizes accept 0 as a lower bound, with 1024 as the upper bound.
            SPAWN_SAFE_ZONE_SIZE = readInt(props, "spawn_safe_zone_size", DEFAULT_SPAWN_SAFE_ZONE_SIZE, 0, 1024);
            SPAWN_TERRITORY_FREE_SIZE = readInt(props, "spawn_territory_free_size", DEFAULT_SPAWN_TERRITORY_FREE_SIZE, 0, 1024);
            // Required tools clamp to 1 through 5, and max detected tools to 3 through 16, each
            // against its own bounds.
            SAFE_ZONE_REQUIRED_TOOLS = readInt(props, "safe_zone_required_tools", DEFAULT_SAFE_ZONE_REQUIRED_TOOLS, 1, 5);
            SAFE_ZONE_MAX_DETECTED_TOOLS = readInt(props, "safe_zone_max_detected_tools", DEFAULT_SAFE_ZONE_MAX_DETECTED_TOOLS, 3, 16);
            SAFE_ZONE_TOOL_CLUSTER_SIZE = readInt(props, "safe_zone_tool_cluster_size", DEFAULT_SAFE_ZONE_TOOL_CLUSTER_SIZE, 5, 128);
            SAFE_ZONE_TOOL_RADIUS = readInt(props, "safe_zone_tool_radius", DEFAULT_SAFE_ZONE_TOOL_RADIUS, 1, 64);
            SAFE_ZONE_TORCH_RADIUS = readInt(props, "safe_zone_torch_radius", DEFAULT_SAFE_ZONE_TORCH_RADIUS, 1, 64);
            // The maximum safe-zone size cannot be set below 16 or above 512.
            SAFE_ZONE_MAX_SIZE = readInt(props, "safe_zone_max_size", DEFAULT_SAFE_ZONE_MAX_SIZE, 16, 512);
            SAFE_ZONE_MIN_GAP = readInt(props, "safe_zone_min_gap", DEFAULT_SAFE_ZONE_MIN_GAP, 0, 512);
            SAFE_ZONE_DETECTION_INTERVAL_TICKS = readInt(props, "safe_zone_detection_interval_ticks", DEFAULT_SAFE_ZONE_DETECTION_INTERVAL_TICKS, 20, 1200);
            SAFE_ZONE_DETECTION_VERTICAL_RANGE = readInt(props, "safe_zone_detection_vertical_range", DEFAULT_SAFE_ZONE_DETECTION_VERTICAL_RANGE, 4, 64);
            SAFE_ZONE_DECLINE_COOLDOWN_TICKS = readInt(props, "safe_zone_decline_cooldown_ticks", DEFAULT_SAFE_ZONE_DECLINE_COOLDOWN_TICKS, 20, 72000);
            SAFE_ZONE_COMBAT_TIMEOUT_TICKS = readInt(props, "safe_zone_combat_timeout_ticks", DEFAULT_SAFE_ZONE_COMBAT_TIMEOUT_TICKS, 20, 1200);
            SAFE_ZONE_BOUNDARY_ENABLED = readBoolean(props, "safe_zone_boundary_enabled", DEFAULT_SAFE_ZONE_BOUNDARY_ENABLED);
            SAFE_ZONE_BOUNDARY_PARTICLE_COUNT = readInt(props, "safe_zone_boundary_particle_count", DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_COUNT, 1, 16);
            // Particle scale clamps to 0.1 through 4.0 through readFloat.
            SAFE_ZONE_BOUNDARY_PARTICLE_SCALE = readFloat(props, "safe_zone_boundary_particle_scale", DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_SCALE, 0.1F, 4.0F);
            // The colour goes through readRgbColor rather than readInt, so it accepts a
            // #-prefixed, 0x-prefixed or bare six-digit hex value; any other shape keeps the
            // default.
            SAFE_ZONE_BOUNDARY_COLOR = readRgbColor(props, "safe_zone_boundary_color", DEFAULT_SAFE_ZONE_BOUNDARY_COLOR);
            SAFE_ZONE_PLAYER_REGEN_PERCENT = readInt(props, "safe_zone_player_regen_percent", DEFAULT_SAFE_ZONE_PLAYER_REGEN_PERCENT, 0, 100);
            SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT = readInt(props, "safe_zone_player_regen_out_of_combat_percent", DEFAULT_SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT, 0, 100);
            SAFE_ZONE_HUNGER_REGEN_PERCENT = readInt(props, "safe_zone_hunger_regen_percent", DEFAULT_SAFE_ZONE_HUNGER_REGEN_PERCENT, 0, 100);
            // The percent settings in this block all clamp to 0 through 100.
            SAFE_ZONE_HOSTILE_BURN_PERCENT = readInt(props, "safe_zone_hostile_burn_percent", DEFAULT_SAFE_ZONE_HOSTILE_BURN_PERCENT, 0, 100);
            SAFE_ZONE_KILL_EXP_PENALTY_PERCENT = readInt(props, "safe_zone_kill_exp_penalty_percent", DEFAULT_SAFE_ZONE_KILL_EXP_PENALTY_PERCENT, 0, 100);
            SAFE_ZONE_REFLECT_DAMAGE_PERCENT = readInt(props, "safe_zone_reflect_damage_percent", DEFAULT_SAFE_ZONE_REFLECT_DAMAGE_PERCENT, 0, 100);
            // The three-argument readIdSet uses the default list only when the key is absent; a
            // present but empty wave_spawn_mobs= line yields an empty set.
            WAVE_SPAWN_MOBS = readIdSet(props, "wave_spawn_mobs", DEFAULT_WAVE_SPAWN_MOBS);
            // These two calls pass an empty fallback, so a missing whitelist or blacklist key
            // loads as an empty set.
            ITEM_CLEANUP_WHITELIST = readIdSet(props, "item_cleanup_whitelist");
            ITEM_CLEANUP_BLACKLIST = readIdSet(props, "item_cleanup_blacklist");
            // Runs after the scalar fields and reads the tier_effects.<tier> keys into the shared
            // map.
            loadTierEffects(props);
        } catch (IOException e) {
            applyDefaults();
            GarnovelWorldologyMod.LOGGER.error("Failed to load {}. Using defaults.", FILE_NAME, e);
            return;
        }
        // Reached only after a successful load.
        GarnovelWorldologyMod.LOGGER.info("Loaded {} (nearby cap={}, same-type cap={}).", FILE_NAME, NEARBY_MOB_CAP, SAME_TYPE_CAP);
    }

    /**
     * Behaves exactly like load, including recreating a deleted file with defaults before reading
     * it.
     */
    public static void reload(MinecraftServer server) {
        load(server);
    }

    /**
     * Uses the same directory as load, so a save followed by a load on the same server touches a
     * single file.
     */
    public static void save(MinecraftServer server) {
        Path configDir = server.method_3831().resolve("config");
        saveToPath(configDir);
    }

    /**
     * Writes to the same Fabric config directory that loadLocal reads from.
     */
    public static void saveLocal() {
        saveToPath(FabricLoader.getInstance().getConfigDir());
    }

    /**
     * Resets the settings to the compiled defaults and is called only from loadFromPath's failure
     * path. The collection fields get new objects, while the tier map is emptied in place.
     */
    private static void applyDefaults() {
        IDLE_REMOVE_TICKS = DEFAULT_IDLE_REMOVE_TICKS;
        CLEANUP_PERIOD_TICKS = DEFAULT_CLEANUP_PERIOD_TICKS;
        CLEANUP_WARNING_TICKS = DEFAULT_CLEANUP_WARNING_TICKS;
        DISTANCE_REMOVE_XZ = DEFAULT_DISTANCE_REMOVE_XZ;
        DISTANCE_REMOVE_Y = DEFAULT_DISTANCE_REMOVE_Y;
        NAMEPLATE_SHOW_RANGE = DEFAULT_NAMEPLATE_SHOW_RANGE;
        NAMEPLATE_REFRESH_INTERVAL = DEFAULT_NAMEPLATE_REFRESH_INTERVAL;
        NEARBY_MOB_CAP = DEFAULT_NEARBY_MOB_CAP;
        NEARBY_MOB_CAP_RANGE = DEFAULT_NEARBY_MOB_CAP_RANGE;
        SAME_TYPE_CAP = DEFAULT_SAME_TYPE_CAP;
        SAME_TYPE_CAP_RANGE = DEFAULT_SAME_TYPE_CAP_RANGE;
        SPAWN_DENSITY_CHECK_INTERVAL = DEFAULT_SPAWN_DENSITY_CHECK_INTERVAL;
        REGION_ADVENTURER_WARNING_COOLDOWN_TICKS = DEFAULT_REGION_ADVENTURER_WARNING_COOLDOWN_TICKS;
        WAVE_SPAWNS_ENABLED = DEFAULT_WAVE_SPAWNS_ENABLED;
        WAVE_SPAWN_INTERVAL_TICKS = DEFAULT_WAVE_SPAWN_INTERVAL_TICKS;
        WAVE_SPAWN_AMOUNT = DEFAULT_WAVE_SPAWN_AMOUNT;
        WAVE_SPAWN_RADIUS = DEFAULT_WAVE_SPAWN_RADIUS;
        WAVE_SPAWN_VERTICAL_RANGE = DEFAULT_WAVE_SPAWN_VERTICAL_RANGE;
        WAVE_SPAWN_HOSTILE_CAP = DEFAULT_WAVE_SPAWN_HOSTILE_CAP;
        SPECIAL_ELITE_CHANCE_PERCENT = DEFAULT_SPECIAL_ELITE_CHANCE_PERCENT;
        SUPER_MONSTER_CHANCE_PERCENT = DEFAULT_SUPER_MONSTER_CHANCE_PERCENT;
        SPECIAL_ELITE_CAP_PER_100 = DEFAULT_SPECIAL_ELITE_CAP_PER_100;
        SUPER_MONSTER_CAP_PER_100 = DEFAULT_SUPER_MONSTER_CAP_PER_100;
        ITEM_CLEANUP_PERIOD_TICKS = DEFAULT_ITEM_CLEANUP_PERIOD_TICKS;
        ITEM_CLEANUP_WARNING_TICKS = DEFAULT_ITEM_CLEANUP_WARNING_TICKS;
        ITEM_CLEANUP_MIN_AGE_TICKS = DEFAULT_ITEM_CLEANUP_MIN_AGE_TICKS;
        ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA = DEFAULT_ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA;
        WORLD_BOSS_DISABLE_CHUNK_SPAWNS = DEFAULT_WORLD_BOSS_DISABLE_CHUNK_SPAWNS;
        PREVENT_TERRAIN_DAMAGE = DEFAULT_PREVENT_TERRAIN_DAMAGE;
        HEALTH_MULTIPLIER_PER_LEVEL = DEFAULT_HEALTH_MULTIPLIER_PER_LEVEL;
        ATTACK_MULTIPLIER_PER_LEVEL = DEFAULT_ATTACK_MULTIPLIER_PER_LEVEL;
        ARMOR_MULTIPLIER_PER_LEVEL = DEFAULT_ARMOR_MULTIPLIER_PER_LEVEL;
        CLEANUP_MOB_BATCH_SIZE = DEFAULT_CLEANUP_MOB_BATCH_SIZE;
        ITEM_CLEANUP_BATCH_SIZE = DEFAULT_ITEM_CLEANUP_BATCH_SIZE;
        SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT = DEFAULT_SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT;
        WORLD_BOSS_PARTICIPANT_DROP_CAP = DEFAULT_WORLD_BOSS_PARTICIPANT_DROP_CAP;
        LOCAL_VOLUME_MOB_CAP = DEFAULT_LOCAL_VOLUME_MOB_CAP;
        LOCAL_VOLUME_SIZE = DEFAULT_LOCAL_VOLUME_SIZE;
        GLOBAL_HOSTILE_CAP = DEFAULT_GLOBAL_HOSTILE_CAP;
        PLAYER_SPAWN_RADIUS = DEFAULT_PLAYER_SPAWN_RADIUS;
        DAY_SAFE_SCAN_INTERVAL = DEFAULT_DAY_SAFE_SCAN_INTERVAL;
        ALLOW_DAY_SPAWNS = DEFAULT_ALLOW_DAY_SPAWNS;
        DISABLE_SUN_BURN = DEFAULT_DISABLE_SUN_BURN;
        STRUCTURE_SCAN_ENABLED = DEFAULT_STRUCTURE_SCAN_ENABLED;
        VILLAGE_ALERTS_ENABLED = DEFAULT_VILLAGE_ALERTS_ENABLED;
        LORD_TERRITORY_MAX_COUNT = DEFAULT_LORD_TERRITORY_MAX_COUNT;
        LORD_TERRITORY_MAX_SIZE = DEFAULT_LORD_TERRITORY_MAX_SIZE;
        RULER_TERRITORY_MAX_COUNT = DEFAULT_RULER_TERRITORY_MAX_COUNT;
        RULER_TERRITORY_MAX_SIZE = DEFAULT_RULER_TERRITORY_MAX_SIZE;
        TERRITORY_MIN_SIZE = DEFAULT_TERRITORY_MIN_SIZE;
        TERRITORY_MIN_GAP = DEFAULT_TERRITORY_MIN_GAP;
        SAFE_ZONE_ENABLED = DEFAULT_SAFE_ZONE_ENABLED;
        SAFE_ZONE_PLAYER_DETECTION_ENABLED = DEFAULT_SAFE_ZONE_PLAYER_DETECTION_ENABLED;
        VILLAGER_ATTACK_TRADE_LOCK_ENABLED = DEFAULT_VILLAGER_ATTACK_TRADE_LOCK_ENABLED;
        VILLAGER_TRADE_LOCK_TICKS = DEFAULT_VILLAGER_TRADE_LOCK_TICKS;
        SPAWN_SAFE_ZONE_ENABLED = DEFAULT_SPAWN_SAFE_ZONE_ENABLED;
        SPAWN_SAFE_ZONE_SIZE = DEFAULT_SPAWN_SAFE_ZONE_SIZE;
        SPAWN_TERRITORY_FREE_SIZE = DEFAULT_SPAWN_TERRITORY_FREE_SIZE;
        SAFE_ZONE_REQUIRED_TOOLS = DEFAULT_SAFE_ZONE_REQUIRED_TOOLS;
        SAFE_ZONE_MAX_DETECTED_TOOLS = DEFAULT_SAFE_ZONE_MAX_DETECTED_TOOLS;
        SAFE_ZONE_TOOL_CLUSTER_SIZE = DEFAULT_SAFE_ZONE_TOOL_CLUSTER_SIZE;
        SAFE_ZONE_TOOL_RADIUS = DEFAULT_SAFE_ZONE_TOOL_RADIUS;
        SAFE_ZONE_TORCH_RADIUS = DEFAULT_SAFE_ZONE_TORCH_RADIUS;
        SAFE_ZONE_MAX_SIZE = DEFAULT_SAFE_ZONE_MAX_SIZE;
        SAFE_ZONE_MIN_GAP = DEFAULT_SAFE_ZONE_MIN_GAP;
        SAFE_ZONE_DETECTION_INTERVAL_TICKS = DEFAULT_SAFE_ZONE_DETECTION_INTERVAL_TICKS;
        SAFE_ZONE_DETECTION_VERTICAL_RANGE = DEFAULT_SAFE_ZONE_DETECTION_VERTICAL_RANGE;
        SAFE_ZONE_DECLINE_COOLDOWN_TICKS = DEFAULT_SAFE_ZONE_DECLINE_COOLDOWN_TICKS;
        SAFE_ZONE_COMBAT_TIMEOUT_TICKS = DEFAULT_SAFE_ZONE_COMBAT_TIMEOUT_TICKS;
        SAFE_ZONE_BOUNDARY_ENABLED = DEFAULT_SAFE_ZONE_BOUNDARY_ENABLED;
        SAFE_ZONE_BOUNDARY_PARTICLE_COUNT = DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_COUNT;
        SAFE_ZONE_BOUNDARY_PARTICLE_SCALE = DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_SCALE;
        SAFE_ZONE_BOUNDARY_COLOR = DEFAULT_SAFE_ZONE_BOUNDARY_COLOR;
        SAFE_ZONE_PLAYER_REGEN_PERCENT = DEFAULT_SAFE_ZONE_PLAYER_REGEN_PERCENT;
        SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT = DEFAULT_SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT;
        SAFE_ZONE_HUNGER_REGEN_PERCENT = DEFAULT_SAFE_ZONE_HUNGER_REGEN_PERCENT;
        SAFE_ZONE_HOSTILE_BURN_PERCENT = DEFAULT_SAFE_ZONE_HOSTILE_BURN_PERCENT;
        SAFE_ZONE_KILL_EXP_PENALTY_PERCENT = DEFAULT_SAFE_ZONE_KILL_EXP_PENALTY_PERCENT;
        SAFE_ZONE_REFLECT_DAMAGE_PERCENT = DEFAULT_SAFE_ZONE_REFLECT_DAMAGE_PERCENT;
        WAVE_SPAWN_MOBS = readIdSet(DEFAULT_WAVE_SPAWN_MOBS);
        // Seeds the same three ids that the defaults file writes; the field initializer and a file
        // that lacks the key both give an empty set instead.
        ITEM_CLEANUP_WHITELIST = new LinkedHashSet<>(Arrays.asList("minecraft:nether_star", "minecraft:elytra", "minecraft:dragon_egg"));
        ITEM_CLEANUP_BLACKLIST = new LinkedHashSet<>();
        // Leaves the map with no tiers at all, unlike loadTierEffects, which adds an empty entry
        // for each tier. saveTierEffects copes with this through getOrDefault.
        TIER_SPAWN_EFFECTS.clear();
    }

    /**
     * Writes the current in-memory values, not the file's previous contents. Because a fresh
     * Properties is filled, keys in the old file that are not listed here are dropped, and the
     * multi-line header from writeDefaults is replaced by a one-line header.
     */
    private static void saveToPath(Path configDir) {
        Path configFile = configDir.resolve(FILE_NAME);
        try {
            Files.createDirectories(configDir);
            Properties props = new Properties();
            props.setProperty("idle_remove_ticks", String.valueOf(IDLE_REMOVE_TICKS));
            props.setProperty("cleanup_period_ticks", String.valueOf(CLEANUP_PERIOD_TICKS));
            props.setProperty("cleanup_warning_ticks", String.valueOf(CLEANUP_WARNING_TICKS));
            props.setProperty("distance_remove_xz", String.valueOf(DISTANCE_REMOVE_XZ));
            props.setProperty("distance_remove_y", String.valueOf(DISTANCE_REMOVE_Y));
            props.setProperty("nameplate_show_range", String.valueOf(NAMEPLATE_SHOW_RANGE));
            props.setProperty("nameplate_refresh_interval", String.valueOf(NAMEPLATE_REFRESH_INTERVAL));
            props.setProperty("nearby_mob_cap", String.valueOf(NEARBY_MOB_CAP));
            props.setProperty("nearby_mob_cap_range", String.valueOf(NEARBY_MOB_CAP_RANGE));
            props.setProperty("same_type_cap", String.valueOf(SAME_TYPE_CAP));
            props.setProperty("same_type_cap_range", String.valueOf(SAME_TYPE_CAP_RANGE));
            props.setProperty("spawn_density_check_interval", String.valueOf(SPAWN_DENSITY_CHECK_INTERVAL));
            props.setProperty("region_adventurer_warning_cooldown_ticks", String.valueOf(REGION_ADVENTURER_WARNING_COOLDOWN_TICKS));
            props.setProperty("wave_spawns_enabled", String.valueOf(WAVE_SPAWNS_ENABLED));
            props.setProperty("wave_spawn_interval_ticks", String.valueOf(WAVE_SPAWN_INTERVAL_TICKS));
            props.setProperty("wave_spawn_amount", String.valueOf(WAVE_SPAWN_AMOUNT));
            props.setProperty("wave_spawn_radius", String.valueOf(WAVE_SPAWN_RADIUS));
            props.setProperty("wave_spawn_vertical_range", String.valueOf(WAVE_SPAWN_VERTICAL_RANGE));
            props.setProperty("wave_spawn_hostile_cap", String.valueOf(WAVE_SPAWN_HOSTILE_CAP));
            // Ids are joined with commas and no spaces. Loaded ids are already trimmed and
            // lowercased, so reading this back gives the same set, and an empty set saves as an
            // empty value that reads back as empty.
            props.setProperty("wave_spawn_mobs", String.join(",", WAVE_SPAWN_MOBS));
            props.setProperty("special_elite_chance_percent", String.valueOf(SPECIAL_ELITE_CHANCE_PERCENT));
            props.setProperty("super_monster_chance_percent", String.valueOf(SUPER_MONSTER_CHANCE_PERCENT));
            props.setProperty("special_elite_cap_per_100", String.valueOf(SPECIAL_ELITE_CAP_PER_100));
            props.setProperty("super_monster_cap_per_100", String.valueOf(SUPER_MONSTER_CAP_PER_100));
            props.setProperty("item_cleanup_period_ticks", String.valueOf(ITEM_CLEANUP_PERIOD_TICKS));
            props.setProperty("item_cleanup_warning_ticks", String.valueOf(ITEM_CLEANUP_WARNING_TICKS));
            props.setProperty("item_cleanup_min_age_ticks", String.valueOf(ITEM_CLEANUP_MIN_AGE_TICKS));
            props.setProperty("items_indestructible_except_lava", String.valueOf(ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA));
            props.setProperty("world_boss_disable_chunk_spawns", String.valueOf(WORLD_BOSS_DISABLE_CHUNK_SPAWNS));
            props.setProperty("prevent_terrain_damage", String.valueOf(PREVENT_TERRAIN_DAMAGE));
            props.setProperty("health_multiplier_per_level", String.valueOf(HEALTH_MULTIPLIER_PER_LEVEL));
            props.setProperty("attack_multiplier_per_level", String.valueOf(ATTACK_MULTIPLIER_PER_LEVEL));
            props.setProperty("armor_multiplier_per_level", String.valueOf(ARMOR_MULTIPLIER_PER_LEVEL));
            props.setProperty("cleanup_mob_batch_size", String.valueOf(CLEANUP_MOB_BATCH_SIZE));
            props.setProperty("item_cleanup_batch_size", String.valueOf(ITEM_CLEANUP_BATCH_SIZE));
            props.setProperty("super_monster_affix_drop_chance_percent", String.valueOf(SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT));
            props.setProperty("world_boss_participant_drop_cap", String.valueOf(WORLD_BOSS_PARTICIPANT_DROP_CAP));
            props.setProperty("local_volume_mob_cap", String.valueOf(LOCAL_VOLUME_MOB_CAP));
            props.setProperty("local_volume_size", String.valueOf(LOCAL_VOLUME_SIZE));
            props.setProperty("global_hostile_cap", String.valueOf(GLOBAL_HOSTILE_CAP));
            props.setProperty("player_spawn_radius", String.valueOf(PLAYER_SPAWN_RADIUS));
            props.setProperty("day_safe_scan_interval", String.valueOf(DAY_SAFE_SCAN_INTERVAL));
            props.setProperty("allow_day_spawns", String.valueOf(ALLOW_DAY_SPAWNS));
            props.setProperty("disable_sun_burn", String.valueOf(DISABLE_SUN_BURN));
            props.setProperty("structure_scan_enabled", String.valueOf(STRUCTURE_SCAN_ENABLED));
            props.setProperty("village_alerts_enabled", String.valueOf(VILLAGE_ALERTS_ENABLED));
            props.setProperty("lord_territory_max_count", String.valueOf(LORD_TERRITORY_MAX_COUNT));
            props.setProperty("lord_territory_max_size", String.valueOf(LORD_TERRITORY_MAX_SIZE));
            props.setProperty("ruler_territory_max_count", String.valueOf(RULER_TERRITORY_MAX_COUNT));
            props.setProperty("ruler_territory_max_size", String.valueOf(RULER_TERRITORY_MAX_SIZE));
            props.setProperty("territory_min_size", String.valueOf(TERRITORY_MIN_SIZE));
            props.setProperty("territory_min_gap", String.valueOf(TERRITORY_MIN_GAP));
            props.setProperty("safe_zone_enabled", String.valueOf(SAFE_ZONE_ENABLED));
            props.setProperty("safe_zone_player_detection_enabled", String.valueOf(SAFE_ZONE_PLAYER_DETECTION_ENABLED));
            props.setProperty("villager_attack_trade_lock_enabled", String.valueOf(VILLAGER_ATTACK_TRADE_LOCK_ENABLED));
            props.setProperty("villager_trade_lock_ticks", String.valueOf(VILLAGER_TRADE_LOCK_TICKS));
            props.setProperty("spawn_safe_zone_enabled", String.valueOf(SPAWN_SAFE_ZONE_ENABLED));
            props.setProperty("spawn_safe_zone_size", String.valueOf(SPAWN_SAFE_ZONE_SIZE));
            props.setProperty("spawn_territory_free_size", String.valueOf(SPAWN_TERRITORY_FREE_SIZE));
            props.setProperty("safe_zone_required_tools", String.valueOf(SAFE_ZONE_REQUIRED_TOOLS));
            props.setProperty("safe_zone_max_detected_tools", String.valueOf(SAFE_ZONE_MAX_DETECTED_TOOLS));
            props.setProperty("safe_zone_tool_cluster_size", String.valueOf(SAFE_ZONE_TOOL_CLUSTER_SIZE));
            props.setProperty("safe_zone_tool_radius", String.valueOf(SAFE_ZONE_TOOL_RADIUS));
            props.setProperty("safe_zone_torch_radius", String.valueOf(SAFE_ZONE_TORCH_RADIUS));
            props.setProperty("safe_zone_max_size", String.valueOf(SAFE_ZONE_MAX_SIZE));
            props.setProperty("safe_zone_min_gap", String.valueOf(SAFE_ZONE_MIN_GAP));
            props.setProperty("safe_zone_detection_interval_ticks", String.valueOf(SAFE_ZONE_DETECTION_INTERVAL_TICKS));
            props.setProperty("safe_zone_detection_vertical_range", String.valueOf(SAFE_ZONE_DETECTION_VERTICAL_RANGE));
            props.setProperty("safe_zone_decline_cooldown_ticks", String.valueOf(SAFE_ZONE_DECLINE_COOLDOWN_TICKS));
            props.setProperty("safe_zone_combat_timeout_ticks", String.valueOf(SAFE_ZONE_COMBAT_TIMEOUT_TICKS));
            props.setProperty("safe_zone_boundary_enabled", String.valueOf(SAFE_ZONE_BOUNDARY_ENABLED));
            props.setProperty("safe_zone_boundary_particle_count", String.valueOf(SAFE_ZONE_BOUNDARY_PARTICLE_COUNT));
            props.setProperty("safe_zone_boundary_particle_scale", String.valueOf(SAFE_ZONE_BOUNDARY_PARTICLE_SCALE));
            // Formatted as # followed by six uppercase hex digits, a form readRgbColor accepts on
            // the next load.
            props.setProperty("safe_zone_boundary_color", formatRgbColor(SAFE_ZONE_BOUNDARY_COLOR));
            props.setProperty("safe_zone_player_regen_percent", String.valueOf(SAFE_ZONE_PLAYER_REGEN_PERCENT));
            props.setProperty("safe_zone_player_regen_out_of_combat_percent", String.valueOf(SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT));
            props.setProperty("safe_zone_hunger_regen_percent", String.valueOf(SAFE_ZONE_HUNGER_REGEN_PERCENT));
            props.setProperty("safe_zone_hostile_burn_percent", String.valueOf(SAFE_ZONE_HOSTILE_BURN_PERCENT));
            props.setProperty("safe_zone_kill_exp_penalty_percent", String.valueOf(SAFE_ZONE_KILL_EXP_PENALTY_PERCENT));
            props.setProperty("safe_zone_reflect_damage_percent", String.valueOf(SAFE_ZONE_REFLECT_DAMAGE_PERCENT));
            props.setProperty("item_cleanup_whitelist", String.join(",", ITEM_CLEANUP_WHITELIST));
            props.setProperty("item_cleanup_blacklist", String.join(",", ITEM_CLEANUP_BLACKLIST));
            // Adds one tier_effects.<tier> key for each RegionTier, using the same key form that
            // loadTierEffects reads.
            saveTierEffects(props);
            // Files.newOutputStream with no options creates the file or truncates an existing one,
            // so the previous contents are replaced entirely.
            try (OutputStream output = Files.newOutputStream(configFile)) {
                props.store(output, "Garnovel Worldology mob tuning");
            }
        } catch (IOException e) {
            GarnovelWorldologyMod.LOGGER.error("Failed to save {}", FILE_NAME, e);
        }
    }

    /**
     * Called only when the file is absent. It throws IOException up to loadFromPath, whose catch
     * then resets the settings to defaults, and it lists each setting with its default so the new
     * file can be edited by hand.
     */
    private static void writeDefaults(Path configFile) throws IOException {
        Properties defaults = new Properties();
        defaults.setProperty("idle_remove_ticks", String.valueOf(DEFAULT_IDLE_REMOVE_TICKS));
        defaults.setProperty("cleanup_period_ticks", String.valueOf(DEFAULT_CLEANUP_PERIOD_TICKS));
        defaults.setProperty("cleanup_warning_ticks", String.valueOf(DEFAULT_CLEANUP_WARNING_TICKS));
        defaults.setProperty("distance_remove_xz", String.valueOf(DEFAULT_DISTANCE_REMOVE_XZ));
        defaults.setProperty("distance_remove_y", String.valueOf(DEFAULT_DISTANCE_REMOVE_Y));
        defaults.setProperty("nameplate_show_range", String.valueOf(DEFAULT_NAMEPLATE_SHOW_RANGE));
        defaults.setProperty("nameplate_refresh_interval", String.valueOf(DEFAULT_NAMEPLATE_REFRESH_INTERVAL));
        defaults.setProperty("nearby_mob_cap", String.valueOf(DEFAULT_NEARBY_MOB_CAP));
        defaults.setProperty("nearby_mob_cap_range", String.valueOf(DEFAULT_NEARBY_MOB_CAP_RANGE));
        defaults.setProperty("same_type_cap", String.valueOf(DEFAULT_SAME_TYPE_CAP));
        defaults.setProperty("same_type_cap_range", String.valueOf(DEFAULT_SAME_TYPE_CAP_RANGE));
        defaults.setProperty("spawn_density_check_interval", String.valueOf(DEFAULT_SPAWN_DENSITY_CHECK_INTERVAL));
        defaults.setProperty("region_adventurer_warning_cooldown_ticks", String.valueOf(DEFAULT_REGION_ADVENTURER_WARNING_COOLDOWN_TICKS));
        defaults.setProperty("wave_spawns_enabled", String.valueOf(DEFAULT_WAVE_SPAWNS_ENABLED));
        defaults.setProperty("wave_spawn_interval_ticks", String.valueOf(DEFAULT_WAVE_SPAWN_INTERVAL_TICKS));
        defaults.setProperty("wave_spawn_amount", String.valueOf(DEFAULT_WAVE_SPAWN_AMOUNT));
        defaults.setProperty("wave_spawn_radius", String.valueOf(DEFAULT_WAVE_SPAWN_RADIUS));
        defaults.setProperty("wave_spawn_vertical_range", String.valueOf(DEFAULT_WAVE_SPAWN_VERTICAL_RANGE));
        defaults.setProperty("wave_spawn_hostile_cap", String.valueOf(DEFAULT_WAVE_SPAWN_HOSTILE_CAP));
        // Stored as the raw default string rather than as a joined set; readIdSet turns it into
        // the same ids.
        defaults.setProperty("wave_spawn_mobs", DEFAULT_WAVE_SPAWN_MOBS);
        defaults.setProperty("special_elite_chance_percent", String.valueOf(DEFAULT_SPECIAL_ELITE_CHANCE_PERCENT));
        defaults.setProperty("super_monster_chance_percent", String.valueOf(DEFAULT_SUPER_MONSTER_CHANCE_PERCENT));
        defaults.setProperty("special_elite_cap_per_100", String.valueOf(DEFAULT_SPECIAL_ELITE_CAP_PER_100));
        defaults.setProperty("super_monster_cap_per_100", String.valueOf(DEFAULT_SUPER_MONSTER_CAP_PER_100));
        defaults.setProperty("item_cleanup_period_ticks", String.valueOf(DEFAULT_ITEM_CLEANUP_PERIOD_TICKS));
        defaults.setProperty("item_cleanup_warning_ticks", String.valueOf(DEFAULT_ITEM_CLEANUP_WARNING_TICKS));
        defaults.setProperty("item_cleanup_min_age_ticks", String.valueOf(DEFAULT_ITEM_CLEANUP_MIN_AGE_TICKS));
        defaults.setProperty("items_indestructible_except_lava", String.valueOf(DEFAULT_ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA));
        defaults.setProperty("world_boss_disable_chunk_spawns", String.valueOf(DEFAULT_WORLD_BOSS_DISABLE_CHUNK_SPAWNS));
        defaults.setProperty("prevent_terrain_damage", String.valueOf(DEFAULT_PREVENT_TERRAIN_DAMAGE));
        defaults.setProperty("health_multiplier_per_level", String.valueOf(DEFAULT_HEALTH_MULTIPLIER_PER_LEVEL));
        defaults.setProperty("attack_multiplier_per_level", String.valueOf(DEFAULT_ATTACK_MULTIPLIER_PER_LEVEL));
        defaults.setProperty("armor_multiplier_per_level", String.valueOf(DEFAULT_ARMOR_MULTIPLIER_PER_LEVEL));
        defaults.setProperty("cleanup_mob_batch_size", String.valueOf(DEFAULT_CLEANUP_MOB_BATCH_SIZE));
        defaults.setProperty("item_cleanup_batch_size", String.valueOf(DEFAULT_ITEM_CLEANUP_BATCH_SIZE));
        defaults.setProperty("super_monster_affix_drop_chance_percent", String.valueOf(DEFAULT_SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT));
        defaults.setProperty("world_boss_participant_drop_cap", String.valueOf(DEFAULT_WORLD_BOSS_PARTICIPANT_DROP_CAP));
        defaults.setProperty("local_volume_mob_cap", String.valueOf(DEFAULT_LOCAL_VOLUME_MOB_CAP));
        defaults.setProperty("local_volume_size", String.valueOf(DEFAULT_LOCAL_VOLUME_SIZE));
        defaults.setProperty("global_hostile_cap", String.valueOf(DEFAULT_GLOBAL_HOSTILE_CAP));
        defaults.setProperty("player_spawn_radius", String.valueOf(DEFAULT_PLAYER_SPAWN_RADIUS));
        defaults.setProperty("day_safe_scan_interval", String.valueOf(DEFAULT_DAY_SAFE_SCAN_INTERVAL));
        defaults.setProperty("allow_day_spawns", String.valueOf(DEFAULT_ALLOW_DAY_SPAWNS));
        defaults.setProperty("disable_sun_burn", String.valueOf(DEFAULT_DISABLE_SUN_BURN));
        defaults.setProperty("structure_scan_enabled", String.valueOf(DEFAULT_STRUCTURE_SCAN_ENABLED));
        defaults.setProperty("village_alerts_enabled", String.valueOf(DEFAULT_VILLAGE_ALERTS_ENABLED));
        defaults.setProperty("lord_territory_max_count", String.valueOf(DEFAULT_LORD_TERRITORY_MAX_COUNT));
        defaults.setProperty("lord_territory_max_size", String.valueOf(DEFAULT_LORD_TERRITORY_MAX_SIZE));
        defaults.setProperty("ruler_territory_max_count", String.valueOf(DEFAULT_RULER_TERRITORY_MAX_COUNT));
        defaults.setProperty("ruler_territory_max_size", String.valueOf(DEFAULT_RULER_TERRITORY_MAX_SIZE));
        defaults.setProperty("territory_min_size", String.valueOf(DEFAULT_TERRITORY_MIN_SIZE));
        defaults.setProperty("territory_min_gap", String.valueOf(DEFAULT_TERRITORY_MIN_GAP));
        defaults.setProperty("safe_zone_enabled", String.valueOf(DEFAULT_SAFE_ZONE_ENABLED));
        defaults.setProperty("safe_zone_player_detection_enabled", String.valueOf(DEFAULT_SAFE_ZONE_PLAYER_DETECTION_ENABLED));
        defaults.setProperty("villager_attack_trade_lock_enabled", String.valueOf(DEFAULT_VILLAGER_ATTACK_TRADE_LOCK_ENABLED));
        defaults.setProperty("villager_trade_lock_ticks", String.valueOf(DEFAULT_VILLAGER_TRADE_LOCK_TICKS));
        defaults.setProperty("spawn_safe_zone_enabled", String.valueOf(DEFAULT_SPAWN_SAFE_ZONE_ENABLED));
        defaults.setProperty("spawn_safe_zone_size", String.valueOf(DEFAULT_SPAWN_SAFE_ZONE_SIZE));
        defaults.setProperty("spawn_territory_free_size", String.valueOf(DEFAULT_SPAWN_TERRITORY_FREE_SIZE));
        defaults.setProperty("safe_zone_required_tools", String.valueOf(DEFAULT_SAFE_ZONE_REQUIRED_TOOLS));
        defaults.setProperty("safe_zone_max_detected_tools", String.valueOf(DEFAULT_SAFE_ZONE_MAX_DETECTED_TOOLS));
        defaults.setProperty("safe_zone_tool_cluster_size", String.valueOf(DEFAULT_SAFE_ZONE_TOOL_CLUSTER_SIZE));
        defaults.setProperty("safe_zone_tool_radius", String.valueOf(DEFAULT_SAFE_ZONE_TOOL_RADIUS));
        defaults.setProperty("safe_zone_torch_radius", String.valueOf(DEFAULT_SAFE_ZONE_TORCH_RADIUS));
        defaults.setProperty("safe_zone_max_size", String.valueOf(DEFAULT_SAFE_ZONE_MAX_SIZE));
        defaults.setProperty("safe_zone_min_gap", String.valueOf(DEFAULT_SAFE_ZONE_MIN_GAP));
        defaults.setProperty("safe_zone_detection_interval_ticks", String.valueOf(DEFAULT_SAFE_ZONE_DETECTION_INTERVAL_TICKS));
        defaults.setProperty("safe_zone_detection_vertical_range", String.valueOf(DEFAULT_SAFE_ZONE_DETECTION_VERTICAL_RANGE));
        defaults.setProperty("safe_zone_decline_cooldown_ticks", String.valueOf(DEFAULT_SAFE_ZONE_DECLINE_COOLDOWN_TICKS));
        defaults.setProperty("safe_zone_combat_timeout_ticks", String.valueOf(DEFAULT_SAFE_ZONE_COMBAT_TIMEOUT_TICKS));
        defaults.setProperty("safe_zone_boundary_enabled", String.valueOf(DEFAULT_SAFE_ZONE_BOUNDARY_ENABLED));
        defaults.setProperty("safe_zone_boundary_particle_count", String.valueOf(DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_COUNT));
        defaults.setProperty("safe_zone_boundary_particle_scale", String.valueOf(DEFAULT_SAFE_ZONE_BOUNDARY_PARTICLE_SCALE));
        // Uses the same # hex format as saveToPath, so a fresh file and a saved file parse alike.
        defaults.setProperty("safe_zone_boundary_color", formatRgbColor(DEFAULT_SAFE_ZONE_BOUNDARY_COLOR));
        defaults.setProperty("safe_zone_player_regen_percent", String.valueOf(DEFAULT_SAFE_ZONE_PLAYER_REGEN_PERCENT));
        defaults.setProperty("safe_zone_player_regen_out_of_combat_percent", String.valueOf(DEFAULT_SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT));
        defaults.setProperty("safe_zone_hunger_regen_percent", String.valueOf(DEFAULT_SAFE_ZONE_HUNGER_REGEN_PERCENT));
        defaults.setProperty("safe_zone_hostile_burn_percent", String.valueOf(DEFAULT_SAFE_ZONE_HOSTILE_BURN_PERCENT));
        defaults.setProperty("safe_zone_kill_exp_penalty_percent", String.valueOf(DEFAULT_SAFE_ZONE_KILL_EXP_PENALTY_PERCENT));
        defaults.setProperty("safe_zone_reflect_damage_percent", String.valueOf(DEFAULT_SAFE_ZONE_REFLECT_DAMAGE_PERCENT));
        // This literal list matches the ids in applyDefaults; on load, readIdSet splits it on
        // commas and lowercases each id.
        defaults.setProperty("item_cleanup_whitelist", "minecraft:nether_star,minecraft:elytra,minecraft:dragon_egg");
        defaults.setProperty("item_cleanup_blacklist", "");
        // Writes one empty tier_effects entry per RegionTier. The key is the tier name lowercased
        // with Locale.ROOT, so it is the same under any default locale and matches what
        // loadTierEffects looks up.
        for (RegionTier tier : RegionTier.values()) {
            defaults.setProperty("tier_effects." + tier.name().toLowerCase(Locale.ROOT), "");
        }
        try (OutputStream output = Files.newOutputStream(configFile)) {
            // Properties.store writes each newline-separated part of this comment as its own #
            // line, and Properties.load skips those lines.
            defaults.store(output, "Garnovel Worldology mob tuning\nValues are in ticks unless noted otherwise.\nnearby_mob_cap / same_type_cap are anti-overflow spawn guards.\nitem_cleanup_whitelist keeps listed items. item_cleanup_blacklist always clears listed items first.\ncleanup_mob_batch_size / item_cleanup_batch_size split removals across ticks to reduce lag spikes.");
        }
    }

    /**
     * A missing key gives the fallback, but a present key goes through Boolean.parseBoolean: only
     * "true" in any letter case reads as true. So "yes", "1" or a blank value all read as false
     * rather than as the default.
     */
    private static boolean readBoolean(Properties props, String key, boolean fallback) {
        String raw = props.getProperty(key);
        return raw == null ? fallback : Boolean.parseBoolean(raw.trim());
    }

    /**
     * Passes an empty fallback, so a missing key yields an empty set.
     */
    private static Set<String> readIdSet(Properties props, String key) {
        return readIdSet(props, key, "");
    }

    /**
     * getProperty with a default returns the fallback only when the key is absent. A key with an
     * empty value passes "" through, which yields an empty set.
     */
    private static Set<String> readIdSet(Properties props, String key, String fallback) {
        return readIdSet(props.getProperty(key, fallback));
    }

    /**
     * Splits on commas, trims, drops empty pieces and lowercases, keeping first-seen order in a
     * LinkedHashSet so duplicates collapse. For example, " Minecraft:Zombie,
     * ,minecraft:zombie,minecraft:spider" gives [minecraft:zombie, minecraft:spider]. Null or
     * blank input returns a new empty set, never null.
     */
    private static Set<String> readIdSet(String raw) {
        if (raw == null || raw.isBlank()) {
            return new LinkedHashSet<>();
        }
        return Arrays.stream(raw.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .map(String::toLowerCase)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Missing, blank or unparsable text returns the fallback without clamping, while parsed
     * numbers are clamped to [min, max]. Because the parse fails before clamping, "12.5" or a
     * number too large for int, such as 99999999999, returns the fallback rather than max.
     */
    private static int readInt(Properties props, String key, int fallback, int min, int max) {
        String raw = props.getProperty(key);
        if (raw == null || raw.isBlank()) {
            return fallback;
        }
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(raw.trim())));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Follows the same rules as readInt for floats: missing, blank or unparsable text gives the
     * fallback, and a parsed value is clamped. So "-1" loads as the minimum and "1e3" parses to
     * 1000 and loads as the maximum.
     */
    private static float readFloat(Properties props, String key, float fallback, float min, float max) {
        String raw = props.getProperty(key);
        if (raw == null || raw.isBlank()) {
            return fallback;
        }
        try {
            return Math.max(min, Math.min(max, Float.parseFloat(raw.trim())));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Clears the map first so tiers from an earlier load do not linger. It then stores one trimmed
     * value per RegionTier, using an empty string for a missing key, so afterwards every tier has
     * an entry.
     */
    private static void loadTierEffects(Properties props) {
        TIER_SPAWN_EFFECTS.clear();
        for (RegionTier tier : RegionTier.values()) {
            String value = props.getProperty("tier_effects." + tier.name().toLowerCase(Locale.ROOT), "").trim();
            TIER_SPAWN_EFFECTS.put(tier, value);
        }
    }

    /**
     * getOrDefault covers the empty map left by applyDefaults by writing an empty value for each
     * tier.
     */
    private static void saveTierEffects(Properties props) {
        for (RegionTier tier : RegionTier.values()) {
            props.setProperty("tier_effects." + tier.name().toLowerCase(Locale.ROOT), TIER_SPAWN_EFFECTS.getOrDefault(tier, ""));
        }
    }

    /**
     * Accepts an optional # or 0x/0X prefix and then requires exactly six hex digits. For example,
     * "0x33f5ff" strips to "33f5ff" and parses to 0x33F5FF, while "#FFF" leaves three digits and
     * returns the fallback, as does a non-hex character.
     */
    private static int readRgbColor(Properties props, String key, int fallback) {
        String raw = props.getProperty(key);
        if (raw == null || raw.isBlank()) {
            return fallback;
        }
        String normalized = raw.trim();
        if (normalized.startsWith("#")) {
            normalized = normalized.substring(1);
        } else if (normalized.startsWith("0x") || normalized.startsWith("0X")) {
            normalized = normalized.substring(2);
        }
        // The length check runs on the text after the prefix is stripped, so "#" plus six digits
        // and "0x" plus six digits both pass.
        if (normalized.length() != 6) {
            return fallback;
        }
        try {
            // The mask keeps the low 24 bits, the part that formatRgbColor writes back.
            return Integer.parseInt(normalized, 16) & 0xFFFFFF;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Masks to 24 bits and pads to six uppercase digits, so 0x00FF00 formats as #00FF00 rather
     * than #FF00, which readRgbColor would reject.
     */
    private static String formatRgbColor(int rgb) {
        return String.format("#%06X", rgb & 0xFFFFFF);
    }
}
