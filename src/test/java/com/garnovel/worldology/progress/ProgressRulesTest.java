/*
 * Pins the exp formulas and level rules by setting config fields and killing one nether zombie at
 * a time. killNether clears the sends, kills at (800, 800) in the nether and sums the
 * ExpPopupPayload amounts, so each call returns what that one kill paid. The config fields are
 * static, so every override carries into the later kills of the same test. ProgressTest reloads
 * the configs after each test.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.net.ExpPopupPayload;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The rules under J5-J9: exp rolls and level deltas, level thresholds, several levels per grant, the quest gate. */
class ProgressRulesTest extends ProgressTest {
    /** Kills a Lv.51 nether zombie and returns what it paid (the popup) or 0. */
    static int killNether(class_3222 player) {
        ServerPlayNetworking.clearSent();
        kill(player, class_1299.ZOMBIE, nether(), 800, 800);
        return sent(player, ExpPopupPayload.class).stream().mapToInt(ExpPopupPayload::amount).sum();
    }

    @Test
    void expRollsAndLevelDeltas() {
        class_3222 player = join("Roller", 2);
        player.setPosition(800, 64, 800);
        run(player, "worldology setlevel 36");                         // Adventurer base 5, mob 15 levels above
        noLuck();
        assertEquals(20, killNether(player));                            // 5 * (1 + 15 * 20%)
        WorldologyExpConfig.DOUBLE_EXP_CHANCE = 100;
        // With the x2 chance at 100 the same kill pays 20 * 2.
        assertEquals(40, killNether(player));
        WorldologyExpConfig.FIVEFOLD_EXP_CHANCE = 100;
        assertEquals(100, killNether(player));                           // one roll: x5 wins over x2
        WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT = 0;
        // With the higher-level bonus at 0, only the base 5 and the x5 roll remain: 25.
        assertEquals(25, killNether(player));
        // All four payouts stay as exp, since 185 is far below the 36 * 30 = 1080 needed for the
        // next level.
        assertEquals(20 + 40 + 100 + 25, progress(player).getExp());
        run(player, "worldology setlevel 60");                          // now the mob is 9 levels below
        assertEquals(0, killNether(player));                             // 7 * (1 - 9 * 30%) floors at 0, x5 stays 0
        WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT = 5;
        assertEquals(20, killNether(player));                            // 7 * (1 - 9 * 5%) = 3.85 -> 4, x5
    }

    @Test
    void levelThresholdsAndQuestGate() {
        class_3222 player = join("Climber", 2);
        player.setPosition(800, 64, 800);
        // Each entry is a boundary level and its expected tier name. Replacing the space turns "31
        // Adventurer" into "world level 31 (Adventurer)".
        for (String level : "1 Novice,30 Novice,31 Adventurer,50 Adventurer,51 Survivor,70 Survivor,71 Hero,100 Hero,"
                .concat("101 Veteran,150 Veteran,151 Lord,200 Lord,201 Ruler,300 Ruler").split(",")) {
            run(player, "worldology setlevel " + level.split(" ")[0]);
            assertEquals(List.of("Climber: world level " + level.replace(" ", " (") + ")"), run(player, "worldology getlevel"));
        }
        noLuck();
        WorldologyExpConfig.HIGHER_LEVEL_BONUS_PERCENT = 0;
        run(player, "worldology setlevel 10");
        WorldologyExpConfig.NOVICE_KILL_EXP = 250;
        killNether(player);
        WorldologyExpConfig.NOVICE_KILL_EXP = 400;
        killNether(player);                                              // 250 + 400: 300 for Lv.11, 330 for Lv.12
        // 650 exp at level 10: 300 reaches 11, 330 reaches 12, and 20 is left.
        assertEquals(12, progress(player).getLevel());
        assertEquals(20, progress(player).getExp());

        run(player, "worldology setlevel 148");
        WorldologyExpConfig.VETERAN_KILL_EXP = 10000;
        WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT = 0;
        killNether(player);                                              // stops at the Lord cap, the rest is lost
        // Level 150 with 0 exp: the exp past the cap is dropped, and an ascension quest is now
        // required.
        assertEquals(150, progress(player).getLevel());
        assertEquals(0, progress(player).getExp());
        assertTrue(progress(player).needsAscensionQuest());
        assertEquals("Lord Ascension Quest", run(player, "worldology quest info").get(0));

        run(player, "worldology setlevel 300");                          // the Ruler cap banks exp without levels
        WorldologyExpConfig.RULER_KILL_EXP = 70;
        killNether(player);
        killNether(player);
        assertEquals(300, progress(player).getLevel());
        assertEquals(140, progress(player).getExp());
        // At 300 no further level is reachable, so the requirement reads 0 while the two 70-exp
        // kills bank 140.
        assertEquals(0, progress(player).getRequiredExpForNextLevel());
    }
}
