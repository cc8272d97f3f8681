/*
 * Drives the HUD keys through the client host and checks the HUD JSON file, the drawn HUD and the
 * WorldSyncPayloads the server sends the player. F8 toggles an edit mode whose held keys move,
 * scale and re-lock the HUD, and the changes are saved to the file. F9 resets and F7 reloads the
 * file, each bringing one more sync, and the client also asks again after 120 ticks. A bad file is
 * clamped, or if unreadable replaced in memory by defaults while the file stays as written.
 */
package com.garnovel.worldology.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.net.WorldSyncPayload;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J48 keys and automatic resync, J49 the HUD config file. */
class KeysTest extends ClientTest {
    /**
     * Key codes passed to press and hold.
     */
    static final int F7 = 296, F8 = 297, F9 = 298, F10 = 299;

    @AfterEach
    void restore() {
        host.client.method_1507(null);
        // F8 toggles, so it is pressed only while the edit banner shows; pressed otherwise, it
        // would turn edit mode on for the next test.
        if (frame().strings().contains("HUD Edit Mode")) press(F8);
        WorldologyHudConfig.live().reset();
        WorldologyHudConfig.live().save();
    }

    static JsonObject hudJson() throws Exception {
        return JsonParser.parseString(Files.readString(hudFile())).getAsJsonObject();
    }

    /**
     * Runs the server's pending tasks before counting, so a sync the client just asked for is
     * already among the payloads sent to the player.
     */
    static long syncs(class_3222 player) {
        host.server.runTasks();
        return ServerPlayNetworking.sentTo(player.method_5667()).stream().filter(p -> p instanceof WorldSyncPayload).count();
    }

    @Test
    void f8EditModeMovesScalesAndSavesTheHud() throws Exception {
        join("Editor", 4);
        press(F8);
        class_332 editing = frame();
        assertTrue(editing.strings().containsAll(List.of("HUD Edit Mode", "Arrows: move (Shift: faster)  +/-: scale  C: keep above chat")));
        assertTrue(editing.fills().stream().anyMatch(f -> f.border() && f.color() == 0xFF7FDBFF));
        hold(3, 262);      // right: 2 a tick
        hold(2, 340, 264); // shift + down: 10 a tick
        hold(4, 61);       // '=': +0.05 every second tick
        hold(1, 67);       // C: the chat lock flips
        // Worked from the defaults 8, 24 and 1.0: three ticks right give 8 + 3 × 2 = 14, two
        // Shift+Down ticks give 24 + 2 × 10 = 44, four ticks of '=' step twice to 1.1, and one
        // tick of C turns the lock off. The status text then sits at 44 − 20 × 1.1 = 22.
        JsonObject saved = hudJson();
        assertEquals(List.of(14, 44, false), List.of(saved.get("x").getAsInt(), saved.get("y").getAsInt(), saved.get("lockAboveChat").getAsBoolean()));
        assertEquals(1.1, saved.get("scale").getAsDouble(), 1e-5);
        class_332.DrawnText status = text(frame(), "World Lv.");
        assertEquals(List.of(14f, 22f), List.of(status.screenX(), Math.round(status.screenY() * 10) / 10f));
        press(F8);
        hold(3, 262);
        assertEquals(14, WorldologyHudConfig.live().x);
        assertTrue(frame().strings().stream().noneMatch("HUD Edit Mode"::equals));
    }

    @Test
    void f9ResetsF7ReloadsAndF10OpensTheConfig() throws Exception {
        class_3222 player = join("Keeper", 4);
        WorldologyHudConfig.live().x = 100;
        long before = syncs(player);
        press(F9);
        // F9 puts x back to its default 8 in memory and in the file, and sends one more sync.
        assertEquals(List.of(8, 8, before + 1), List.of(WorldologyHudConfig.live().x, hudJson().get("x").getAsInt(), syncs(player)));
        Files.writeString(hudFile(), "{\"x\": 50}");
        // A file holding only x is still read: F7 moves the status text to x 50.
        press(F7);
        assertEquals(List.of(50f, before + 2), List.of(text(frame(), "World Lv.").screenX(), syncs(player)));
        assertEquals(List.of("Worldology HUD reloaded.", "Worldology HUD reloaded."), strings(host.client.field_1724.actionBar()));
        press(F10);
        assertTrue(host.client.field_1755 instanceof WorldologyConfigScreen);
    }

    @Test
    void aStaleHudAsksTheServerAgain() {
        class_3222 player = join("Waiter", 4);
        long before = syncs(player);
        for (int i = 0; i < 119; i++) host.client.tick();
        assertEquals(before, syncs(player));
        host.client.tick();
        assertEquals(before + 1, syncs(player));
    }

    @Test
    void hudFileIsClampedAndKeptWhenBad() throws Exception {
        join("Tinkerer", 4);
        Files.writeString(hudFile(), "{\"x\": 30, \"scale\": 5, \"titleScale\": 0.1, \"titleFadeInMs\": -5, \"titleHoldMs\": 50, \"titleFadeOutMs\": 99999, \"titleAnchor\": \" \"}");
        press(F7);
        WorldologyHudConfig c = WorldologyHudConfig.live();
        // Worked: scale 5 becomes 2.5, titleScale 0.1 becomes 0.5, fade-in −5 becomes 0, hold 50
        // becomes 200, fade-out 99999 becomes 5000, a blank anchor becomes top_center, and y,
        // absent from the file, keeps its default 24.
        assertEquals(List.of(30, 24, 2.5f, 0.5f, 0, 200, 5000, "top_center"), List.of(c.x, c.y, c.scale, c.titleScale, c.titleFadeInMs, c.titleHoldMs, c.titleFadeOutMs, c.titleAnchor));
        assertEquals(2.5f, text(frame(), "World Lv.").matrix().m00());
        JsonObject defaults = JsonParser.parseString("{\"x\":8,\"y\":24,\"scale\":1.0,\"lockAboveChat\":true,\"titleEnabled\":true,\"titleAnchor\":\"top_center\",\"titleOffsetX\":0,"
                + "\"titleOffsetY\":34,\"titleScale\":1.0,\"titleFadeInMs\":320,\"titleHoldMs\":2200,\"titleFadeOutMs\":700,\"titleShowRange\":true}").getAsJsonObject();
        Files.writeString(hudFile(), "{\"x\": 30,");
        press(F7);
        assertEquals(List.of(8, "{\"x\": 30,"), List.of(WorldologyHudConfig.live().x, Files.readString(hudFile())), "defaults in use, the user's file kept");
        Files.delete(hudFile());
        press(F7);
        assertEquals(defaults, hudJson());
    }
}
