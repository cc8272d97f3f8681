/*
 * Tracks how many of one item a player holds and recomputes progress from the whole of field_7547
 * on every update instead of adding to it. Because progress is a live count, it can fall when
 * items leave the inventory, and isComplete can turn false again. consumeFrom removes up to target
 * items once the quest is done. fromNbt restores state and caps field_22019 targets at
 * WorldAscensionQuestGenerator.MAX_ANCIENT_DEBRIS.
 */
package com.garnovel.worldology.quest;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ItemCollectObjective extends WorldQuestObjective {
    private final class_1792 targetItem;

    public ItemCollectObjective(class_1792 targetItem, int target) {
        super(target);
        this.targetItem = targetItem;
    }

    @Override
    public ObjectiveType getType() {
        return ObjectiveType.ITEM_COLLECT;
    }

    @Override
    public void update(class_3222 player) {
        int count = 0;
        // Items split across several slots add up, so progress can exceed target.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(targetItem)) {
                count += stack.method_7947();
            }
        }
        progress = count;
    }

    @Override
    public class_2561 displayText() {
        return class_2561.method_43469("quest.garnovel_worldology.collect_item", targetItem.method_7848(), progress, target);
    }

    public class_1792 getTargetItem() {
        return targetItem;
    }

    /**
     * Walks the stacks in order and shrinks each one in place until target items are gone.
     * Example: with target 4 and stacks of 3 and 5, it takes 3 and then 1, which leaves 4 in the
     * second stack. If fewer than target are held, every matching item is removed and remaining
     * stays above zero.
     */
    public void consumeFrom(class_3222 player) {
        int remaining = target;

        for (class_1799 stack : player.method_31548().field_7547) {
            if (remaining <= 0) {
                break;
            }
            if (!stack.method_31574(targetItem) || stack.method_7960()) {
                continue;
            }

            int remove = Math.min(stack.method_7947(), remaining);
            stack.method_7934(remove);
            remaining -= remove;
        }

        player.method_31548().method_5431();
        // Progress drops by the number actually removed and is floored at zero. Example: progress
        // 6, target 4, all 4 removed gives 2.
        progress = Math.max(0, progress - (target - remaining));
    }

    @Override
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("type", getType().name());
        nbt.method_10582("item", idOf(targetItem));
        nbt.method_10569("target", target);
        nbt.method_10569("progress", progress);
        return nbt;
    }

    /**
     * The stored id is parsed and looked up without the null fallback that
     * BossKillObjective.fromNbt has.
     */
    public static ItemCollectObjective fromNbt(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("item")));
        ItemCollectObjective objective = new ItemCollectObjective(item, item == class_1802.field_22019
                ? Math.min(nbt.method_10550("target"), WorldAscensionQuestGenerator.MAX_ANCIENT_DEBRIS)
                : nbt.method_10550("target"));
        objective.progress = nbt.method_10550("progress");
        return objective;
    }
}
