/*
 * Drives one player through all three saved objectives and checks the HUD lines, the completion
 * chat lines and the exp totals. objectives reads them from the progress NBT, so it is only valid
 * after the progress tick has assigned them. The test first rerolls until KILL and item objectives
 * are both present. It then meets each objective with one-blow kills or inventory stacks and lets
 * the next multiple-of-100 tick detect completion.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.net.ExpPopupPayload;
import com.garnovel.worldology.net.WorldSyncPayload;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** J10: daily and weekly objectives assigned on the progress tick, advanced by kills and the inventory, rewarded. */
class ObjectiveTest extends ProgressTest {
    /** The saved objectives of a player: two daily, then the weekly one. */
    static List<class_2487> objectives(class_3222 player) {
        class_2487 nbt = progress(player).toNbt();
        // Element type 10 gives a list of compounds. Reading indices 0 and 1 assumes both daily
        // objectives exist, which holds only once they are assigned.
        class_2499 daily = nbt.method_10554("dailyObjectives", 10);
        List<class_2487> all = new ArrayList<>(List.of(daily.method_10602(0), daily.method_10602(1)));
        all.add(nbt.method_10562("weeklyObjective"));
        return all;
    }

    @Test
    void objectivesAssignedAdvancedAndRewarded() {
        class_3222 player = join("Quester", 2);
        player.setPosition(600, 64, 600);
        tickTo(100);
        int start = 1;
        // Counts the distinct objectiveType values among the three objectives. Each pass raises
        // the level by one, first 2, then 3, and so on, then rerolls until at least two types
        // appear.
        while (objectives(player).stream().map(o -> o.method_10558("objectiveType")).distinct().count() < 2) {
            run(player, "worldology setlevel " + ++start);              // the targets roll from the level too:
            run(player, "worldology objective refresh");                 // make sure both kinds are in play
        }
        List<class_2487> objectives = objectives(player);
        ServerPlayNetworking.clearSent();
        int reward = 0;
        for (class_2487 objective : objectives) {
            // required and rewardExp are read from the saved compound, so the test needs no
            // knowledge of how they were rolled.
            int required = objective.method_10550("required");
            reward += objective.method_10550("rewardExp");
            if (objective.method_10558("objectiveType").equals("KILL")) {
                @SuppressWarnings("unchecked")
                class_1299<? extends class_1309> type = (class_1299<? extends class_1309>) class_7923.field_41177
                        .method_10223(class_2960.method_60654(objective.method_10558("targetEntityId")));
                for (int i = 0; i < required; i++) kill(player, type, overworld(), 605, 600);
            } else {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(objective.method_10558("targetItemId")));
                // Splits the required count into full stacks. With 100 required and a stack size
                // of 64 it inserts 64 and then 36, as required goes 100, 36, -28.
                for (int max = item.method_7882(); required > 0; required -= max) {
                    player.method_31548().method_7398(new class_1799(item, Math.min(required, max)));
                }
            }
        }
        // Completion is only noticed on the periodic tick, so the test advances to the next
        // multiple of 100.
        tickTo(100);
        List<String> hud = hudLines(player, WorldSyncPayload::objectiveSummary);
        assertEquals(3, hud.size());
        for (String line : hud) assertTrue(line.endsWith("EXP) - Completed"), line);
        assertTrue(hud.get(0).startsWith("Daily: ") && hud.get(2).startsWith("Weekly: "), hud.toString());
        // Both sides are sorted, so the order of the three completion messages doesn't matter.
        List<String> done = strings(player.chat()).stream().filter(line -> line.contains("objective completed!")).sorted().toList();
        assertEquals(Stream.of(0, 1, 2).map(i -> (i < 2 ? "Daily" : "Weekly") + " objective completed! +"
                + objectives.get(i).method_10550("rewardExp") + " EXP").sorted().toList(), done);
        int total = 0;
        // Adds up the exp spent on each level-up from start, where level n costs n * 30. Rising
        // from 3 to 5 costs 90 + 120 = 210.
        for (int level = start; level < progress(player).getLevel(); level++) total += level * 30;
        int killExp = sent(player, ExpPopupPayload.class).stream().mapToInt(ExpPopupPayload::amount).sum();
        // Everything gained, rewards plus kill popups, has to equal what was spent on levels plus
        // the exp left over.
        assertEquals(reward + killExp, total + progress(player).getExp());
    }
}
