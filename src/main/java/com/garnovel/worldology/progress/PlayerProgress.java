/*
 * Tracks one player's world level, EXP, the two ascension-quest flags, last safe location,
 * defeated boss ids and the daily and weekly objective slots, and writes them to and reads them
 * from an NBT compound. EXP enters through addKillExp, which raises levels until EXP runs short or
 * a tier cap needs a quest; reaching such a cap zeroes EXP and generates the matching quest. tick
 * is given the player and the shared WorldProgressState. It refreshes objectives, credits
 * inventory objectives, converts overflow EXP at the Ruler maximum, drops a quest that no longer
 * fits, creates one when needed, and completes a finished quest. Completion raises the level and
 * sets the state's global override. Most changes made while a state is at hand are followed by
 * state.method_80().
 */
package com.garnovel.worldology.progress;

import com.garnovel.worldology.SeasonLink;
import com.garnovel.worldology.quest.WorldAscensionQuest;
import com.garnovel.worldology.quest.WorldAscensionQuestGenerator;
import com.garnovel.worldology.region.RegionTier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Encapsulates a player's overall world progression.
 *
 * Entering the Lord and Ruler tiers requires completing an Ascension Quest.
 * At max level, overflow EXP converts to Growthology skill points.
 */
public class PlayerProgress {

	/** Number of daily objective slots. */
	private static final int DAILY_OBJECTIVE_COUNT = 2;
	/**
	 * Starts at 1; fromNbt turns a loaded value of 0 or less back into 1, and adminSetLevel clamps
	 * into 1..300.
	 */
	private int level = 1;
	/**
	 * EXP earned toward the next level. It is reduced on each level-up and zeroed when a quest is
	 * generated or completed and by the admin setters. At the Ruler maximum it keeps growing until
	 * convertOverflowExp turns it into items.
	 */
	private int exp = 0;
	/**
	 * Gates levels past the Veteran cap and, in canEnterTier, grants LORD access whatever the
	 * level.
	 */
	private boolean lordQuestCompleted = false;
	private boolean rulerQuestCompleted = false;
	/** Per-player last safe location. */
	private WorldProgressState.SafeLocation lastSafe;

	/** Current active Ascension Quest, or null if none is pending. */
	private WorldAscensionQuest currentQuest;

	/** Tracks which boss types this player has already defeated. */
	private final Set<String> killedBossTypes = new HashSet<>();

	/** Daily objective slots. */
	private final List<DailyWeeklyObjective> dailyObjectives = new ArrayList<>();

	/** Weekly objective. */
	private DailyWeeklyObjective weeklyObjective;

	/**
	 * EXP traded for one skill point item once the Ruler maximum level is reached.
	 */
	public static final int OVERFLOW_EXP_PER_POINT = 50_000;

	// ── Getters ───────────────────────────────────────────────────────────────

	public int getLevel() {
		return this.level;
	}

	public int getExp() {
		return this.exp;
	}

	public RegionTier getTier() {
		return RegionTier.fromWorldLevel(this.level);
	}

	public WorldAscensionQuest getCurrentQuest() {
		return this.currentQuest;
	}

	public DailyWeeklyObjective getDailyObjective() {
		// Only the first daily slot is returned, even though DAILY_OBJECTIVE_COUNT slots exist.
		return this.dailyObjectives.isEmpty() ? null : this.dailyObjectives.getFirst();
	}

	public DailyWeeklyObjective getWeeklyObjective() {
		return this.weeklyObjective;
	}

	/**
	 * EXP required to complete the current level.
	 */
	public int getRequiredExpForNextLevel() {
		// A result of 0 at the Ruler maximum makes addKillExp stop leveling. Below it the cost
		// grows linearly, for example 5 * 30 = 150 EXP at level 5.
		if (this.level >= RegionTier.RULER.maxLevel()) {
			return 0;
		}
		return this.level * 30;
	}

	// ── Level progression ─────────────────────────────────────────────────────

