/*
 * Builds a paged client settings screen that edits HUD, mob, item cleanup, scaling, safe zone and
 * experience values held in static or live config objects. Each init reloads the stored configs
 * and rebuilds every entry in a fixed order. It then narrows the entries to either a menu of
 * category buttons or the rows of one category, and lays them out six rows per page. Buttons and
 * typed numbers write straight into the config fields through getter and setter lambdas, while
 * free-text rows keep their text until save pushes it. Saving pushes those rows, writes the three
 * configs to disk, reloads them on an integrated server if one is running, and returns to the
 * parent screen.
 */
package com.garnovel.worldology.client;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.region.RegionTier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Screen state is shared with the entry types below: CategoryButtonEntry writes activeCategory and
 * page directly, and every entry adds its widgets through this screen.
 */
@Environment(EnvType.CLIENT)
public class WorldologyConfigScreen extends class_437 {
	/**
	 * Rows shown per page; both widget layout and label drawing walk the entries in slices of this
	 * size.
	 */
	private static final int ENTRIES_PER_PAGE = 6;

	/**
	 * Screen that closing returns to, including after a save.
	 */
	private final class_437 parent;
	/**
	 * Rows for the current view only; rebuilt from scratch on every init.
	 */
	private final List<Entry> entries = new ArrayList<>();
	/**
	 * Subset of the current view whose values must be committed on save. It is filled after
	 * filtering, so rows from other categories are not pushed.
	 */
	private final List<PushEntry> pushEntries = new ArrayList<>();
	/**
	 * Null shows the category menu; otherwise holds the translation key of the header whose rows
	 * are shown.
	 */
	private String activeCategory = null;
	/**
	 * Zero-based page index, clamped to totalPages minus one on init and by the navigation
	 * buttons.
	 */
	private int page = 0;
	/**
	 * Never below 1, so an empty view still shows page 1 of 1.
	 */
	private int totalPages = 1;

	public WorldologyConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.garnovel_worldology.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Reloading first means the getters and the text fields seeded in buildEntries show the
		// stored values. This also runs on every category switch, since those switches call init
		// again.
		WorldologyHudConfig.loadIntoLive();
		WorldologyExpConfig.loadLocal();
		WorldologyMobConfig.loadLocal();

