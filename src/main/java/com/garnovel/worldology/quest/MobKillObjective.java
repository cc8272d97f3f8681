/*
 * Counts kills of one entity type in the same way as the boss variant: onKill adds one on an exact
 * method_5864() match until target is met, and update does nothing. The label passes
 * targetType.method_5882() with a title-cased id path as the fallback. NBT stores the type id,
 * target and progress.
 */
package com.garnovel.worldology.quest;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class MobKillObjective extends WorldQuestObjective {
    private final class_1299<?> targetType;

    public MobKillObjective(class_1299<?> targetType, int target) {
        super(target);
        this.targetType = targetType;
    }

    @Override
    public ObjectiveType getType() {
        return ObjectiveType.MOB_KILL;
    }

    /**
     * Uses the same == identity check as BossKillObjective.onKill, so progress stops at target.
     */
    public void onKill(class_1297 entity) {
        if (entity.method_5864() == targetType && !isComplete()) {
            progress++;
        }
    }

    @Override
    public void update(class_3222 player) {
    }

    @Override
    public class_2561 displayText() {
        return class_2561.method_43469("quest.garnovel_worldology.kill_mob", resolveTargetName(), progress, target);
    }

    /**
     * Unlike the boss version, only the first letter of each part changes case. For example,
     * "some_mob" gives "Some Mob" and "aB_cd" gives "AB Cd". Without a registry id, it returns
     * method_5897(), or method_43473() when that is null.
     */
    private class_2561 resolveTargetName() {
        class_2960 id = class_7923.field_41177.method_10221(targetType);

        if (id != null) {
            String path = id.method_12832();
            String fallback = Arrays.stream(path.split("_"))
                    .filter(part -> !part.isBlank())
                    .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1))
                    .reduce((a, b) -> a + " " + b)
                    .orElse(path);

            return class_2561.method_48321(targetType.method_5882(), fallback);
        }

        class_2561 fallback = targetType.method_5897();
        return Objects.requireNonNullElseGet(fallback, class_2561::method_43473);
    }

    @Override
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("type", getType().name());
        nbt.method_10582("targetType", idOf(targetType));
        nbt.method_10569("target", target);
        nbt.method_10569("progress", progress);
        return nbt;
    }

    public static MobKillObjective fromNbt(class_2487 nbt) {
        class_1299<?> targetType = class_7923.field_41177.method_10223(class_2960.method_60654(nbt.method_10558("targetType")));
        MobKillObjective objective = new MobKillObjective(targetType, nbt.method_10550("target"));
        // Progress is taken as stored, even when it is above target.
        objective.progress = nbt.method_10550("progress");
        return objective;
    }
}