	/**
	 * Grant kill EXP. Returns true if the player leveled up.
	 */
	public boolean addKillExp(int amount, WorldProgressState state) {
		// While a quest is pending the grant is dropped rather than banked, so EXP earned during a
		// quest never reaches exp.
		if (amount <= 0 || this.needsAscensionQuest()) return false;

		this.exp += amount;
		boolean leveled = false;

		// One grant can raise several levels. Below the caps, level 3 with 80 EXP plus 100 gives
		// 180, pays 90 to reach level 4 with 90 left, then stops because level 4 needs 120.
		while (this.level < RegionTier.RULER.maxLevel()) {
			int required = this.getRequiredExpForNextLevel();
			if (required <= 0 || this.exp < required) break;

			// Levels past the Veteran and Lord caps require the matching Ascension Quest
			if ((!this.lordQuestCompleted && this.level >= RegionTier.VETERAN.maxLevel())
					|| (this.lordQuestCompleted && !this.rulerQuestCompleted
							&& this.level >= RegionTier.LORD.maxLevel())) {
				break;
			}

			// Subtract before incrementing so the cost paid is the one for the level being left.
			this.exp -= required;
			this.level++;
			leveled = true;

			// Reaching a cap ends the loop at once. Leftover EXP is discarded and the quest for
			// that cap is created.
			if (shouldGenerateAscensionQuest()) {
				this.exp = 0;
				generateNextQuest();
				state.method_80();
				break;
			}
		}

		return leveled;
	}

	/**
	 * Called periodically. Checks if the active quest has been completed.
	 * Each tick also converts overflow EXP into Growthology skill points when maxed out.
	 */
	public void tick(class_3222 player, WorldProgressState state) {
		// Objectives are refreshed before progress is credited, so expired slots are replaced
		// before any kill or inventory check touches them.
		if (this.ensureDailyObjectives(player)) {
			state.method_80();
		}
		// A missing or expired weekly objective is replaced by a new random one.
		if (this.weeklyObjective == null || this.weeklyObjective.shouldRefresh()) {
			this.weeklyObjective = DailyWeeklyObjective.createFor(player, DailyWeeklyObjective.Period.WEEKLY);
			state.method_80();
		}

		// Inventory rewards go through addKillExp first, so reward EXP earned at the Ruler maximum
		// is converted in this same tick.
		this.grantInventoryObjectiveProgress(player, state);
		this.convertOverflowExp(player, state);

		// Clears a quest whose tier no longer matches the level and flags, such as after an admin
		// level change or a completed quest.
		if (!isCurrentQuestStillValid()) {
			this.currentQuest = null;
			state.method_80();
		}

		// Creates the quest for a cap the player sits at when none is active, such as after the
		// invalid one was dropped.
		if (this.shouldGenerateAscensionQuest() && this.currentQuest == null) {
			this.exp = 0;
			generateNextQuest();
			state.method_80();
		}

		// The quest ticks with the player first. If that completes it, advanceCompletedQuest
		// grants the new tier within the same tick.
		if (this.currentQuest != null) {
			this.currentQuest.tick(player);
			if (this.currentQuest.isCompleted()) {
				advanceCompletedQuest(player, state);
			}
		}
	}

	private void convertOverflowExp(class_3222 player, WorldProgressState state) {
		// Conversion happens only at the Ruler maximum, and only once at least one full point's
		// worth of EXP has built up.
		if (this.level < RegionTier.RULER.maxLevel() || this.exp < OVERFLOW_EXP_PER_POINT) {
			return;
		}
		// Looks up the skill point item by its registry id.
		var skillPoint = class_7923.field_41178.method_10223(class_2960.method_60655("garnovel_growthology", "skill_point"));
		// If the lookup yields class_1802.field_8162, the method returns before exp is touched, so
		// the EXP stays for a later tick.
		if (skillPoint == class_1802.field_8162) return;
		// Integer division keeps the remainder, so 120,000 EXP gives 2 points and leaves 20,000.
		int amount = this.exp / OVERFLOW_EXP_PER_POINT;
		this.exp -= amount * OVERFLOW_EXP_PER_POINT;
		int remaining = amount;
		// Hands the items out in stacks no larger than skillPoint.method_7882(), so large amounts
		// become several stacks.
		while (remaining > 0) {
			int stack = Math.min(remaining, skillPoint.method_7882());
			player.method_31548().method_7398(new class_1799(skillPoint, stack));
			remaining -= stack;
		}
		// The message carries both the number of points and the EXP rate per point.
		player.method_7353(class_2561.method_43469(
			"message.garnovel_worldology.overflow_skill_point", amount, OVERFLOW_EXP_PER_POINT), false);
		state.method_80();
	}

