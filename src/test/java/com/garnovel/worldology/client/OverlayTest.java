/*
 * Checks the level-up overlay and the region title against the client's sounds and drawn frames.
 * The level-up test waits in real time between frames. The title test stops class_156's measuring
 * clock and advances it by hand, so fade colours are read at exact instants, and resumes it in
 * finally.
 */
package com.garnovel.worldology.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1113;
import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J45 level-up overlay and J46 region title, fed by the server's level-up and sync payloads. */
class OverlayTest extends ClientTest {
    @Test
    void levelUpPlaysSoundsAndRollsToTheNewTier() throws InterruptedException {
        class_3222 player = join("Climber", 4);
        host.tick(1);
        // Waits up to 50 × 100 ms for a banner left by an earlier test to end, so the sounds and
        // strings read next belong to this level-up.
        for (int i = 0; i < 50 && frame().strings().contains("LEVEL UP!"); i++) Thread.sleep(100); // another test's level-up ends
        List<class_1113> played = host.client.method_1483().played();
        int before = played.size();
        run(player, "worldology setlevel 40");
        host.tick(1);
        assertEquals(List.of("minecraft:entity.player.levelup 1.0 0.6", "minecraft:ui.toast.challenge_complete 1.0 0.5"),
                played.subList(before, played.size()).stream().map(s -> s.sound() + " " + s.pitch() + " " + s.volume()).toList());
        Thread.sleep(200);
        class_332 banner = frame();
        assertTrue(banner.strings().stream().filter("LEVEL UP!"::equals).count() >= 9, "outlined banner");
        Thread.sleep(1300);
        class_332 settled = frame();
        List<String> shown = settled.strings();
        assertTrue(shown.containsAll(List.of("Lv.", "40", "▲", "+39", "New Tier!", "Novice", " ➜ ", "Adventurer")), shown.toString());
        // The gain from level 1 to 40 appears only as "+39", never as a bare "39".
        assertTrue(!shown.contains("39") && settled.scissorDepth() == 0 && settled.method_51448().isEmpty());
    }

    @Test
    void regionTitleFadesInOnATierChangeAndLeavingForgetsTheTier() {
        // Advancing 10 s and drawing once ends any title an earlier test started; the clock is
        // then stopped so only the explicit advances below move it.
        class_156.advanceMeasuringTime(10_000);
        frame(); // a title another test started is over
        class_156.stopMeasuringTime();
        try {
            class_3222 player = join("Traveller", 4);
            class_156.advanceMeasuringTime(100);
            assertTrue(frame().strings().stream().noneMatch(s -> s.startsWith("Now Entering")));
            player.setPosition(600.5, 64, 600.5);
            host.tick(100);
            frame(); // in the sync's millisecond: nothing faded in yet, but the title is not over
            class_156.advanceMeasuringTime(160);
            class_332 fadingIn = frame();
            class_332.DrawnText title = text(fadingIn, "Now Entering: Novice");
            // At 160 ms of the default 320 ms fade-in, alpha is 0x80, half of 0xFF. x centres the
            // 20 characters at 6 pixels each in 427, and y is the default title offset 34.
            assertEquals(0x80FFE9A8, title.color());
            assertEquals((427 - 20 * 6) / 2, title.screenX());
            assertEquals(34, title.screenY());
            assertEquals(0x64CFE6FF, text(fadingIn, "Lv.1 - 30").color());
            // At 2160 ms the title is in its 2200 ms hold at full alpha; at 3260 ms it is past 320
            // + 2200 + 700 = 3220 and gone.
            class_156.advanceMeasuringTime(2000);
            assertEquals(0xFFFFE9A8, text(frame(), "Now Entering").color());
            class_156.advanceMeasuringTime(1100);
            assertTrue(frame().strings().stream().noneMatch(s -> s.startsWith("Now Entering")));

            host.server.disconnect(player);
            host.client.leave();
            join("Returner", 4);
            class_156.advanceMeasuringTime(160);
            assertTrue(frame().strings().stream().noneMatch(s -> s.startsWith("Now Entering")), "the first sync after joining only records the tier");
        } finally {
            class_156.resumeMeasuringTime();
        }
    }
}
