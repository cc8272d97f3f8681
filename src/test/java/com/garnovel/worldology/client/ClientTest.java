package com.garnovel.worldology.client;

import com.garnovel.worldology.StandInTest;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_339;

/** The stand-in client as the joined player sees it: frames, key presses and the widgets of the open screen. */
abstract class ClientTest extends StandInTest {
    /** Joins and walks out of the spawn safe zone onto Novice plains; the next periodic check syncs the HUD. */
    static class_3222 joinOutside(String name) {
        class_3222 player = join(name, 4);
        player.setPosition(600.5, 64, 600.5);
        host.tick(100);
        return player;
    }

    static class_332 frame() {
        return host.client.renderFrame();
    }

    /** The HUD's lines: from its status line on (the title and level-up overlays draw before it). */
    static List<String> hud() {
        List<String> all = frame().strings();
        int start = 0;
        while (start < all.size() && !all.get(start).startsWith("World Lv.")) start++;
        return all.subList(start, all.size()).stream().filter(s -> !s.matches("\\+\\d+ EXP.*")).toList();
    }

    static class_332.DrawnText text(class_332 frame, String prefix) {
        return frame.texts().stream().filter(t -> t.text().startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError("no " + prefix + " in " + frame.strings()));
    }

    /** A key pressed and released, then one tick. */
    static void press(int key) {
        host.client.pressKey(key);
        host.client.releaseKey(key);
        host.tick(1);
    }

    /** Holds keys down for some ticks. */
    static void hold(int ticks, int... keys) {
        for (int key : keys) host.client.pressKey(key);
        host.tick(ticks);
        for (int key : keys) host.client.releaseKey(key);
    }

    /** The open screen's widget of this type whose message reads so (the index-th of them). */
    static <T extends class_339> T widget(Class<T> type, String message, int index) {
        List<T> found = host.client.field_1755.method_25396().stream().filter(type::isInstance).map(type::cast)
                .filter(w -> w.getMessage().getString().equals(message)).toList();
        if (found.size() <= index) throw new AssertionError("no " + message + " in " + host.client.field_1755.method_25396());
        return found.get(index);
    }

    static void click(String button) {
        widget(net.minecraft.class_4185.class, button, 0).press();
    }

    /** Where the mod keeps the HUD file (fixed when the client first loaded, as Fabric's config dir is). */
    static Path hudFile() throws Exception {
        Field path = WorldologyHudConfig.class.getDeclaredField("PATH");
        path.setAccessible(true);
        Path file = (Path) path.get(null);
        Files.createDirectories(file.getParent()); // an earlier test class's run directory may be gone
        return file;
    }
}