	/**
	 * Call when the player kills an entity — checks if it matches the quest target.
	 */
	public void onKillForQuest(class_1297 entity, WorldProgressState state) {
		// With no player, objective rewards still reach addKillExp but completion messages are
		// skipped, and SeasonLink.xp receives null.
		if (this.currentQuest != null) {
			this.currentQuest.onKill(entity);
			if (this.currentQuest.isCompleted()) {
				state.method_80();
			}
		}
		this.grantObjectiveProgress(entity, state, null);
	}

	/**
	 * Call when the player kills an entity for quest/objective progress. Objective
	 * EXP rewards are passed through SeasonLink for this player.
	 */
	public void onKillForQuest(class_1297 entity, WorldProgressState state,
								class_3222 player) {
		// Same as the two-argument form, except that SeasonLink.xp and the completion messages get
		// the real player.
		if (this.currentQuest != null) {
			this.currentQuest.onKill(entity);
			if (this.currentQuest.isCompleted()) {
				state.method_80();
			}
		}
		this.grantObjectiveProgress(entity, state, player);
	}

	private void grantObjectiveProgress(class_1297 entity, WorldProgressState state,
										  class_3222 player) {
		// An objective whose onKill returns true has changed. If it is now complete, its reward
		// EXP, adjusted by SeasonLink.xp, is added through addKillExp, so it can level the player
		// or trigger a quest.
		for (DailyWeeklyObjective objective : this.dailyObjectives) {
			if (objective.onKill(entity)) {
				if (objective.isCompleted()) {
					this.addKillExp(SeasonLink.xp(player, objective.getRewardExp()), state);
					if (player != null) {
						player.method_7353(class_2561.method_43469(
							"message.garnovel_worldology.objective.daily_completed", objective.getRewardExp()), false);
					}
				}
				// Called for any progress change, not only completions.
				state.method_80();
			}
		}
		if (this.weeklyObjective != null && this.weeklyObjective.onKill(entity)) {
			if (this.weeklyObjective.isCompleted()) {
				this.addKillExp(SeasonLink.xp(player, this.weeklyObjective.getRewardExp()), state);
				if (player != null) {
					player.method_7353(class_2561.method_43469(
						"message.garnovel_worldology.objective.weekly_completed", this.weeklyObjective.getRewardExp()), false);
				}
			}
			state.method_80();
		}
	}

	/**
	 * Updates item-collection objectives from the player's current inventory.
	 */
	private void grantInventoryObjectiveProgress(class_3222 player, WorldProgressState state) {
		// Mirrors grantObjectiveProgress, but progress comes from updateInventory on the player's
		// current items instead of a kill.
		if (player == null) return;
		for (DailyWeeklyObjective objective : this.dailyObjectives) {
			if (objective.updateInventory(player)) {
				if (objective.isCompleted()) {
					this.addKillExp(SeasonLink.xp(player, objective.getRewardExp()), state);
					player.method_7353(class_2561.method_43469(
						"message.garnovel_worldology.objective.daily_completed", objective.getRewardExp()), false);
				}
				state.method_80();
			}
		}
		if (this.weeklyObjective != null && this.weeklyObjective.updateInventory(player)) {
			if (this.weeklyObjective.isCompleted()) {
				this.addKillExp(SeasonLink.xp(player, this.weeklyObjective.getRewardExp()), state);
				player.method_7353(class_2561.method_43469(
					"message.garnovel_worldology.objective.weekly_completed", this.weeklyObjective.getRewardExp()), false);
			}
			state.method_80();
		}
	}

