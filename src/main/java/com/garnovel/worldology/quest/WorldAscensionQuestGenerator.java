/*
 * Builds fresh quests with fixed objective kinds and random targets. Each tier adds four
 * objectives in a set order, with counts drawn uniformly from inclusive ranges by rand. The class
 * has only static members and a private constructor.
 */
package com.garnovel.worldology.quest;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1299;
import net.minecraft.class_1802;

public final class WorldAscensionQuestGenerator {
    /**
     * Also the load-time cap for field_22019 targets in ItemCollectObjective.fromNbt. It is
     * the top of the rand range below, so fresh targets are never cut.
     */
    public static final int MAX_ANCIENT_DEBRIS = 8;

    private WorldAscensionQuestGenerator() {
    }

    /**
     * Order matters only for display and NBT, since summaryLines and writeNbt follow the list
     * order.
     */
    public static WorldAscensionQuest generateLordQuest() {
        WorldAscensionQuest quest = new WorldAscensionQuest(WorldAscensionQuest.Tier.LORD);
        quest.addObjective(new MobKillObjective(class_1299.field_6099, rand(40, 80)));
        quest.addObjective(new MobKillObjective(class_1299.field_6091, rand(80, 120)));
        quest.addObjective(new BossKillObjective(class_1299.field_6119, rand(2, 4)));
        quest.addObjective(new ItemCollectObjective(class_1802.field_8137, rand(2, 4)));
        return quest;
    }

    public static WorldAscensionQuest generateRulerQuest() {
        WorldAscensionQuest quest = new WorldAscensionQuest(WorldAscensionQuest.Tier.RULER);
        // The Ruler tier asks for 1 or 2 boss kills, 150 to 250 mob kills and two item
        // collections.
        quest.addObjective(new BossKillObjective(class_1299.field_6116, rand(1, 2)));
        quest.addObjective(new MobKillObjective(class_1299.field_6076, rand(150, 250)));
        quest.addObjective(new ItemCollectObjective(class_1802.field_8613, rand(8, 16)));
        quest.addObjective(new ItemCollectObjective(class_1802.field_22019, rand(4, MAX_ANCIENT_DEBRIS)));
        return quest;
    }

    /**
     * nextInt excludes its upper bound, so one is added; for example, rand(2, 4) returns 2, 3 or
     * 4. The draw uses the calling thread's generator.
     */
    private static int rand(int min, int maxInclusive) {
        return ThreadLocalRandom.current().nextInt(min, maxInclusive + 1);
    }
}
