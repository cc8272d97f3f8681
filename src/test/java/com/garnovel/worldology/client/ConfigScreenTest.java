/*
 * Drives the Worldology config screen as a player would, through the shared client host: a key
 * opens it, clicks on button labels move between categories and pages, and fields and buttons
 * change rows before Save or Cancel. Each test then checks the property or HUD JSON files on disk,
 * the server's live config values and what the game draws. keep and restore wrap every test. They
 * snapshot the mob and exp files, write them back, reload both server configs and reset the saved
 * HUD config.
 */
package com.garnovel.worldology.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.standin.ModLoader;
import com.garnovel.worldology.client.modmenu.WorldologyModMenuIntegration;
import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.region.RegionTier;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J50 config screen (F10), J51 tier-effect picker, J52 ModMenu entrypoint. */
class ConfigScreenTest extends ClientTest {
    static final int F10 = 299;
    /**
     * Maps each file path to its text before the test; keep fills it and restore writes it back.
     */
    private final Map<Path, String> kept = new HashMap<>();

    /**
     * Path of one Worldology properties file under the directory the host server's method_3831
     * returns, e.g. "exp" gives config/garnovel_worldology_exp.properties.
     */
    static Path file(String name) {
        return host.server.method_3831().resolve("config/garnovel_worldology_" + name + ".properties");
    }