	/**
	 * Whether the player has reached a level that requires an Ascension Quest.
	 */
	public boolean needsAscensionQuest() {
		// A quest is needed at the Veteran cap until the Lord quest is done, then at the Lord cap
		// until the Ruler quest is done. Once both are done, it is never needed.
		if (!this.lordQuestCompleted) {
			return this.level >= RegionTier.VETERAN.maxLevel();
		}
		if (!this.rulerQuestCompleted) {
			return this.level >= RegionTier.LORD.maxLevel();
		}
		return false;
	}

	/**
	 * Whether the player is allowed to enter a region of the given tier.
	 */
	public boolean canEnterTier(RegionTier requiredTier) {
		// Either a high enough level or a completed quest for exactly that tier opens the region.
		// For example, a completed Lord quest opens LORD regions even before the Lord level is
		// reached.
		return this.getTier().atLeast(requiredTier)
				|| (requiredTier == RegionTier.LORD && this.lordQuestCompleted)
				|| (requiredTier == RegionTier.RULER && this.rulerQuestCompleted);
	}

	/**
	 * Whether the player can enter a specific region, considering
	 * the global override tier.
	 */
	public boolean canAccess(RegionTier requiredTier, RegionTier globalOverride) {
		// A LORD or RULER global override opens every region up to its own tier whatever the
		// player's own tier. Any other override falls back to the player's tier check.
		if ((globalOverride == RegionTier.LORD || globalOverride == RegionTier.RULER) && globalOverride.atLeast(requiredTier)) {
			return true;
		}
		return this.canEnterTier(requiredTier);
	}

	/**
	 * Records the player's last safe location.
	 */
	public void setLastSafe(class_5321<class_1937> worldKey, class_2338 pos) {
		this.lastSafe = new WorldProgressState.SafeLocation(worldKey, pos.method_10062());
	}

	/**
	 * Returns the player's last safe location, or null if never tracked.
	 */
	public WorldProgressState.SafeLocation getLastSafe() {
		return this.lastSafe;
	}

	/**
	 * Completes the Lord Ascension Quest: raises level to at least the Lord tier start, resets EXP.
	 */
	public void completeLordQuest() {
		this.lordQuestCompleted = true;
		// Math.max keeps any higher level, so completing the quest never lowers the player.
		this.level = Math.max(this.level, RegionTier.LORD.minLevel());
		this.exp = 0;
	}

	/**
	 * Completes the Ruler Ascension Quest: raises level to at least the Ruler tier start, resets EXP.
	 */
	public void completeRulerQuest() {
		this.rulerQuestCompleted = true;
		this.level = Math.max(this.level, RegionTier.RULER.minLevel());
		this.exp = 0;
	}

	/**
	 * Force-completes the player's current active quest, generating one first
	 * if none is active.
	 */
	public void forceCompleteCurrentQuest(WorldProgressState state) {
		// If the player is not at a cap, no quest can be generated, and the method then does
		// nothing.
		if (this.currentQuest == null) {
			this.generateNextQuest();
		}
		if (this.currentQuest != null) {
			// Unlike a normal completion, this path does not take the quest's requirements from
			// the player.
			if (this.currentQuest.getTier() == WorldAscensionQuest.Tier.LORD) {
				this.completeLordQuest();
				state.setGlobalOverride(RegionTier.LORD);
			} else {
				this.completeRulerQuest();
				state.setGlobalOverride(RegionTier.RULER);
			}
			this.currentQuest = null;
			state.method_80();
		}
	}

	/**
	 * Force-refreshes all active objectives (daily + weekly) to new random ones.
	 */
	public void forceRefreshObjectives(class_3222 player, WorldProgressState state) {
		// Slots are rebuilt with indices 0..DAILY_OBJECTIVE_COUNT-1, the same indices
		// ensureDailyObjectives uses.
		this.dailyObjectives.clear();
		for (int i = 0; i < DAILY_OBJECTIVE_COUNT; i++) {
			this.dailyObjectives.add(DailyWeeklyObjective.createFor(
				player, DailyWeeklyObjective.Period.DAILY, i));
		}
		this.weeklyObjective = DailyWeeklyObjective.createFor(player, DailyWeeklyObjective.Period.WEEKLY);
		state.method_80();
	}

