/*
 * Checks the HUD status lines, EXP popups and bar, and player name labels as the client host draws
 * them after server-side actions. Each test joins a player and acts through commands, kills or
 * moves. It advances ticks, then reads the rendered frame's strings, texts and fills, or the
 * labels collected by field_1772. restore puts back the live HUD config, the field_1842 option,
 * the open screen and the 427 by 240 window that the pixel positions assume. killCow is also used
 * by ConfigScreenTest.
 */
package com.garnovel.worldology.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_408;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J43 HUD, J44 exp popups and J47 player labels as the server's payloads and names reach the client. */
class HudTest extends ClientTest {
    /**
     * Resets the HUD config in memory only; hudIsKeptOnScreen changes x, y, scale and
     * lockAboveChat without saving, and the window it resizes is set back here.
     */
    @AfterEach
    void restore() {
        WorldologyHudConfig.live().reset();
        host.client.field_1690.field_1842 = false;
        host.client.method_1507(null);
        host.client.resize(427, 240);
    }

    /**
     * Adds a cow one block east of the player and deals it 100 damage as the player's attack,
     * enough to kill it, so the kill counts as the player's and earns passive-mob EXP.
     */
    static void killCow(class_3222 player) {
        class_1296 cow = class_1299.COW.method_5883(player.method_51469());
        cow.setPosition(player.getX() + 1, 64, player.getZ());
        player.method_51469().method_8649(cow);
        cow.method_5643(player.method_51469().method_48963().playerAttack(player), 100);
    }

    @Test
    void hudShowsTheSyncedProgress() {
        class_3222 player = join("Reader", 4);
        assertEquals(List.of("World Lv.1 Novice | Safe Area", "Area: [安全區域]", "EXP 0 / 30 | Mode: Restricted"), hud());
        run(player, "worldology setlevel 150");
        run(player, "worldology global hero");
        player.setPosition(600.5, 64, 600.5);
        host.tick(100);
        List<String> lines = hud();
        // The lines are captured before the global tier goes back to novice and asserted only
        // after, so a failing assertion cannot leave the hero tier set for later tests.
        run(player, "worldology global novice");
        assertEquals(List.of("World Lv.150 Veteran | Region Lv.1-100", "Area: minecraft:plains",
                "Ascension quest required | Mode: Restricted | World Tier: Hero", "Lord Ascension Quest"), lines.subList(0, 4));
        assertTrue(lines.get(lines.size() - 3).startsWith("Daily: ") && lines.get(lines.size() - 1).startsWith("Weekly: "), lines.toString());
        // With field_1842 set, the client draws no strings at all, the HUD included.
        host.client.field_1690.field_1842 = true;
        assertTrue(frame().strings().isEmpty());
    }

    @Test
    void killsPopUpExpAndFillTheBar() {
        class_3222 player = joinOutside("Herder");
        killCow(player);
        host.tick(4);
        killCow(player);
        host.tick(1);
        List<class_332.DrawnText> popups = frame().texts().stream().filter(t -> t.text().equals("+1 EXP  Passive Mob")).toList();
        assertEquals(2, popups.size());
        // centre 213,120: the older popup (age 5) 5 up from 114, the newer (age 1) one row of 12 above, plus 1
        assertEquals(List.of(277f, 109f, 277f, 101f), List.of(popups.get(0).screenX(), popups.get(0).screenY(), popups.get(1).screenX(), popups.get(1).screenY()));
        host.tick(100);
        class_332 later = frame();
        assertTrue(later.strings().stream().noneMatch(s -> s.endsWith("Passive Mob")), later.strings().toString());
        assertTrue(hud().contains("EXP 2 / 30 | Mode: Restricted"));
        // The bar width is 2 * 182 / 30 in integer arithmetic, 364 / 30 = 12 pixels for 2 of 30
        // EXP, with its bottom edge at 6.
        assertTrue(later.fills().stream().anyMatch(f -> f.x2() == 2 * 182 / 30 && f.y2() == 6 && f.color() == 0xFF45C46B), "bar filled 2/30");
    }

    @Test
    void popupsAgeOutOver28Ticks() {
        class_3222 player = joinOutside("Ager");
        killCow(player);
        host.tick(14);
        class_332.DrawnText half = text(frame(), "+1 EXP");
        // Half of the 28-tick life: alpha is 127 of 255, and the popup has risen one pixel per
        // tick, 14 above its start at 114.
        assertEquals(List.of(127, 114f - 14), List.of(half.color() >>> 24, half.screenY()));
        host.tick(14);
        assertEquals(4, text(frame(), "+1 EXP").color() >>> 24, "the faintest alpha the text renderer does not draw opaque");
        host.tick(1);
        assertTrue(frame().strings().stream().noneMatch(s -> s.startsWith("+1 EXP")));
    }

