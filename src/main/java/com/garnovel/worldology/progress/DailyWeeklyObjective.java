/*
 * Builds, tracks and saves one player's daily or weekly objective, which is either killing a given
 * mob type or holding a given number of an item. createFor picks the type, target, required count
 * and experience reward from the period, the current cycle key, the player's UUID hash, their
 * level and a slot index, so the same inputs within one day or ISO week give the same objective.
 * onKill and updateInventory then advance progress, which is capped at required and sets completed
 * once it is reached. shouldRefresh tells callers when the stored cycleKey no longer matches the
 * current cycle. toNbt and fromNbt round-trip every field.
 */
package com.garnovel.worldology.progress;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.WeekFields;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class DailyWeeklyObjective {
    /**
     * Each constant's translation key is resolved to a plain string by displayName and is passed
     * as a translatable argument by summaryLine.
     */
    public enum Period {
        DAILY("period.garnovel_worldology.daily"),
        WEEKLY("period.garnovel_worldology.weekly");

        private final String translationKey;

        Period(String translationKey) {
            this.translationKey = translationKey;
        }

        public String displayName() {
            return class_2561.method_43471(translationKey).getString();
        }

        public String translationKey() {
            return translationKey;
        }
    }

    public enum ObjectiveType {
        KILL("objective_type.garnovel_worldology.kill"),
        LOOT("objective_type.garnovel_worldology.loot");

        private final String translationKey;

        ObjectiveType(String translationKey) {
            this.translationKey = translationKey;
        }

        public String displayName() {
            return class_2561.method_43471(translationKey).getString();
        }

        public String translationKey() {
            return translationKey;
        }
    }

    /**
     * Cycle boundaries follow the calendar in this zone, not the server's default zone, so daily
     * keys roll over at midnight here.
     */
    private static final ZoneId ZONE = ZoneId.of("Asia/Taipei");

    private final Period period;
    private ObjectiveType objectiveType;
    private String targetEntityId;
    private String targetItemId;
    private String targetName;
    private int required;
    private int progress;
    private int rewardExp;
    private boolean completed;
    /**
     * Holds the key from currentCycleKey at creation time, and shouldRefresh compares against it.
     */
    private long cycleKey;

    public DailyWeeklyObjective(Period period, ObjectiveType objectiveType, String targetEntityId, String targetItemId,
                                String targetName, int required, int progress, int rewardExp, boolean completed, long cycleKey) {
        this.period = period;
        this.objectiveType = objectiveType;
        this.targetEntityId = targetEntityId;
        this.targetItemId = targetItemId;
        this.targetName = targetName;
        this.required = required;
        this.progress = progress;
        this.rewardExp = rewardExp;
        this.completed = completed;
        this.cycleKey = cycleKey;
    }

    public static DailyWeeklyObjective createFor(class_3222 player, Period period) {
        return createFor(player, period, 0);
    }

    public static DailyWeeklyObjective createFor(class_3222 player, Period period, int slot) {
        int level = 1;
        int seed = 0;
        // With no player or no server, level stays 1 and seed stays 0, so every such call with the
        // same period, cycle and slot yields the same objective.
        if (player != null && player.method_5682() != null) {
            level = WorldProgressState.get(player.method_5682()).getOrCreate(player.method_5667()).getLevel();
            seed = player.method_5667().hashCode();
        }
        long cycle = currentCycleKey(period);
        // floorMod keeps the bucket in 0..99 even when the hash is negative; buckets 0 to 54 give
        // KILL, about 55 percent of rolls, and the rest give LOOT. Changing any input, or the
        // order of the arguments, changes the roll.
        ObjectiveType type = Math.floorMod(Objects.hash(period.name(), cycle, seed, level, slot), 100) < 55
            ? ObjectiveType.KILL
            : ObjectiveType.LOOT;

        if (type == ObjectiveType.KILL) {
            List<class_2960> pool = List.of(
                class_2960.method_60655("minecraft", "zombie"),
                class_2960.method_60655("minecraft", "skeleton"),
                class_2960.method_60655("minecraft", "spider"),
                class_2960.method_60655("minecraft", "creeper"),
                class_2960.method_60655("minecraft", "enderman"),
                class_2960.method_60655("minecraft", "witch"),
                class_2960.method_60655("minecraft", "husk"),
                class_2960.method_60655("minecraft", "drowned"),
                class_2960.method_60655("minecraft", "stray"),
                class_2960.method_60655("minecraft", "vindicator")
            );

            // The "kill" salt makes the target roll differ from the type roll, although both use
            // the same other inputs.
            class_2960 picked = pool.get(Math.floorMod(Objects.hash("kill", period.name(), cycle, seed, level, slot), pool.size()));
            String name = class_7923.field_41177.method_10223(picked).method_5897().getString();
            int required;
            if (period == Period.DAILY) {
                // Starts at 8 and adds 2 for each full ten levels, clamped to 8..30. For example,
                // level 25 gives 8 + 2*2 = 12.
                required = Math.max(8, Math.min(30, 8 + ((level / 10) * 2)));
            } else {
                // Starts at 30 and adds 4 for each full eight levels, clamped to 30..120. For
                // example, level 40 gives 30 + 5*4 = 50.
                required = Math.max(30, Math.min(120, 30 + ((level / 8) * 4)));
            }
            // Level 25 gives 300 + 200 = 500 daily, or 2000 + 500 = 2500 weekly.
            int reward = period == Period.DAILY ? 300 + (level * 8) : 2000 + (level * 20);
            // The item id stays empty for kill objectives. The entity id is stored in
            // namespace:path form, which onKill compares against.
            return new DailyWeeklyObjective(period, type, picked.toString(), "", name, required, 0, reward, false, cycle);
        }

        List<class_2960> lootPool = List.of(
            class_2960.method_60655("minecraft", "rotten_flesh"),
            class_2960.method_60655("minecraft", "bone"),
            class_2960.method_60655("minecraft", "string"),
            class_2960.method_60655("minecraft", "gunpowder"),
            class_2960.method_60655("minecraft", "spider_eye"),
            class_2960.method_60655("minecraft", "ender_pearl"),
            class_2960.method_60655("minecraft", "blaze_rod"),
            class_2960.method_60655("minecraft", "slime_ball"),
            class_2960.method_60655("minecraft", "prismarine_shard"),
            class_2960.method_60655("minecraft", "ghast_tear")
        );

        class_2960 picked = lootPool.get(Math.floorMod(Objects.hash("loot", period.name(), cycle, seed, level, slot), lootPool.size()));
        class_1792 item = class_7923.field_41178.method_10223(picked);
        String name = item.method_7848().getString();
        int required;
        if (period == Period.DAILY) {
            // Starts at 6 and adds 2 for each full eight levels, clamped to 6..32. For example,
            // level 20 gives 6 + 2*2 = 10.
            required = Math.max(6, Math.min(32, 6 + ((level / 8) * 2)));
        } else {
            // Starts at 18 and adds 5 for each full six levels, clamped to 18..128. For example,
            // level 30 gives 18 + 5*5 = 43.
            required = Math.max(18, Math.min(128, 18 + ((level / 6) * 5)));
        }
        // Level 20 gives 360 + 200 = 560 daily, or 2400 + 480 = 2880 weekly.
        int reward = period == Period.DAILY ? 360 + (level * 10) : 2400 + (level * 24);
        return new DailyWeeklyObjective(period, type, "", picked.toString(), name, required, 0, reward, false, cycle);
    }

    /**
     * Daily keys are epoch days. Weekly keys are the ISO week-based year times 100 plus the ISO
     * week number, so week 7 ends in 07. The two kinds are only compared within the same period.
     */
    public static long currentCycleKey(Period period) {
        LocalDate now = LocalDate.now(ZONE);
        if (period == Period.DAILY) {
            return now.toEpochDay();
        }

        WeekFields wf = WeekFields.ISO;
        // Using the week-based year instead of the calendar year keeps the days around New Year
        // under the same key as the rest of their ISO week.
        return now.get(wf.weekBasedYear()) * 100L + now.get(wf.weekOfWeekBasedYear());
    }

    public int getRewardExp() {
        return rewardExp;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean shouldRefresh() {
        // Any mismatch counts as stale, not only a newer key, so a clock moved backwards also
        // triggers a refresh.
        return cycleKey != currentCycleKey(period);
    }

    public boolean onKill(class_1297 entity) {
        // Once completed, kills are ignored, so progress freezes at required.
        if (completed || objectiveType != ObjectiveType.KILL || entity == null) {
            return false;
        }

        // The killed entity's id string, such as "minecraft:zombie", must equal targetEntityId
        // exactly as createFor stored it.
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        if (id == null || !id.toString().equals(targetEntityId)) {
            return false;
        }

        int before = progress;
        // Progress clamps at required. The method returns true only when the value actually
        // changed, so callers can skip saving or syncing otherwise.
        progress = Math.min(required, progress + 1);
        completed = progress >= required;
        return progress != before;
    }

    public boolean updateInventory(class_3222 player) {
        // A blank or null item id leaves progress untouched, as happens for kill objectives, whose
        // item id is "".
        if (completed || objectiveType != ObjectiveType.LOOT || player == null || targetItemId == null || targetItemId.isBlank()) {
            return false;
        }

        // A malformed stored id parses to null, and the inventory is then not scanned.
        class_2960 itemId = class_2960.method_12829(targetItemId);
        if (itemId == null) {
            return false;
        }

        class_1792 item = class_7923.field_41178.method_10223(itemId);
        // Sums the matching stack sizes across the three stack lists of the player's inventory;
        // empty stacks are skipped.
        int count = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack != null && !stack.method_7960() && stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }

        for (class_1799 stack : player.method_31548().field_7544) {
            if (stack != null && !stack.method_7960() && stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }

        for (class_1799 stack : player.method_31548().field_7548) {
            if (stack != null && !stack.method_7960() && stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }

        int before = progress;
        // Progress mirrors what is held now, not a running total, so it can drop before
        // completion. For example, holding 7 and later 4 gives 4, while holding 12 with required
        // 10 gives 10 and completes.
        progress = Math.min(required, count);
        completed = progress >= required;
        return progress != before;
    }

    public class_2561 summaryLine() {
        // The arguments go in this positional order: period, target name, progress, required,
        // reward, and then either the completed suffix or empty text.
        return class_2561.method_43469(
            objectiveType == ObjectiveType.KILL
                ? "message.garnovel_worldology.objective.summary.kill"
                : "message.garnovel_worldology.objective.summary.collect",
            class_2561.method_43471(period.translationKey()),
            targetNameText(),
            progress,
            required,
            rewardExp,
            completed
                ? class_2561.method_43471("message.garnovel_worldology.objective.completed_suffix")
                : class_2561.method_43473()
        );
    }

    public String summaryText() {
        return summaryLine().getString();
    }

    private class_2561 targetNameText() {
        // Resolves the name through the registry when the id is registered, so it follows the
        // current language. Otherwise it falls back to targetName, the string captured when the
        // objective was created.
        if (objectiveType == ObjectiveType.KILL && targetEntityId != null && !targetEntityId.isBlank()) {
            class_2960 entityId = class_2960.method_12829(targetEntityId);
            if (entityId != null && class_7923.field_41177.method_10250(entityId)) {
                return class_7923.field_41177.method_10223(entityId).method_5897();
            }
        }
        if (objectiveType == ObjectiveType.LOOT && targetItemId != null && !targetItemId.isBlank()) {
            class_2960 itemId = class_2960.method_12829(targetItemId);
            if (itemId != null && class_7923.field_41178.method_10250(itemId)) {
                return class_7923.field_41178.method_10223(itemId).method_7848();
            }
        }
        return class_2561.method_43470(targetName == null ? "" : targetName);
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("period", period.name());
        nbt.method_10582("objectiveType", objectiveType.name());
        // Null strings are written as "", so objectives read back from NBT carry empty strings
        // rather than nulls.
        nbt.method_10582("targetEntityId", targetEntityId == null ? "" : targetEntityId);
        nbt.method_10582("targetItemId", targetItemId == null ? "" : targetItemId);
        nbt.method_10582("targetName", targetName == null ? "" : targetName);
        nbt.method_10569("required", required);
        nbt.method_10569("progress", progress);
        nbt.method_10569("rewardExp", rewardExp);
        nbt.method_10556("completed", completed);
        nbt.method_10544("cycleKey", cycleKey);
        return nbt;
    }

    public static DailyWeeklyObjective fromNbt(class_2487 nbt) {
        // The period tag must hold a valid enum name. Unlike objectiveType, it gets no fallback.
        Period period = Period.valueOf(nbt.method_10558("period"));
        // A tag without objectiveType is read back as KILL.
        ObjectiveType type = nbt.method_10545("objectiveType") ? ObjectiveType.valueOf(nbt.method_10558("objectiveType")) : ObjectiveType.KILL;
        return new DailyWeeklyObjective(
            period,
            type,
            nbt.method_10558("targetEntityId"),
            nbt.method_10558("targetItemId"),
            nbt.method_10558("targetName"),
            nbt.method_10550("required"),
            nbt.method_10550("progress"),
            nbt.method_10550("rewardExp"),
            nbt.method_10577("completed"),
            nbt.method_10537("cycleKey")
        );
    }
}