	/**
	 * Force-refresh a single objective by period.
	 */
	public void forceRefreshObjective(class_3222 player, WorldProgressState state,
									   DailyWeeklyObjective.Period period) {
		if (period == DailyWeeklyObjective.Period.DAILY) {
			this.dailyObjectives.clear();
			for (int i = 0; i < DAILY_OBJECTIVE_COUNT; i++) {
				this.dailyObjectives.add(DailyWeeklyObjective.createFor(
					player, DailyWeeklyObjective.Period.DAILY, i));
			}
		} else {
			this.weeklyObjective = DailyWeeklyObjective.createFor(player, DailyWeeklyObjective.Period.WEEKLY);
		}
		state.method_80();
	}

	/**
	 * Full reset — back to Novice state.
	 */
	public void resetToNovice() {
		// Leaves lastSafe and the killed boss set untouched, and does not call state.method_80().
		this.level = 1;
		this.exp = 0;
		this.lordQuestCompleted = false;
		this.rulerQuestCompleted = false;
		this.currentQuest = null;
		this.dailyObjectives.clear();
		this.weeklyObjective = null;
	}

	/**
	 * Admin: set the player's level directly, clearing EXP.
	 */
	public void adminSetLevel(int level) {
		// Clamped to 1..300. The flags below are then made to fit the new level.
		this.level = Math.max(1, Math.min(300, level));
		this.exp = 0;

		// Below the Veteran cap no quest applies, so the active quest and both flags are cleared.
		if (this.level < RegionTier.VETERAN.maxLevel()) {
			this.currentQuest = null;
			this.lordQuestCompleted = false;
			this.rulerQuestCompleted = false;
		} else if (this.level >= RegionTier.RULER.minLevel()) {
			this.lordQuestCompleted = true;
			this.rulerQuestCompleted = true;
		} else if (this.level >= RegionTier.LORD.minLevel()) {
			this.lordQuestCompleted = true;
			this.rulerQuestCompleted = false;
		} else {
			// Between the Veteran cap and the Lord start, the player is waiting on the Lord quest,
			// so one is created if none is active.
			this.lordQuestCompleted = false;
			this.rulerQuestCompleted = false;
			if (this.currentQuest == null) {
				this.generateNextQuest();
			}
		}
	}

	/**
	 * Admin: set the player to a specific tier (sets level to tier start).
	 */
	public void adminSetTier(RegionTier tier) {
		// The flags are set again afterward for LORD and RULER, so the tier itself decides which
		// quests count as done.
		this.adminSetLevel(tier.minLevel());

		if (tier == RegionTier.LORD) {
			this.lordQuestCompleted = true;
			this.rulerQuestCompleted = false;
		} else if (tier == RegionTier.RULER) {
			this.lordQuestCompleted = true;
			this.rulerQuestCompleted = true;
		}
	}

	/**
	 * Admin: regenerate the current quest.
	 */
	public void regenerateQuest() {
		// Replaces any active quest with a new one for the current cap, or with null when the
		// player is not at a cap.
		generateNextQuest();
	}

	// ── Boss tracking ─────────────────────────────────────────────────────────

	public boolean hasKilledBossType(class_2960 bossId) {
		// Ids are stored in their string form, the same form written to and read from the NBT
		// list.
		return this.killedBossTypes.contains(bossId.toString());
	}

	public void markBossTypeKilled(class_2960 bossId) {
		this.killedBossTypes.add(bossId.toString());
	}

	// ── Quest display ─────────────────────────────────────────────────────────

	/**
	 * Summary string of the current quest, or empty if none.
	 */
	public String getQuestSummary() {
		// The empty string stands for "no quest".
		return this.currentQuest == null ? "" : this.currentQuest.summaryText();
	}

	public List<class_2561> getQuestLines() {
		return this.currentQuest == null ? List.of() : this.currentQuest.summaryLines();
	}

	/**
	 * Daily lines come first in slot order, then the weekly line if there is one.
	 */
	public List<class_2561> getObjectiveLines() {
		List<class_2561> lines = new ArrayList<>();
		for (DailyWeeklyObjective obj : dailyObjectives) {
			lines.add(obj.summaryLine());
		}
		if (weeklyObjective != null) {
			lines.add(weeklyObjective.summaryLine());
		}
		return lines;
	}