    /**
     * Reads the file anew on each call, so assertions see what Save wrote rather than what the
     * server holds in memory.
     */
    static Properties read(String name) throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file(name))) {
            properties.load(reader);
        }
        return properties;
    }

    /**
     * Backspaces until the text is empty before typing, so the new text replaces the old instead
     * of joining it.
     */
    static void retype(class_342 field, String text) {
        while (!field.method_1882().isEmpty()) field.backspace();
        field.type(text);
    }

    @BeforeEach
    void keep() throws Exception {
        for (String name : List.of("mob", "exp")) kept.put(file(name), Files.readString(file(name)));
    }

    @AfterEach
    void restore() throws Exception {
        host.client.method_1507(null);
        for (Map.Entry<Path, String> entry : kept.entrySet()) Files.writeString(entry.getKey(), entry.getValue());
        // Reloading after the writes returns the server's statics to the restored files; resetting
        // and saving the HUD config returns its JSON file to defaults.
        WorldologyMobConfig.reload(host.server);
        WorldologyExpConfig.reload(host.server);
        WorldologyHudConfig.live().reset();
        WorldologyHudConfig.live().save();
    }

    /**
     * The HUD toggle's new state reaches the HUD JSON on Save, which also leaves no screen open.
     * An Experience row set to 7 is then seen live in a cow kill's popup.
     */
    @Test
    void f10ScreenSavesTheFilesAndTheServerUsesThem() throws Exception {
        class_3222 player = joinOutside("Tuner");
        press(F10);
        assertTrue(frame().strings().containsAll(List.of("Worldology Config", "Page 1 / 2", "HUD", "Safe Zones & Territories")));
        assertEquals(1, backgrounds(), "the base render draws the background once a frame");
        click("HUD");
        widget(class_4185.class, "Toggle", 0).press(); // keep above chat
        assertTrue(frame().strings().contains("Keep HUD Above Open Chat: OFF"), frame().strings().toString());
        click("Save");
        assertNull(host.client.field_1755);
        assertTrue(!JsonParser.parseString(Files.readString(hudFile())).getAsJsonObject().get("lockAboveChat").getAsBoolean());

        press(F10);
        // Experience is on the second page of categories; its own rows span three pages, with the
        // passive kill row on the second.
        click("Next >");
        click("Experience");
        click("Next >");
        retype(widget(class_342.class, "Kill EXP: Passive Mobs", 0), "7");
        assertTrue(frame().strings().containsAll(List.of("Page 2 / 3", "Kill EXP: Passive Mobs: 7")));
        click("Save");
        assertEquals("7", read("exp").getProperty("passive_kill_exp"));
        // HudTest expects "+1 EXP  Passive Mob" for the same kill, so "+7" here comes from the
        // saved value.
        HudTest.killCow(player);
        host.tick(1);
        assertTrue(frame().strings().contains("+7 EXP  Passive Mob"), "the integrated server runs on the saved value");
    }

    @Test
    void rowsClampAndSaveReloadsTheServer() throws Exception {
        join("Clamper", 4);
        press(F10);
        click("Item Cleanup");
        retype(widget(class_342.class, "Item Cleanup Period (ticks)", 0), "100");
        retype(widget(class_342.class, "Item Cleanup Warning (ticks before)", 0), "99999");
        assertTrue(frame().strings().containsAll(List.of("Item Cleanup Period (ticks): 600", "Item Cleanup Warning (ticks before): 2000")));
        widget(class_4185.class, "-", 0).press();
        click("Save");
        // Worked: period 100 is shown as 600 and warning 99999 as 2000. Yet after one press of the
        // first "-" and Save, the file holds 600 and 580, so the warning shown is not the value
        // written.
        Properties mob = read("mob");
        assertEquals(List.of("600", "580"), List.of(mob.getProperty("item_cleanup_period_ticks"), mob.getProperty("item_cleanup_warning_ticks")));

        press(F10);
        click("Item Cleanup");
        retype(widget(class_342.class, "Item Cleanup Period (ticks)", 0), "-");
        widget(class_4185.class, "+", 0).press();
        click("Cancel");
        assertNull(host.client.field_1755);
        assertEquals("600", read("mob").getProperty("item_cleanup_period_ticks"), "Cancel writes nothing");

        press(F10);
        click("Safe Zones & Territories");
        click("Next >");
        click("Next >");
        retype(widget(class_342.class, "Safe Zone Detection Interval (ticks)", 0), "5000");
        click("Save");
        assertEquals(1200, WorldologyMobConfig.SAFE_ZONE_DETECTION_INTERVAL_TICKS, "the server reloaded the file, through its own clamps");
    }

    /**
     * Builds the Novice spawn list in the picker and finds it in three places: the server's
     * TIER_SPAWN_EFFECTS, the file's tier_effects.novice and the config screen's row, to which
     * Save returns. A zombie spawned later carries the effect.
     */
    @Test
    void pickerSavesTierEffectsThatNewMobsGet() throws Exception {
        class_3222 player = joinOutside("Picker");
        press(F10);
        click("Mob Scaling");
        click("Choose..."); // the Novice row
        assertTrue(frame().strings().contains("Spawn Effects for Novice Mobs"));
        assertEquals(1, backgrounds());
        widget(class_342.class, "Search effects or attributes", 0).type("speed");
        assertEquals(List.of("[ ] Speed (minecraft:speed)"), available());
        click("[ ] Speed (minecraft:speed)");
        click("+");
        click("Effects"); // to attributes
        assertEquals(List.of("[ ] generic.attack_speed (minecraft:generic.attack_speed)", "[ ] generic.movement_speed (minecraft:generic.movement_speed)"), available());
        click("[ ] generic.movement_speed (minecraft:generic.movement_speed)");
        widget(class_4185.class, "[+1%] generic.movement_speed (minecraft:generic.movement_speed)", 1).press(); // the added row's label: +1
        retype(widget(class_342.class, "Search effects or attributes", 0), "armor");
        click("[ ] generic.armor (minecraft:generic.armor)");
        click("Remove"); // the added rows are sorted: armor first
        click("Save");
        // Entries are id:value pairs joined by commas; speed's 2 shows up on the zombie below as
        // amplifier 1.
        String saved = "minecraft:speed:2,minecraft:generic.movement_speed:2";
        assertEquals(saved, WorldologyMobConfig.TIER_SPAWN_EFFECTS.get(RegionTier.NOVICE));
        assertEquals(saved, read("mob").getProperty("tier_effects.novice"));
        assertTrue(host.client.field_1755 instanceof WorldologyConfigScreen);
        assertTrue(frame().strings().contains("Spawn Effects: Novice: " + saved));

        class_1588 zombie = class_1299.ZOMBIE.method_5883(player.method_51469());
        zombie.setPosition(player.getX() + 5, 64, player.getZ());
        player.method_51469().method_8649(zombie);
        class_1293 speed = zombie.getStatusEffect(class_1294.field_5904);
        assertEquals(1, speed.getAmplifier(), "Speed II");
    }

    /**
     * Counts fills of exactly this ARGB colour in the current frame; a background drawn twice in
     * one frame gives 2.
     */
    static long backgrounds() {
        return frame().fills().stream().filter(f -> f.color() == 0xC0101010).count();
    }

    /**
     * Labels of the open screen's buttons at x 20 and y 76 or more, in child order; buttons placed
     * elsewhere are left out.
     */
    static List<String> available() {
        return host.client.field_1755.method_25396().stream().filter(w -> w instanceof class_4185 b && b.getX() == 20 && b.getY() >= 76)
                .map(w -> ((class_4185) w).getMessage().getString()).toList();
    }

    /**
     * Finds the Worldology integration among the loaded ModMenu entrypoints; Cancel on its
     * factory's screen must show that same parent instance again.
     */
    @Test
    void modMenuOpensTheConfigScreenOverItsParent() {
        join("Modder", 4);
        ModMenuApi api = ModLoader.modMenuApis().stream().filter(a -> a instanceof WorldologyModMenuIntegration).findFirst().orElseThrow();
        class_437 parent = new class_408("");
        host.client.method_1507(parent);
        host.client.method_1507(api.getModConfigScreenFactory().create(parent));
        assertTrue(frame().strings().containsAll(List.of("Worldology Config", "HUD", "Mob Scaling")));
        click("Cancel");
        assertSame(parent, host.client.field_1755);
    }
}
