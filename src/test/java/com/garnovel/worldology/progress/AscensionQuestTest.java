/*
 * Walks one player through both ascension quests. killToCap brings the player to a tier cap with a
 * single kill; after that, kill exp is dropped and the HUD quest summary lists the goals. Kills
 * and carried items then raise the level by one and set the world's global tier override. The
 * player stays at (500, 64, 500) and every kill happens 5 blocks away.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.net.WorldSyncPayload;
import com.garnovel.worldology.region.RegionTier;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J9: the Lord quest at Lv150 and the Ruler quest at Lv200, advanced by kills and carried items. */
class AscensionQuestTest extends ProgressTest {
    /**
     * Expected as the last chat line after the kill that reaches the cap.
     */
    static final String READY = "You have reached your tier's level cap. Complete the Ascension Quest to level further.";

    static List<String> hudQuestLines(class_3222 player) {
        return hudLines(player, WorldSyncPayload::questSummary);
    }

    /** Levels the player from one below the cap to the cap with one kill worth exactly the missing exp. */
    static void killToCap(class_3222 player, int cap) {
        run(player, "worldology setlevel " + (cap - 1));
        WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT = 0;
        noLuck();
        // Both kill exp fields are set alike, with the lower-level penalty at 0 and luck off: for
        // cap 150 a kill pays 149 * 30 = 4470 exp, and for cap 200 it pays 5970.
        WorldologyExpConfig.VETERAN_KILL_EXP = WorldologyExpConfig.LORD_KILL_EXP = (cap - 1) * 30;
        kill(player, class_1299.ZOMBIE, overworld(), 505, 500);
        assertEquals(cap, progress(player).getLevel());
        assertEquals(READY, strings(player.chat()).getLast());
        kill(player, class_1299.ZOMBIE, overworld(), 505, 500);    // exp is dropped while the quest is due
        assertEquals(cap, progress(player).getLevel());
        assertEquals(0, progress(player).getExp());
    }

    static void carry(class_3222 player, class_1792 item, int count) {
        player.method_31548().method_7398(new class_1799(item, count));
    }

    @Test
    void lordThenRulerQuest() {
        class_3222 player = join("Ascent", 2);
        player.setPosition(500, 64, 500);
        killToCap(player, 150);
        tickTo(100);
        List<String> lines = hudQuestLines(player);
        assertEquals("Lord Ascension Quest", lines.get(0));
        assertTrue(lines.get(1).matches("- Kill Blaze: 0/\\d+") && lines.get(3).matches("- Defeat Wither: 0/\\d+"), lines.toString());
        assertTrue(sent(player, WorldSyncPayload.class).getLast().questRequired());
        // With these kills done, the level-up waits on the carried field_8137 items: one leaves
        // the level at 150, and six are enough.
        for (int i = 0; i < 80; i++) kill(player, class_1299.field_6099, overworld(), 505, 500);
        for (int i = 0; i < 120; i++) kill(player, class_1299.field_6091, overworld(), 505, 500);
        for (int i = 0; i < 4; i++) kill(player, class_1299.field_6119, overworld(), 505, 500);
        carry(player, class_1802.field_8137, 1);
        tickTo(100);
        assertEquals(150, progress(player).getLevel());           // one star is not enough
        carry(player, class_1802.field_8137, 5);
        int stars = Integer.parseInt(hudQuestLines(player).get(4).replaceAll(".*/", ""));
        tickTo(100);
        assertEquals(151, progress(player).getLevel());
        assertEquals(6 - stars, player.method_31548().field_7547.stream()
                .filter(stack -> stack.method_31574(class_1802.field_8137)).mapToInt(class_1799::method_7947).sum());
        assertEquals(RegionTier.LORD, WorldProgressState.get(host.server).getGlobalOverride());

        // Clearing recorded payloads before the second cap keeps the Lord quest's payloads out of
        // the Ruler checks.
        ServerPlayNetworking.clearSent();
        killToCap(player, 200);
        tickTo(100);
        lines = hudQuestLines(player);
        // Trailing digits are stripped so the comparison ignores the required counts.
        assertEquals(List.of("Ruler Ascension Quest", "- Defeat Ender Dragon: 0/", "- Kill Wither Skeleton: 0/",
                "- Collect Dragon's Breath: 0/", "- Collect Ancient Debris: 0/"), lines.stream().map(l -> l.replaceAll("\\d+$", "")).toList());
        for (int i = 0; i < 2; i++) kill(player, class_1299.field_6116, overworld(), 505, 500);
        for (int i = 0; i < 250; i++) kill(player, class_1299.field_6076, overworld(), 505, 500);
        carry(player, class_1802.field_8613, 16);
        carry(player, class_1802.field_22019, 8);
        tickTo(100);
        assertEquals(201, progress(player).getLevel());
        assertEquals(RegionTier.RULER, WorldProgressState.get(host.server).getGlobalOverride());
        // Once the Ruler quest is done, the summary is a single empty line.
        assertEquals(List.of(""), hudQuestLines(player));
    }
}