	public String getObjectiveSummary() {
		StringBuilder sb = new StringBuilder();
		for (DailyWeeklyObjective obj : dailyObjectives) {
			// The separator goes in only between entries, so there is no leading or trailing
			// newline.
			if (!sb.isEmpty()) sb.append("\n");
			sb.append(obj.summaryText());
		}
		if (weeklyObjective != null) {
			if (!sb.isEmpty()) sb.append("\n");
			sb.append(weeklyObjective.summaryText());
		}
		return sb.toString();
	}

	// ── Private helpers ───────────────────────────────────────────────────────

	private void advanceCompletedQuest(class_3222 player, WorldProgressState state) {
		if (this.currentQuest == null) {
			return;
		}
		// Requirements are taken from the player before the tier is granted.
		this.currentQuest.consumeCompletionRequirements(player);
		if (this.currentQuest.getTier() == WorldAscensionQuest.Tier.LORD) {
			this.completeLordQuest();
			state.setGlobalOverride(RegionTier.LORD);
			this.currentQuest = null;
		} else {
			this.completeRulerQuest();
			state.setGlobalOverride(RegionTier.RULER);
			this.currentQuest = null;
		}
		state.method_80();
	}

	private void generateNextQuest() {
		// Uses the same conditions as shouldGenerateAscensionQuest, and sets the quest to null
		// when neither cap applies.
		if (!this.lordQuestCompleted && this.level >= RegionTier.VETERAN.maxLevel()) {
			this.currentQuest = WorldAscensionQuestGenerator.generateLordQuest();
		} else if (this.lordQuestCompleted && !this.rulerQuestCompleted && this.level >= RegionTier.LORD.maxLevel()) {
			this.currentQuest = WorldAscensionQuestGenerator.generateRulerQuest();
		} else {
			this.currentQuest = null;
		}
	}

	private boolean shouldGenerateAscensionQuest() {
		return (!this.lordQuestCompleted && this.level >= RegionTier.VETERAN.maxLevel())
				|| (this.lordQuestCompleted && !this.rulerQuestCompleted && this.level >= RegionTier.LORD.maxLevel());
	}

	/**
	 * No quest counts as valid. A quest stays valid only inside its own window: from its cap up
	 * to, but not including, the start of the next tier, with the flags still pending.
	 */
	private boolean isCurrentQuestStillValid() {
		if (this.currentQuest == null) {
			return true;
		}
		return switch (this.currentQuest.getTier()) {
			case LORD -> !this.lordQuestCompleted
					&& this.level >= RegionTier.VETERAN.maxLevel()
					&& this.level < RegionTier.LORD.minLevel();
			case RULER -> this.lordQuestCompleted
					&& !this.rulerQuestCompleted
					&& this.level >= RegionTier.LORD.maxLevel()
					&& this.level < RegionTier.RULER.minLevel();
		};
	}

	// ── Serialization ─────────────────────────────────────────────────────────

	public class_2487 toNbt() {
		// Level, EXP and both flags are always written. The safe location, quest, daily list and
		// weekly objective are written only when present.
		class_2487 nbt = new class_2487();
		nbt.method_10569("level", this.level);
		nbt.method_10569("exp", this.exp);
		nbt.method_10556("lordQuestCompleted", this.lordQuestCompleted);
		nbt.method_10556("rulerQuestCompleted", this.rulerQuestCompleted);
		if (this.lastSafe != null) {
			class_2487 safe = new class_2487();
			// The world is saved as its id string and the position as separate x, y and z ints,
			// which fromNbt rebuilds.
			safe.method_10582("world", this.lastSafe.worldKey().method_29177().toString());
			safe.method_10569("x", this.lastSafe.pos().method_10263());
			safe.method_10569("y", this.lastSafe.pos().method_10264());
			safe.method_10569("z", this.lastSafe.pos().method_10260());
			nbt.method_10566("lastSafe", safe);
		}
		if (this.currentQuest != null) {
			nbt.method_10566("currentQuest", this.currentQuest.writeNbt());
		}
		if (!this.dailyObjectives.isEmpty()) {
			class_2499 dailyList = new class_2499();
			for (DailyWeeklyObjective objective : this.dailyObjectives) {
				dailyList.add(objective.toNbt());
			}
			nbt.method_10566("dailyObjectives", dailyList);
		}
		if (this.weeklyObjective != null) {
			nbt.method_10566("weeklyObjective", this.weeklyObjective.toNbt());
		}
		// The boss list is always written, even when empty, as a list of string tags.
		class_2499 bossList = new class_2499();
		for (String bossId : this.killedBossTypes) {
			bossList.add(class_2519.method_23256(bossId));
		}
		nbt.method_10566("killedBossTypes", bossList);
		return nbt;
	}

