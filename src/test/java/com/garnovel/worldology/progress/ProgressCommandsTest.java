/*
 * Runs the worldology commands through chat and checks their reply lines and the
 * WorldProgressState they change. The steps depend on order, because each command sees the level,
 * tier override and pending confirmation left by the one before. The sync prompt only appears
 * after periodic ticks. runs detects clickable buttons by encoding the chat component to JSON and
 * matching the run_command values, so it depends on that JSON layout.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.net.TextWire;
import com.garnovel.worldology.region.RegionTier;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J13 progress commands; J14 exploration mode and the world-level sync prompt. */
class ProgressCommandsTest extends ProgressTest {
    static WorldProgressState state() {
        return WorldProgressState.get(host.server);
    }

    /** Whether the text carries buttons running these two commands. */
    static boolean runs(class_2561 text, String yes, String no) {
        // The yes command has to appear as a run_command action, while the no command is matched
        // by its value alone.
        String json = TextWire.encode(text, null);
        return json.contains("\"run_command\",\"value\":\"" + yes + "\"") && json.contains("\"value\":\"" + no + "\"");
    }

    @Test
    void progressCommands() {
        class_3222 admin = join("Warden13", 2);
        class_3222 guest = join("Guest13", 0);
        expect(admin, "worldology setlevel 42", "World level set to 42");
        expect(guest, "worldology getlevel Warden13", "Warden13: world level 42 (Adventurer)");
        expect(admin, "worldology settier hero", "World tier set to Hero (Lv.71)");
        // Ascension sets the level to 151 and also moves the global override to Lord.
        expect(admin, "worldology ascend lord", "Ascension completed: Lord");
        assertEquals(151, progress(admin).getLevel());
        assertEquals(RegionTier.LORD, state().getGlobalOverride());
        expect(admin, "worldology global survivor", "Global override set to Survivor");
        assertEquals(RegionTier.SURVIVOR, state().getGlobalOverride());
        // Reset returns the level to 1 and the global override to Novice.
        expect(admin, "worldology reset", "Worldology progress reset to Novice.");
        assertEquals(1, progress(admin).getLevel());
        assertEquals(RegionTier.NOVICE, state().getGlobalOverride());
        expect(admin, "worldology quest info", "No active ascension quest.");
        // Level 150 is the Lord cap, where an ascension quest becomes active.
        run(admin, "worldology setlevel 150");
        List<String> quest = run(admin, "worldology quest info");
        assertEquals("Lord Ascension Quest", quest.get(0));
        // Line index 2 is the first task. Its required count varies, hence the regex.
        assertTrue(quest.get(2).matches("- Kill Enderman: 0/\\d+"), quest.toString());
        expect(admin, "worldology quest reroll", "Ascension quest regenerated.");
        assertEquals(5, run(admin, "worldology quest info").size());
        // Completing the quest has the same effect as ascend lord: level 151 and a Lord override.
        expect(admin, "worldology quest complete", "Current ascension quest completed instantly.");
        assertEquals(151, progress(admin).getLevel());
        assertEquals(RegionTier.LORD, state().getGlobalOverride());
        expect(admin, "worldology objective refresh", "Daily and weekly objectives refreshed.");
        assertEquals(3, progress(admin).getObjectiveLines().size());
        expect(admin, "worldology objective refresh daily", "Daily objective refreshed.");
        expect(admin, "worldology objective refresh weekly", "Weekly objective refreshed.");
        // Every admin subcommand is rejected for the second player as an incorrect argument, and
        // that player's level stays at 1.
        for (String command : List.of("setlevel 5", "settier hero", "reset", "ascend lord", "global lord", "quest info", "objective refresh")) {
            assertTrue(run(guest, "worldology " + command).get(0).startsWith("Incorrect argument for command"), command);
        }
        assertEquals(1, progress(guest).getLevel());
    }

    @Test
    void explorationModeAndSyncPrompt() {
        class_3222 player = join("Mode14", 2);
        // A known Novice override gives the later sync prompt a lower world tier to raise.
        state().setGlobalOverride(RegionTier.NOVICE);
        List<String> ask = run(player, "worldology mode free");
        assertTrue(ask.get(0).startsWith("Switch to Free exploration mode?") && ask.get(0).endsWith(" [Yes] [Later]"), ask.toString());
        // The last chat component carries the Yes and Later buttons, and the mode stays Restricted
        // until it is confirmed.
        assertTrue(runs(player.chat().getLast(), "/worldology mode confirm", "/worldology mode cancel"));
        assertEquals(ExplorationMode.RESTRICTED, state().getExplorationMode());
        run(player, "worldology mode cancel");
        // A confirm after cancel finds nothing pending and leaves the mode as it was.
        run(player, "worldology mode confirm");                           // nothing pending any more
        assertEquals(ExplorationMode.RESTRICTED, state().getExplorationMode());
        run(player, "worldology mode free");
        expect(player, "worldology mode confirm", "Exploration mode set to Free.");
        assertEquals(ExplorationMode.FREE, state().getExplorationMode());
        expect(player, "worldology mode restricted", "Exploration mode set to Restricted.");
        assertEquals(ExplorationMode.RESTRICTED, state().getExplorationMode());

        // A level 1 player is refused, since only Lord or Ruler players may sync.
        expect(player, "worldology sync confirm", "Only Lord or Ruler players can sync the world tier.");
        run(player, "worldology settier lord");
        int before = player.chat().size();
        // Two periodic ticks pass, yet exactly one prompt line is collected across them.
        tickTo(100);
        tickTo(100);
        List<class_2561> prompts = player.chat().subList(before, player.chat().size()).stream()
                .filter(line -> line.getString().contains("world tier")).toList();
        assertEquals(List.of("Your tier is above the world tier. Raise the world tier to Lord? [Yes] [No]"), strings(prompts));
        assertTrue(runs(prompts.get(0), "/worldology sync confirm", "/worldology sync cancel"));
        expect(player, "worldology sync cancel", "World tier sync cancelled.");
        // Unlike mode confirm, sync confirm still applies after a cancel.
        assertEquals(RegionTier.NOVICE, state().getGlobalOverride());
        expect(player, "worldology sync confirm", "World tier set to Lord.");
        assertEquals(RegionTier.LORD, state().getGlobalOverride());
        run(player, "worldology settier ruler");
        // Moving to Ruler, above the Lord world tier, prompts again on the next periodic tick.
        tickTo(100);
        assertTrue(strings(player.chat()).getLast().contains("Raise the world tier to Ruler?"));
    }
}
