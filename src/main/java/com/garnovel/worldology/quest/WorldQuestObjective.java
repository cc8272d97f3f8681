/*
 * Holds the target and progress shared by every quest objective and defines what each subclass
 * must supply: a type tag, an update step, a display text and NBT. target is fixed at
 * construction, while subclasses and their fromNbt methods write progress directly.
 */
package com.garnovel.worldology.quest;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public abstract class WorldQuestObjective {
    public enum ObjectiveType {
        MOB_KILL,
        BOSS_KILL,
        ITEM_COLLECT
    }

    protected final int target;
    protected int progress;

    protected WorldQuestObjective(int target) {
        this.target = target;
    }

    public abstract ObjectiveType getType();

    public abstract void update(class_3222 player);

    public abstract class_2561 displayText();

    public String getDisplayText() {
        return displayText().getString();
    }

    public abstract class_2487 writeNbt();

    /**
     * Uses >=, so progress above target still counts as complete, and a target of zero or less is
     * complete from the start.
     */
    public boolean isComplete() {
        return progress >= target;
    }

    public int getProgress() {
        return progress;
    }

    public int getTarget() {
        return target;
    }

    /**
     * The string form of the registry id is what each subclass's fromNbt parses back into a
     * registry lookup.
     */
    protected static String idOf(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type).toString();
    }

    protected static String idOf(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }
}