	public static PlayerProgress fromNbt(class_2487 nbt) {
		PlayerProgress data = new PlayerProgress();
		data.level = nbt.method_10550("level");
		data.exp = nbt.method_10550("exp");
		data.lordQuestCompleted = nbt.method_10577("lordQuestCompleted");
		data.rulerQuestCompleted = nbt.method_10577("rulerQuestCompleted");
		if (nbt.method_10545("lastSafe")) {
			class_2487 safe = nbt.method_10562("lastSafe");
			// The world key is rebuilt from the saved id under the class_7924.field_41223 registry
			// key.
			data.lastSafe = new WorldProgressState.SafeLocation(
				class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(safe.method_10558("world"))),
				new class_2338(safe.method_10550("x"), safe.method_10550("y"), safe.method_10550("z"))
			);
		}
		if (nbt.method_10545("currentQuest")) {
			data.currentQuest = WorldAscensionQuest.fromNbt(nbt.method_10562("currentQuest"));
		}
		// Tag types: 9 = list, 10 = compound, 8 = string
		if (nbt.method_10573("dailyObjectives", 9)) {
			// Each element is read as a compound and appended in saved order, which restores the
			// slot order.
			class_2499 dailyList = nbt.method_10554("dailyObjectives", 10);
			for (int i = 0; i < dailyList.size(); i++) {
				data.dailyObjectives.add(DailyWeeklyObjective.fromNbt(dailyList.method_10602(i)));
			}
		} else if (nbt.method_10545("dailyObjective")) {
			// Backward compatibility: old saves had a single daily objective
			data.dailyObjectives.add(DailyWeeklyObjective.fromNbt(nbt.method_10562("dailyObjective")));
		}
		if (nbt.method_10545("weeklyObjective")) {
			data.weeklyObjective = DailyWeeklyObjective.fromNbt(nbt.method_10562("weeklyObjective"));
		}
		// The boss ids are read back as strings into the set, so duplicates collapse.
		if (nbt.method_10573("killedBossTypes", 9)) {
			class_2499 bossList = nbt.method_10554("killedBossTypes", 8);
			for (int i = 0; i < bossList.size(); i++) {
				data.killedBossTypes.add(bossList.method_10608(i));
			}
		}
		// Guards against an invalid stored level, such as a missing key.
		if (data.level <= 0) {
			data.level = 1;
		}
		return data;
	}

	/**
	 * Returns true only if slots were added or trimmed. A removal on its own does not count, but
	 * removing an expired slot always leads to a refill. For example, with 2 slots where one has
	 * expired, one is removed, one is added with index 1, and true is returned.
	 */
	private boolean ensureDailyObjectives(class_3222 player) {
		boolean changed = false;
		// Drops null and expired slots first, so the refill below replaces them.
		this.dailyObjectives.removeIf(objective -> objective == null || objective.shouldRefresh());
		while (this.dailyObjectives.size() < DAILY_OBJECTIVE_COUNT) {
			this.dailyObjectives.add(DailyWeeklyObjective.createFor(
				player, DailyWeeklyObjective.Period.DAILY, this.dailyObjectives.size()));
			changed = true;
		}
		while (this.dailyObjectives.size() > DAILY_OBJECTIVE_COUNT) {
			this.dailyObjectives.remove(this.dailyObjectives.size() - 1);
			changed = true;
		}
		return changed;
	}
}