    /**
     * Only the player 3 blocks away is labelled, drawn once faint and once solid in two layers;
     * the one 70 blocks away never is. After a rename and sneaking, the label shows tier, level
     * and a season tag in one faint pass. Moving the sneaking player to 40 blocks removes both.
     */
    @Test
    void labelsFloatAboveOtherPlayers() {
        class_3222 me = joinOutside("Watcher");
        me.setPosition(3000.5, 64, 600.5); // away from the players of the other tests
        class_3222 near = host.server.connect("Neighbour");
        class_3222 far = host.server.connect("Stranger");
        near.setPosition(me.getX() + 3, 64, me.getZ());
        far.setPosition(me.getX() + 70, 64, me.getZ());
        host.tick(20);
        frame();
        // Labels are read from field_1772's texts after frame() has rendered, not from the frame's
        // own text list.
        List<class_332.DrawnText> labels = host.client.field_1772.texts();
        assertEquals(List.of("[Novice Lv.1] Neighbour", "[Novice Lv.1] Neighbour"), labels.stream().map(class_332.DrawnText::text).toList());
        class_332.DrawnText faint = labels.get(0), solid = labels.get(1);
        assertEquals(List.of(0x20FFFFFF, class_327.class_6415.field_33994, 0xFFFFFFFF, class_327.class_6415.field_33993), List.of(faint.color(), faint.layer(), solid.color(), solid.layer()));
        // 3 east of the camera, whose eyes are 1.62 up; the label is 0.5 over the 1.8 tall player
        Vector3f at = solid.matrix().transformPosition(new Vector3f());
        // 0.5 + 1.8 − 1.62 = 0.68; y is rounded to hundredths so float error in the matrix cannot
        // fail the check.
        assertEquals(List.of(3f, 0.68f, 0f), List.of(at.x, Math.round(at.y * 100) / 100f, at.z));

        near.setSneaking(true);
        near.method_5665(class_2561.method_43469("message.garnovel_worldology.hud.world_level_label_season", class_2561.method_43471("tier.garnovel_worldology.hero"), 80, "Neighbour"));
        host.client.tick(); // the client world mirrors the name (a server tick could refresh it first)
        frame();
        assertEquals(List.of("[Hero Lv.80] Neighbour", "Season Character"), host.client.field_1772.texts().stream().map(class_332.DrawnText::text).toList());
        class_332.DrawnText tag = host.client.field_1772.texts().get(1);
        // sneaking, as vanilla name tags: one faint pass, not through walls; the gold season tag one line up
        assertEquals(List.of(0x20FFAA00, -10f, class_327.class_6415.field_33993), List.of(tag.color(), tag.y(), tag.layer()));
        near.setPosition(me.getX() + 40, 64, me.getZ());
        host.client.tick();
        frame();
        assertTrue(host.client.field_1772.texts().isEmpty(), "a sneaking player is labelled within 32 blocks only");
        host.server.disconnect(near);
        host.server.disconnect(far);
    }

    /**
     * The 182 by 46 area is held 4 pixels inside the window, and each expected y is the clamped
     * position minus 20, or 40 at scale 2. Worked: x 5000 gives 427 − 182 − 4 = 241. At scale 2
     * the area is 364 by 92. With chat open and the lock on, y is 240 − 46 − 170 − 20 = 4. A
     * window 150 wide, narrower than the area, pins x to 4.
     */
    @Test
    void hudIsKeptOnScreen() {
        join("Placer", 4);
        WorldologyHudConfig config = WorldologyHudConfig.live();
        config.x = 5000;
        config.y = 5000;
        assertEquals(List.of(427f - 182 - 4, 240f - 46 - 4 - 20), status());
        config.x = -50;
        config.y = -50;
        assertEquals(List.of(4f, 4f - 20), status());
        config.scale = 2;
        config.x = 5000;
        config.y = 5000;
        assertEquals(List.of(427f - 364 - 4, 240f - 92 - 4 - 40), status());
        config.scale = 1;
        host.client.method_1507(new class_408(""));
        assertEquals(List.of(241f, 240f - 46 - 170 - 20), status(), "kept above the open chat");
        config.lockAboveChat = false;
        assertEquals(List.of(241f, 190f - 20), status());
        host.client.resize(150, 240);
        assertEquals(4f, status().get(0), "wider than the screen: pinned left");
    }

    static List<Float> status() {
        class_332.DrawnText status = text(frame(), "World Lv.");
        return List.of(status.screenX(), status.screenY());
    }
}