		entries.clear();
		pushEntries.clear();
		buildEntries();
		// Filtering must come before the push collection and the page count, which both work on
		// the narrowed list.
		applyCategoryView();
		for (Entry entry : entries) {
			if (entry instanceof PushEntry pushEntry) {
				pushEntries.add(pushEntry);
			}
		}
		// For example, the HUD category holds one header and eleven rows, 12 entries, so ceil(12 /
		// 6) gives 2 pages; the category menu has seven buttons and also gives 2.
		totalPages = Math.max(1, (int) Math.ceil(entries.size() / (double) ENTRIES_PER_PAGE));
		// Keeps a page index carried over from an earlier, longer view inside the new range.
		page = class_3532.method_15340(page, 0, totalPages - 1);
		addPageWidgets();
	}

	/**
	 * Rewrites entries in place. With no active category it keeps one button per distinct header
	 * label, in first-seen order. Otherwise it keeps the matching header and the rows after it, up
	 * to the next header. If no header matches, the list ends up empty.
	 */
	private void applyCategoryView() {
		if (activeCategory == null) {
			List<Entry> menu = new ArrayList<>();
			for (Entry entry : entries) {
				if (entry instanceof CategoryEntry category
						&& menu.stream().noneMatch(existing -> existing.label().equals(category.label()))) {
					menu.add(new CategoryButtonEntry(category.label()));
				}
			}
			entries.clear();
			entries.addAll(menu);
			return;
		}

		List<Entry> filtered = new ArrayList<>();
		boolean include = false;
		for (Entry entry : entries) {
			if (!(entry instanceof CategoryEntry)) {
				if (include) {
					filtered.add(entry);
				}
				continue;
			}
			// include turns on at the matching header, and the next header ends the scan. Rows
			// belong to whichever header last preceded them, so buildEntries must keep each group
			// directly under its header.
			if (entry.label().equals(activeCategory)) {
				include = true;
				filtered.add(entry);
			} else if (include) {
				break;
			}
		}
		entries.clear();
		entries.addAll(filtered);
	}

	/**
	 * Order matters: each CategoryEntry header owns every row added after it until the next
	 * header. Int and float rows bind to getter and setter lambdas with min, max and step. Text
	 * rows take a snapshot string at build time and a setter that parses it on save.
	 */
	private void buildEntries() {
		entries.add(new CategoryEntry("category.garnovel_worldology.config.hud"));
		// Numeric rows take label key, getter, setter, min, max and step; the HUD rows act on the
		// object returned by WorldologyHudConfig.live() at the moment each lambda runs.
		entries.add(new IntEntry("option.garnovel_worldology.hud_x", () -> WorldologyHudConfig.live().x, v -> WorldologyHudConfig.live().x = v, 0, 5000, 4));
		entries.add(new IntEntry("option.garnovel_worldology.hud_y", () -> WorldologyHudConfig.live().y, v -> WorldologyHudConfig.live().y = v, 0, 5000, 4));
		entries.add(new FloatEntry("option.garnovel_worldology.hud_scale", () -> WorldologyHudConfig.live().scale, v -> WorldologyHudConfig.live().scale = v, 0.6F, 2.5F, 0.05F));
		entries.add(new BoolEntry("option.garnovel_worldology.hud_lock_above_chat", () -> WorldologyHudConfig.live().lockAboveChat, v -> WorldologyHudConfig.live().lockAboveChat = v));
		entries.add(new BoolEntry("option.garnovel_worldology.region_title_enabled", () -> WorldologyHudConfig.live().titleEnabled, v -> WorldologyHudConfig.live().titleEnabled = v));
		// Blank or null anchor text falls back to "top_center"; anything else is stored trimmed.
		entries.add(new TextBackedEntry("option.garnovel_worldology.region_title_anchor", WorldologyHudConfig.live().titleAnchor, v -> WorldologyHudConfig.live().titleAnchor = (v == null || v.isBlank()) ? "top_center" : v.trim()));
		entries.add(new IntEntry("option.garnovel_worldology.region_title_offset_x", () -> WorldologyHudConfig.live().titleOffsetX, v -> WorldologyHudConfig.live().titleOffsetX = v, -2000, 2000, 2));
		entries.add(new IntEntry("option.garnovel_worldology.region_title_offset_y", () -> WorldologyHudConfig.live().titleOffsetY, v -> WorldologyHudConfig.live().titleOffsetY = v, -2000, 2000, 2));
		entries.add(new FloatEntry("option.garnovel_worldology.region_title_scale", () -> WorldologyHudConfig.live().titleScale, v -> WorldologyHudConfig.live().titleScale = v, 0.5F, 3.0F, 0.05F));
		entries.add(new IntEntry("option.garnovel_worldology.region_title_hold_ms", () -> WorldologyHudConfig.live().titleHoldMs, v -> WorldologyHudConfig.live().titleHoldMs = v, 200, 20000, 100));
		entries.add(new BoolEntry("option.garnovel_worldology.region_title_show_range", () -> WorldologyHudConfig.live().titleShowRange, v -> WorldologyHudConfig.live().titleShowRange = v));

		entries.add(new CategoryEntry("category.garnovel_worldology.config.spawn_control"));
		// Mob and item options are static fields of WorldologyMobConfig, assigned directly by the
		// setters.
		entries.add(new IntEntry("option.garnovel_worldology.region_adventurer_warning_cooldown_ticks", () -> WorldologyMobConfig.REGION_ADVENTURER_WARNING_COOLDOWN_TICKS, v -> WorldologyMobConfig.REGION_ADVENTURER_WARNING_COOLDOWN_TICKS = v, 0, 72000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.nearby_mob_cap", () -> WorldologyMobConfig.NEARBY_MOB_CAP, v -> WorldologyMobConfig.NEARBY_MOB_CAP = v, 4, 128, 1));
		entries.add(new IntEntry("option.garnovel_worldology.nearby_mob_cap_range", () -> WorldologyMobConfig.NEARBY_MOB_CAP_RANGE, v -> WorldologyMobConfig.NEARBY_MOB_CAP_RANGE = v, 8, 128, 2));
		entries.add(new IntEntry("option.garnovel_worldology.same_type_cap", () -> WorldologyMobConfig.SAME_TYPE_CAP, v -> WorldologyMobConfig.SAME_TYPE_CAP = v, 1, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.same_type_cap_range", () -> WorldologyMobConfig.SAME_TYPE_CAP_RANGE, v -> WorldologyMobConfig.SAME_TYPE_CAP_RANGE = v, 8, 128, 2));
		entries.add(new BoolEntry("option.garnovel_worldology.wave_spawns_enabled", () -> WorldologyMobConfig.WAVE_SPAWNS_ENABLED, v -> WorldologyMobConfig.WAVE_SPAWNS_ENABLED = v));
		entries.add(new BoolEntry("option.garnovel_worldology.world_boss_disable_chunk_spawns", () -> WorldologyMobConfig.WORLD_BOSS_DISABLE_CHUNK_SPAWNS, v -> WorldologyMobConfig.WORLD_BOSS_DISABLE_CHUNK_SPAWNS = v));
		entries.add(new BoolEntry("option.garnovel_worldology.prevent_terrain_damage", () -> WorldologyMobConfig.PREVENT_TERRAIN_DAMAGE, v -> WorldologyMobConfig.PREVENT_TERRAIN_DAMAGE = v));
		entries.add(new IntEntry("option.garnovel_worldology.wave_spawn_interval_ticks", () -> WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS, v -> WorldologyMobConfig.WAVE_SPAWN_INTERVAL_TICKS = v, 20, 36000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.wave_spawn_amount", () -> WorldologyMobConfig.WAVE_SPAWN_AMOUNT, v -> WorldologyMobConfig.WAVE_SPAWN_AMOUNT = v, 0, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.wave_spawn_radius", () -> WorldologyMobConfig.WAVE_SPAWN_RADIUS, v -> WorldologyMobConfig.WAVE_SPAWN_RADIUS = v, 8, 128, 2));
		entries.add(new IntEntry("option.garnovel_worldology.wave_spawn_vertical_range", () -> WorldologyMobConfig.WAVE_SPAWN_VERTICAL_RANGE, v -> WorldologyMobConfig.WAVE_SPAWN_VERTICAL_RANGE = v, 4, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.wave_spawn_hostile_cap", () -> WorldologyMobConfig.WAVE_SPAWN_HOSTILE_CAP, v -> WorldologyMobConfig.WAVE_SPAWN_HOSTILE_CAP = v, 0, 256, 1));
		// The set is shown joined with commas and parsed back by parseCsvSet, so the stored set
		// becomes lower-case, trimmed and free of duplicates.
		entries.add(new TextBackedEntry("option.garnovel_worldology.wave_spawn_mobs", String.join(",", WorldologyMobConfig.WAVE_SPAWN_MOBS), value -> WorldologyMobConfig.WAVE_SPAWN_MOBS = parseCsvSet(value)));
		entries.add(new IntEntry("option.garnovel_worldology.cleanup_period_ticks", () -> WorldologyMobConfig.CLEANUP_PERIOD_TICKS, v -> WorldologyMobConfig.CLEANUP_PERIOD_TICKS = v, 600, 72000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.cleanup_warning_ticks", () -> WorldologyMobConfig.CLEANUP_WARNING_TICKS, v -> WorldologyMobConfig.CLEANUP_WARNING_TICKS = v, 20, 2000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.nameplate_show_range", () -> WorldologyMobConfig.NAMEPLATE_SHOW_RANGE, v -> WorldologyMobConfig.NAMEPLATE_SHOW_RANGE = v, 4, 128, 1));
		entries.add(new IntEntry("option.garnovel_worldology.nameplate_refresh_interval", () -> WorldologyMobConfig.NAMEPLATE_REFRESH_INTERVAL, v -> WorldologyMobConfig.NAMEPLATE_REFRESH_INTERVAL = v, 10, 1200, 10));

		entries.add(new CategoryEntry("category.garnovel_worldology.config.item_cleanup"));
		entries.add(new IntEntry("option.garnovel_worldology.item_cleanup_period_ticks", () -> WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS, v -> WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS = v, 600, 72000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.item_cleanup_warning_ticks", () -> WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS, v -> WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS = v, 20, 2000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.item_cleanup_min_age_ticks", () -> WorldologyMobConfig.ITEM_CLEANUP_MIN_AGE_TICKS, v -> WorldologyMobConfig.ITEM_CLEANUP_MIN_AGE_TICKS = v, 0, 72000, 20));
		entries.add(new BoolEntry("option.garnovel_worldology.items_indestructible_except_lava", () -> WorldologyMobConfig.ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA, v -> WorldologyMobConfig.ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA = v));
		entries.add(new TextBackedEntry("option.garnovel_worldology.item_cleanup_whitelist", String.join(",", WorldologyMobConfig.ITEM_CLEANUP_WHITELIST), value -> WorldologyMobConfig.ITEM_CLEANUP_WHITELIST = parseCsvSet(value)));
		entries.add(new TextBackedEntry("option.garnovel_worldology.item_cleanup_blacklist", String.join(",", WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST), value -> WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST = parseCsvSet(value)));

		entries.add(new CategoryEntry("category.garnovel_worldology.config.elites"));
		entries.add(new IntEntry("option.garnovel_worldology.special_elite_chance_percent", () -> WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT, v -> WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.super_monster_chance_percent", () -> WorldologyMobConfig.SUPER_MONSTER_CHANCE_PERCENT, v -> WorldologyMobConfig.SUPER_MONSTER_CHANCE_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.super_monster_affix_drop_chance_percent", () -> WorldologyMobConfig.SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT, v -> WorldologyMobConfig.SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.special_elite_cap_per_100", () -> WorldologyMobConfig.SPECIAL_ELITE_CAP_PER_100, v -> WorldologyMobConfig.SPECIAL_ELITE_CAP_PER_100 = v, 0, 16, 1));
		entries.add(new IntEntry("option.garnovel_worldology.super_monster_cap_per_100", () -> WorldologyMobConfig.SUPER_MONSTER_CAP_PER_100, v -> WorldologyMobConfig.SUPER_MONSTER_CAP_PER_100 = v, 0, 4, 1));
		entries.add(new IntEntry("option.garnovel_worldology.world_boss_participant_drop_cap", () -> WorldologyMobConfig.WORLD_BOSS_PARTICIPANT_DROP_CAP, v -> WorldologyMobConfig.WORLD_BOSS_PARTICIPANT_DROP_CAP = v, 1, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.local_volume_mob_cap", () -> WorldologyMobConfig.LOCAL_VOLUME_MOB_CAP, v -> WorldologyMobConfig.LOCAL_VOLUME_MOB_CAP = v, 1, 128, 1));
		entries.add(new IntEntry("option.garnovel_worldology.local_volume_size", () -> WorldologyMobConfig.LOCAL_VOLUME_SIZE, v -> WorldologyMobConfig.LOCAL_VOLUME_SIZE = v, 4, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.global_hostile_cap", () -> WorldologyMobConfig.GLOBAL_HOSTILE_CAP, v -> WorldologyMobConfig.GLOBAL_HOSTILE_CAP = v, 16, 2048, 1));
		entries.add(new BoolEntry("option.garnovel_worldology.allow_day_spawns", () -> WorldologyMobConfig.ALLOW_DAY_SPAWNS, v -> WorldologyMobConfig.ALLOW_DAY_SPAWNS = v));
		entries.add(new BoolEntry("option.garnovel_worldology.disable_sun_burn", () -> WorldologyMobConfig.DISABLE_SUN_BURN, v -> WorldologyMobConfig.DISABLE_SUN_BURN = v));

		entries.add(new CategoryEntry("category.garnovel_worldology.config.scaling"));
		// Per-level multipliers move in steps of 0.005 within 0 to 10.
		entries.add(new FloatEntry("option.garnovel_worldology.health_multiplier_per_level", () -> WorldologyMobConfig.HEALTH_MULTIPLIER_PER_LEVEL, v -> WorldologyMobConfig.HEALTH_MULTIPLIER_PER_LEVEL = v, 0.0F, 10.0F, 0.005F));
		entries.add(new FloatEntry("option.garnovel_worldology.attack_multiplier_per_level", () -> WorldologyMobConfig.ATTACK_MULTIPLIER_PER_LEVEL, v -> WorldologyMobConfig.ATTACK_MULTIPLIER_PER_LEVEL = v, 0.0F, 10.0F, 0.005F));
		entries.add(new FloatEntry("option.garnovel_worldology.armor_multiplier_per_level", () -> WorldologyMobConfig.ARMOR_MULTIPLIER_PER_LEVEL, v -> WorldologyMobConfig.ARMOR_MULTIPLIER_PER_LEVEL = v, 0.0F, 10.0F, 0.005F));
		// One row per RegionTier constant, in declaration order, all under the scaling header.
		for (RegionTier tier : RegionTier.values()) {
			entries.add(new TierEffectsEntry(tier));
		}

		entries.add(new CategoryEntry("category.garnovel_worldology.config.safe_zone"));
		entries.add(new BoolEntry("option.garnovel_worldology.safe_zone_enabled", () -> WorldologyMobConfig.SAFE_ZONE_ENABLED, v -> WorldologyMobConfig.SAFE_ZONE_ENABLED = v));
		entries.add(new BoolEntry("option.garnovel_worldology.safe_zone_player_detection_enabled", () -> WorldologyMobConfig.SAFE_ZONE_PLAYER_DETECTION_ENABLED, v -> WorldologyMobConfig.SAFE_ZONE_PLAYER_DETECTION_ENABLED = v));
		entries.add(new BoolEntry("option.garnovel_worldology.villager_attack_trade_lock_enabled", () -> WorldologyMobConfig.VILLAGER_ATTACK_TRADE_LOCK_ENABLED, v -> WorldologyMobConfig.VILLAGER_ATTACK_TRADE_LOCK_ENABLED = v));
		entries.add(new IntEntry("option.garnovel_worldology.villager_trade_lock_ticks", () -> WorldologyMobConfig.VILLAGER_TRADE_LOCK_TICKS, v -> WorldologyMobConfig.VILLAGER_TRADE_LOCK_TICKS = v, 20, 72000, 20));
		entries.add(new BoolEntry("option.garnovel_worldology.spawn_safe_zone_enabled", () -> WorldologyMobConfig.SPAWN_SAFE_ZONE_ENABLED, v -> WorldologyMobConfig.SPAWN_SAFE_ZONE_ENABLED = v));
		entries.add(new IntEntry("option.garnovel_worldology.spawn_safe_zone_size", () -> WorldologyMobConfig.SPAWN_SAFE_ZONE_SIZE, v -> WorldologyMobConfig.SPAWN_SAFE_ZONE_SIZE = v, 0, 1024, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_required_tools", () -> WorldologyMobConfig.SAFE_ZONE_REQUIRED_TOOLS, v -> WorldologyMobConfig.SAFE_ZONE_REQUIRED_TOOLS = v, 1, 5, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_max_detected_tools", () -> WorldologyMobConfig.SAFE_ZONE_MAX_DETECTED_TOOLS, v -> WorldologyMobConfig.SAFE_ZONE_MAX_DETECTED_TOOLS = v, 3, 16, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_tool_cluster_size", () -> WorldologyMobConfig.SAFE_ZONE_TOOL_CLUSTER_SIZE, v -> WorldologyMobConfig.SAFE_ZONE_TOOL_CLUSTER_SIZE = v, 5, 128, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_tool_radius", () -> WorldologyMobConfig.SAFE_ZONE_TOOL_RADIUS, v -> WorldologyMobConfig.SAFE_ZONE_TOOL_RADIUS = v, 1, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_torch_radius", () -> WorldologyMobConfig.SAFE_ZONE_TORCH_RADIUS, v -> WorldologyMobConfig.SAFE_ZONE_TORCH_RADIUS = v, 1, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_max_size", () -> WorldologyMobConfig.SAFE_ZONE_MAX_SIZE, v -> WorldologyMobConfig.SAFE_ZONE_MAX_SIZE = v, 16, 512, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_min_gap", () -> WorldologyMobConfig.SAFE_ZONE_MIN_GAP, v -> WorldologyMobConfig.SAFE_ZONE_MIN_GAP = v, 0, 512, 1));
		entries.add(new IntEntry("option.garnovel_worldology.territory_min_gap", () -> WorldologyMobConfig.TERRITORY_MIN_GAP, v -> WorldologyMobConfig.TERRITORY_MIN_GAP = v, 0, 512, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_detection_interval_ticks", () -> WorldologyMobConfig.SAFE_ZONE_DETECTION_INTERVAL_TICKS, v -> WorldologyMobConfig.SAFE_ZONE_DETECTION_INTERVAL_TICKS = v, 20, 72000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_detection_vertical_range", () -> WorldologyMobConfig.SAFE_ZONE_DETECTION_VERTICAL_RANGE, v -> WorldologyMobConfig.SAFE_ZONE_DETECTION_VERTICAL_RANGE = v, 4, 64, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_decline_cooldown_ticks", () -> WorldologyMobConfig.SAFE_ZONE_DECLINE_COOLDOWN_TICKS, v -> WorldologyMobConfig.SAFE_ZONE_DECLINE_COOLDOWN_TICKS = v, 20, 72000, 20));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_combat_timeout_ticks", () -> WorldologyMobConfig.SAFE_ZONE_COMBAT_TIMEOUT_TICKS, v -> WorldologyMobConfig.SAFE_ZONE_COMBAT_TIMEOUT_TICKS = v, 20, 72000, 20));
		entries.add(new BoolEntry("option.garnovel_worldology.safe_zone_boundary_enabled", () -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_ENABLED, v -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_ENABLED = v));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_boundary_particle_count", () -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_COUNT, v -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_COUNT = v, 1, 16, 1));
		entries.add(new FloatEntry("option.garnovel_worldology.safe_zone_boundary_particle_scale", () -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_SCALE, v -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_PARTICLE_SCALE = v, 0.1F, 4.0F, 0.05F));
		// Only the low 24 bits are shown, so 0xFF3366 displays as "#FF3366". On save, text that
		// fails to parse leaves the color at whatever it holds at that moment.
		entries.add(new TextBackedEntry("option.garnovel_worldology.safe_zone_boundary_color", String.format(Locale.ROOT, "#%06X", WorldologyMobConfig.SAFE_ZONE_BOUNDARY_COLOR & 0x00FFFFFF), value -> WorldologyMobConfig.SAFE_ZONE_BOUNDARY_COLOR = parseRgbColor(value, WorldologyMobConfig.SAFE_ZONE_BOUNDARY_COLOR)));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_player_regen_percent", () -> WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_player_regen_out_of_combat_percent", () -> WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_PLAYER_REGEN_OUT_OF_COMBAT_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_hunger_regen_percent", () -> WorldologyMobConfig.SAFE_ZONE_HUNGER_REGEN_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_HUNGER_REGEN_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_hostile_burn_percent", () -> WorldologyMobConfig.SAFE_ZONE_HOSTILE_BURN_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_HOSTILE_BURN_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_kill_exp_penalty_percent", () -> WorldologyMobConfig.SAFE_ZONE_KILL_EXP_PENALTY_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_KILL_EXP_PENALTY_PERCENT = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.safe_zone_reflect_damage_percent", () -> WorldologyMobConfig.SAFE_ZONE_REFLECT_DAMAGE_PERCENT, v -> WorldologyMobConfig.SAFE_ZONE_REFLECT_DAMAGE_PERCENT = v, 0, 100, 1));

		entries.add(new CategoryEntry("category.garnovel_worldology.config.exp"));
		entries.add(new IntEntry("option.garnovel_worldology.novice_kill_exp", () -> WorldologyExpConfig.NOVICE_KILL_EXP, v -> WorldologyExpConfig.NOVICE_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.adventurer_kill_exp", () -> WorldologyExpConfig.ADVENTURER_KILL_EXP, v -> WorldologyExpConfig.ADVENTURER_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.survivor_kill_exp", () -> WorldologyExpConfig.SURVIVOR_KILL_EXP, v -> WorldologyExpConfig.SURVIVOR_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.hero_kill_exp", () -> WorldologyExpConfig.HERO_KILL_EXP, v -> WorldologyExpConfig.HERO_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.veteran_kill_exp", () -> WorldologyExpConfig.VETERAN_KILL_EXP, v -> WorldologyExpConfig.VETERAN_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.lord_kill_exp", () -> WorldologyExpConfig.LORD_KILL_EXP, v -> WorldologyExpConfig.LORD_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.ruler_kill_exp", () -> WorldologyExpConfig.RULER_KILL_EXP, v -> WorldologyExpConfig.RULER_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.passive_kill_exp", () -> WorldologyExpConfig.PASSIVE_KILL_EXP, v -> WorldologyExpConfig.PASSIVE_KILL_EXP = v, 0, 10000, 1));
		entries.add(new IntEntry("option.garnovel_worldology.attack_exp_chance", () -> WorldologyExpConfig.ATTACK_EXP_CHANCE, v -> WorldologyExpConfig.ATTACK_EXP_CHANCE = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.attack_bonus_chance", () -> WorldologyExpConfig.ATTACK_BONUS_CHANCE, v -> WorldologyExpConfig.ATTACK_BONUS_CHANCE = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.double_exp_chance", () -> WorldologyExpConfig.DOUBLE_EXP_CHANCE, v -> WorldologyExpConfig.DOUBLE_EXP_CHANCE = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.fivefold_exp_chance", () -> WorldologyExpConfig.FIVEFOLD_EXP_CHANCE, v -> WorldologyExpConfig.FIVEFOLD_EXP_CHANCE = v, 0, 100, 1));
		entries.add(new IntEntry("option.garnovel_worldology.boss_first_kill_exp", () -> WorldologyExpConfig.BOSS_FIRST_KILL_EXP, v -> WorldologyExpConfig.BOSS_FIRST_KILL_EXP = v, 0, 100000, 5));
		entries.add(new IntEntry("option.garnovel_worldology.boss_repeat_kill_exp", () -> WorldologyExpConfig.BOSS_REPEAT_KILL_EXP, v -> WorldologyExpConfig.BOSS_REPEAT_KILL_EXP = v, 0, 100000, 5));
		entries.add(new IntEntry("option.garnovel_worldology.higher_level_bonus_percent", () -> WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT, v -> WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT = v, 0, 1000, 5));
		entries.add(new IntEntry("option.garnovel_worldology.lower_level_penalty_percent", () -> WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT, v -> WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT = v, 0, 1000, 5));
	}

	/**
	 * Clears all widgets and re-adds those for the current page plus the navigation row. Prev and
	 * next call it again, so it must rebuild everything rather than add to it. Rows start at y 42
	 * and step 30 pixels, the same stride render uses for labels.
	 */
	private void addPageWidgets() {
		method_37067();
		int start = page * ENTRIES_PER_PAGE;
		int end = Math.min(entries.size(), start + ENTRIES_PER_PAGE);
		int y = 42;
		// Each row receives the screen width so its widgets can be placed relative to the right
		// edge.
		for (int i = start; i < end; i++) {
			Entry entry = entries.get(i);
			entry.addButtons(this, y, field_22789);
			y += 30;
		}

		method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.prev"), b -> {
			// At page 0 the previous button leaves the page unchanged but still rebuilds the
			// widgets.
			page = Math.max(0, page - 1);
			addPageWidgets();
		}).method_46434(20, field_22790 - 28, 70, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.next"), b -> {
			page = Math.min(totalPages - 1, page + 1);
			addPageWidgets();
		}).method_46434(96, field_22790 - 28, 70, 20).method_46431());
		// The back-to-menu button appears only inside a category. It clears the category and page,
		// then reruns init to rebuild the menu.
		if (activeCategory != null) {
			method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.categories"), b -> {
				activeCategory = null;
				page = 0;
				method_25426();
			}).method_46434(172, field_22790 - 28, 82, 20).method_46431());
		}
		// Save and cancel sit against the right edge, 172 and 96 pixels in from it.
		method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.save"), b -> saveAndClose())
				.method_46434(field_22789 - 172, field_22790 - 28, 70, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.cancel"), b -> method_25419())
				.method_46434(field_22789 - 96, field_22790 - 28, 70, 20).method_46431());
	}

	/**
	 * Pushes must run before the warning check and the saves, because they carry the typed text of
	 * the text rows into the config fields.
	 */
	private void saveAndClose() {
		for (PushEntry entry : pushEntries) {
			entry.push();
		}
		// Keeps the warning shorter than the period: a period of 600 with a warning of 700 becomes
		// max(20, 580) = 580.
		if (WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS >= WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS) {
			WorldologyMobConfig.ITEM_CLEANUP_WARNING_TICKS = Math.max(20, WorldologyMobConfig.ITEM_CLEANUP_PERIOD_TICKS - 20);
		}

		WorldologyHudConfig.live().save();
		WorldologyMobConfig.saveLocal();
		WorldologyExpConfig.saveLocal();

		// A non-null server from the client means a local integrated server is running; it is then
		// passed to both reload calls after the configs are saved.
		class_310 client = class_310.method_1551();
		if (client.method_1576() != null) {
			WorldologyMobConfig.reload(client.method_1576());
			WorldologyExpConfig.reload(client.method_1576());
		}

		method_25419();
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
		context.method_27534(field_22793, class_2561.method_43469("screen.garnovel_worldology.page", page + 1, totalPages), field_22789 / 2, 24, 0xA0A0A0);

		int start = page * ENTRIES_PER_PAGE;
		int end = Math.min(entries.size(), start + ENTRIES_PER_PAGE);
		int y = 30;
		for (int i = start; i < end; i++) {
			Entry entry = entries.get(i);
			// Category buttons carry their own label, so their rows only advance y.
			if (entry instanceof CategoryButtonEntry) {
				y += 30;
				continue;
			}
			if (entry instanceof CategoryEntry) {
				// Headers are drawn in light blue with no value; other rows show "label: value" in
				// white.
				context.method_27535(field_22793, labelText(entry.label(), ""), 20, y + 18, 0x7FDBFF);
			} else {
				context.method_27535(field_22793, labelText(entry.label(), entry.displayValue()), 20, y + 18, 0xFFFFFF);
			}
			y += 30;
		}

		// The hint line sits 42 pixels above the bottom, just over the navigation buttons at 28.
		context.method_27535(field_22793, class_2561.method_43471("screen.garnovel_worldology.config_hint"), 20, field_22790 - 42, 0xD0D0D0);
	}

	/**
	 * Labels with this mod's option or category prefix are translated; any other string is shown
	 * as-is. A non-empty value is appended to a copy as ": value", for example "label: 24".
	 */
	private static class_2561 labelText(String label, String displayValue) {
		class_2561 labelText = isTranslationKey(label) ? class_2561.method_43471(label) : class_2561.method_43470(label);
		if (displayValue != null && !displayValue.isEmpty()) {
			return labelText.method_27661().method_10852(class_2561.method_43470(": " + displayValue));
		}
		return labelText;
	}

	/**
	 * Returns false for null, so a null label is treated as literal text.
	 */
	private static boolean isTranslationKey(String value) {
		return value != null && (value.startsWith("option.garnovel_worldology.") || value.startsWith("category.garnovel_worldology."));
	}

	/**
	 * Splits on commas, trims and lower-cases each part with the root locale, and drops empty
	 * parts; the LinkedHashSet keeps first-seen order and removes repeats. For example, " Zombie,
	 * ,ZOMBIE,skeleton" gives [zombie, skeleton], and null or blank gives an empty set.
	 */
	private static Set<String> parseCsvSet(String value) {
		LinkedHashSet<String> result = new LinkedHashSet<>();
		if (value == null || value.isBlank()) {
			return result;
		}
		for (String part : value.split(",")) {
			String trimmed = part.trim().toLowerCase(Locale.ROOT);
			if (!trimmed.isEmpty()) {
				result.add(trimmed);
			}
		}
		return result;
	}

	/**
	 * Accepts six hex digits after an optional "#", "0x" or "0X" prefix and returns them as a
	 * 24-bit color. Any other length, non-hex text, null or blank returns fallback. For example,
	 * "#ff8800" gives 0xFF8800, while "0xFFF" and "GGGGGG" both give fallback.
	 */
	private static int parseRgbColor(String value, int fallback) {
		if (value == null || value.isBlank()) {
			return fallback;
		}
		String normalized = value.trim();
		if (normalized.startsWith("#")) {
			normalized = normalized.substring(1);
		} else if (normalized.startsWith("0x") || normalized.startsWith("0X")) {
			normalized = normalized.substring(2);
		}
		// Length is checked after the prefix is removed, so "#FF8800" counts six digits, not
		// seven.
		if (normalized.length() != 6) {
			return fallback;
		}
		try {
			return Integer.parseInt(normalized, 16) & 0x00FFFFFF;
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * One screen row. label is a translation key or plain text, displayValue is the text render
	 * appends after it, and addButtons places the row's widgets from a row top y within the screen
	 * width.
	 */
	@Environment(EnvType.CLIENT)
	private interface Entry {
		String label();

		String displayValue();

		void addButtons(WorldologyConfigScreen screen, int y, int width);
	}

	/**
	 * Rows whose edited text must be committed to the config before saving; init gathers them into
	 * pushEntries.
	 */
	@Environment(EnvType.CLIENT)
	private interface PushEntry {
		void push();
	}

	/**
	 * Header row that groups the rows after it. It adds no widgets and appears only inside its own
	 * category view.
	 */
	@Environment(EnvType.CLIENT)
	private record CategoryEntry(String label) implements Entry {
		@Override
		public String displayValue() {
			return "";
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
		}
	}

	/**
	 * Menu row made from a header label. Its full-width button selects that category, resets to
	 * page 0 and reruns init to rebuild the view.
	 */
	@Environment(EnvType.CLIENT)
	private record CategoryButtonEntry(String label) implements Entry {
		@Override
		public String displayValue() {
			return "";
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			// Uses the same prefix test as labelText to choose between a translated and a literal
			// button label.
			screen.method_37063(class_4185.method_46430(isTranslationKey(label) ? class_2561.method_43471(label) : class_2561.method_43470(label), b -> {
				screen.activeCategory = label;
				screen.page = 0;
				screen.method_25426();
			}).method_46434(20, y + 8, width - 40, 24).method_46431());
		}
	}

	/**
	 * Integer row with a text field plus minus and plus buttons. Every path that writes the value
	 * clamps it to min and max, and syncField keeps the field text in step with the getter.
	 */
	@Environment(EnvType.CLIENT)
	private static final class IntEntry implements Entry, PushEntry {
		private final String label;
		private final IntSupplier getter;
		private final IntConsumer setter;
		private final int min;
		private final int max;
		private final int step;
		/**
		 * Built once in the constructor and reused across page rebuilds, so typed text survives
		 * page changes within one init.
		 */
		private final class_342 field;
		/**
		 * True while syncField rewrites the field, so the change listener ignores that write
		 * instead of feeding it back to the setter.
		 */
		private boolean syncingField = false;

		private IntEntry(String label, IntSupplier getter, IntConsumer setter, int min, int max, int step) {
			this.label = label;
			this.getter = getter;
			this.setter = setter;
			this.min = min;
			this.max = max;
			this.step = step;
			this.field = new class_342(class_310.method_1551().field_1772, 0, 0, 58, 20, isTranslationKey(label) ? class_2561.method_43471(label) : class_2561.method_43470(label));
			// Eight characters hold at most "99999999" or "-9999999", both within int range, so
			// parseInt cannot overflow here; numbers outside min and max are clamped instead.
			this.field.method_1880(8);
			this.field.method_1852(Integer.toString(getter.getAsInt()));
			// Typing writes through at once: each edit that parses as an integer is clamped and
			// passed to the setter.
			this.field.method_1863(this::setFromText);
		}

		@Override
		public String label() {
			return label;
		}

		@Override
		public String displayValue() {
			return Integer.toString(getter.getAsInt());
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			// The check prevents adding the same field twice if the widget list was not cleared in
			// between.
			if (!screen.method_25396().contains(field)) {
				screen.method_37063(field);
			}
			// Resyncing before layout makes the field show the current value, for example after a
			// button press.
			syncField();
			// Layout from the right edge: the field at width-178, 58 wide, then the minus button
			// at width-114 and the plus button at width-66, each 42 wide.
			field.method_46421(width - 178);
			field.method_46419(y + 12);
			field.method_25358(58);
			screen.method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> change(-step)).method_46434(width - 114, y + 12, 42, 20).method_46431());
			screen.method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> change(step)).method_46434(width - 66, y + 12, 42, 20).method_46431());
		}

		@Override
		public void push() {
			setFromText(field.method_1882());
			syncField();
		}

		/**
		 * Steps from the getter's current value, not the field text; for example, nearby_mob_cap
		 * at 4 with step -1 clamps 3 back up to the minimum 4.
		 */
		private void change(int delta) {
			setter.accept(class_3532.method_15340(getter.getAsInt() + delta, min, max));
			syncField();
		}

		private void setFromText(String value) {
			// A lone "-" is skipped along with blank text, which lets a negative number be typed
			// one character at a time. Text that does not parse leaves the value unchanged.
			if (syncingField || value == null || value.isBlank() || "-".equals(value.trim())) {
				return;
			}
			try {
				setter.accept(class_3532.method_15340(Integer.parseInt(value.trim()), min, max));
			} catch (NumberFormatException ignored) {
			}
		}

		/**
		 * Rewrites the field only when its text differs, so a field already showing the value is
		 * left untouched.
		 */
		private void syncField() {
			String value = Integer.toString(getter.getAsInt());
			if (!value.equals(field.method_1882())) {
				syncingField = true;
				field.method_1852(value);
				syncingField = false;
			}
		}
	}

	/**
	 * On/off row. Each press of the toggle immediately flips the getter's value through the
	 * setter, and displayValue shows a translated on or off word.
	 */
	@Environment(EnvType.CLIENT)
	private record BoolEntry(String label, BooleanSupplier getter, Consumer<Boolean> setter) implements Entry {
		@Override
		public String displayValue() {
			return getter.getAsBoolean() ? class_2561.method_43471("screen.garnovel_worldology.on").getString() : class_2561.method_43471("screen.garnovel_worldology.off").getString();
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			screen.method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.toggle"), b -> setter.accept(!getter.getAsBoolean())).method_46434(width - 110, y + 12, 90, 20).method_46431());
		}
	}

	/**
	 * Decimal row changed only by buttons and clamped to min and max. Values and step labels are
	 * formatted with two decimals in the root locale, so a step of 0.05 appears as "-0.05" and
	 * "+0.05".
	 */
	@Environment(EnvType.CLIENT)
	private record FloatEntry(String label, Supplier<Float> getter, Consumer<Float> setter, float min, float max, float step) implements Entry {
		@Override
		public String displayValue() {
			return String.format(Locale.ROOT, "%.2f", getter.get());
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			screen.method_37063(class_4185.method_46430(class_2561.method_43470(String.format(Locale.ROOT, "-%.2f", step)), b -> setter.accept(Math.max(min, getter.get() - step))).method_46434(width - 180, y + 12, 55, 20).method_46431());
			screen.method_37063(class_4185.method_46430(class_2561.method_43470(String.format(Locale.ROOT, "+%.2f", step)), b -> setter.accept(Math.min(max, getter.get() + step))).method_46434(width - 120, y + 12, 55, 20).method_46431());
		}
	}

	/**
	 * Free-text row whose setter receives the text only on push, so edits take effect only when
	 * saved. The field starts from the snapshot passed to the constructor.
	 */
	@Environment(EnvType.CLIENT)
	private static final class TextBackedEntry implements Entry, PushEntry {
		private final String label;
		private final Consumer<String> setter;
		private final class_342 field;

		private TextBackedEntry(String label, String initialValue, Consumer<String> setter) {
			this.label = label;
			this.setter = setter;
			this.field = new class_342(class_310.method_1551().field_1772, 0, 0, 210, 20, isTranslationKey(label) ? class_2561.method_43471(label) : class_2561.method_43470(label));
			this.field.method_1880(2048);
			this.field.method_1852(initialValue == null ? "" : initialValue);
		}

		@Override
		public String label() {
			return label;
		}

		@Override
		public String displayValue() {
			// Blank text shows a translated placeholder, because labelText would otherwise drop
			// the ": value" suffix.
			return field.method_1882().isBlank() ? class_2561.method_43471("text.garnovel_worldology.empty").getString() : field.method_1882();
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			if (!screen.method_25396().contains(field)) {
				screen.method_37063(field);
			}
			// Placed 232 pixels in from the right edge and widened to 212.
			field.method_46421(width - 232);
			field.method_46419(y + 12);
			field.method_25358(212);
		}

		@Override
		public void push() {
			setter.accept(field.method_1882());
		}
	}

	/**
	 * Per-tier row with no editable field. Its label key ends with the tier's enum name in lower
	 * case, and its value is the stored effects text for that tier.
	 */
	@Environment(EnvType.CLIENT)
	private record TierEffectsEntry(RegionTier tier) implements Entry {
		@Override
		public String label() {
			return "option.garnovel_worldology.tier_effects." + tier.name().toLowerCase(Locale.ROOT);
		}

		@Override
		public String displayValue() {
			// getOrDefault gives an empty string for tiers with no map entry, which then shows as
			// the placeholder like a blank value.
			String value = WorldologyMobConfig.TIER_SPAWN_EFFECTS.getOrDefault(tier, "");
			return value.isBlank() ? class_2561.method_43471("text.garnovel_worldology.empty").getString() : value;
		}

		@Override
		public void addButtons(WorldologyConfigScreen screen, int y, int width) {
			// Opens TierEffectSelectionScreen, passing this screen and the row's tier.
			screen.method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.choose_effects"), b -> class_310.method_1551().method_1507(new TierEffectSelectionScreen(screen, tier)))
					.method_46434(width - 120, y + 12, 100, 20).method_46431());
		}
	}
}
