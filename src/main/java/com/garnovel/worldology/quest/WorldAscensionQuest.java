/*
 * Pairs a tier with an ordered list of objectives and a cached completed flag. Callers feed it
 * player ticks and kill events. tick lets every objective re-read the player, onKill sends the
 * entity only to the two kill objective kinds, and both recompute completed afterwards.
 * consumeCompletionRequirements takes items for finished item objectives. writeNbt and fromNbt
 * persist the tier, the flag and each objective's own NBT, rebuilding subclasses from their stored
 * type name.
 */
package com.garnovel.worldology.quest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class WorldAscensionQuest {
    public enum Tier {
        LORD,
        RULER
    }

    private final Tier tier;
    private final List<WorldQuestObjective> objectives = new ArrayList<>();
    /**
     * Holds the result of the last tick or onKill. addObjective and consumeCompletionRequirements
     * do not refresh it, and fromNbt reads it directly from NBT.
     */
    private boolean completed;

    public WorldAscensionQuest(Tier tier) {
        this.tier = tier;
    }

    public void addObjective(WorldQuestObjective objective) {
        objectives.add(objective);
    }

    public void tick(class_3222 player) {
        for (WorldQuestObjective objective : objectives) {
            objective.update(player);
        }
        // allMatch on an empty list is true, so a quest without objectives counts as completed
        // after its first tick or kill.
        completed = objectives.stream().allMatch(WorldQuestObjective::isComplete);
    }

    /**
     * Kill objectives do nothing in update, so this is their only way to advance. Item objectives
     * are skipped here.
     */
    public void onKill(class_1297 entity) {
        for (WorldQuestObjective objective : objectives) {
            if (objective instanceof MobKillObjective mobKillObjective) {
                mobKillObjective.onKill(entity);
            } else if (objective instanceof BossKillObjective bossKillObjective) {
                bossKillObjective.onKill(entity);
            }
        }
        completed = objectives.stream().allMatch(WorldQuestObjective::isComplete);
    }

    public Tier getTier() {
        return tier;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Only item objectives that are complete at call time lose items, and a null player is
     * ignored. completed is left unchanged until the next tick or onKill recomputes it from the
     * lowered item progress.
     */
    public void consumeCompletionRequirements(class_3222 player) {
        if (player == null) {
            return;
        }

        for (WorldQuestObjective objective : objectives) {
            if (objective instanceof ItemCollectObjective itemObjective && itemObjective.isComplete()) {
                itemObjective.consumeFrom(player);
            }
        }
    }

    /**
     * Returns the quest's own list, so changes made by a caller alter the quest directly.
     */
    public List<WorldQuestObjective> getObjectives() {
        return objectives;
    }

    public List<class_2561> summaryLines() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(
                tier == Tier.LORD ? "quest.garnovel_worldology.ascension.lord" : "quest.garnovel_worldology.ascension.ruler"
        ));
        for (WorldQuestObjective objective : objectives) {
            lines.add(class_2561.method_43470("- ").method_10852(objective.displayText()));
        }
        return lines;
    }

    /**
     * Joins the plain strings of summaryLines with newlines, with none before the first line.
     */
    public String summaryText() {
        StringBuilder builder = new StringBuilder();
        for (class_2561 line : summaryLines()) {
            if (!builder.isEmpty()) {
                builder.append("\n");
            }
            builder.append(line.getString());
        }
        return builder.toString();
    }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("tier", tier.name());
        nbt.method_10556("completed", completed);

        class_2499 list = new class_2499();
        for (WorldQuestObjective objective : objectives) {
            list.add(objective.writeNbt());
        }
        nbt.method_10566("objectives", list);
        return nbt;
    }

    public static WorldAscensionQuest fromNbt(class_2487 nbt) {
        // Tier.valueOf, and ObjectiveType.valueOf below, throw IllegalArgumentException for a name
        // that matches no constant.
        WorldAscensionQuest quest = new WorldAscensionQuest(Tier.valueOf(nbt.method_10558("tier")));
        quest.completed = nbt.method_10577("completed");

        // Without a matching objectives entry, the quest loads with an empty list.
        if (nbt.method_10573("objectives", 9)) {
            class_2499 list = nbt.method_10554("objectives", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 objectiveNbt = list.method_10602(i);
                // The switch covers every ObjectiveType constant, so each stored type goes to its
                // own fromNbt.
                WorldQuestObjective objective = switch (WorldQuestObjective.ObjectiveType.valueOf(objectiveNbt.method_10558("type"))) {
                    case MOB_KILL -> MobKillObjective.fromNbt(objectiveNbt);
                    case BOSS_KILL -> BossKillObjective.fromNbt(objectiveNbt);
                    case ITEM_COLLECT -> ItemCollectObjective.fromNbt(objectiveNbt);
                };
                quest.addObjective(objective);
            }
        }

        return quest;
    }
}
