/*
 * Checks start-up end to end on the host that StandInTest starts once for the class. It first
 * confirms what loading registered: the mod-menu integration, the open-config key binding, the
 * accessor interface on its target, and injected methods on each mixin target class. It then
 * starts a second server in its own subdirectory and captures standard error to find the
 * initialization line and the three written config files. Last, it types commands as a joined
 * player.
 */
package com.garnovel.worldology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.standin.ModLoader;
import com.garnovel.worldology.client.modmenu.WorldologyModMenuIntegration;
import com.garnovel.worldology.mixin.DoubleInventoryAccessor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1132;
import net.minecraft.class_1258;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1703;
import net.minecraft.class_1927;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J1: the mod loads through fabric.mod.json, its mixins apply, SERVER_STARTED loads the configs and logs; a typed command reaches it. */
class ModStartTest extends StandInTest {
    @Test
    void modLoadsFromFabricModJson() throws Exception {
        assertTrue(ModLoader.INSTANCE.modMenuApis().stream().anyMatch(api -> api instanceof WorldologyModMenuIntegration));
        assertTrue(KeyBindingHelper.keyBindings().stream().anyMatch(key -> key.translationKey().equals("key.garnovel_worldology.open_config")));
        assertTrue(DoubleInventoryAccessor.class.isAssignableFrom(class_1258.class));
        // Injected handlers keep their garnovel$ prefix, so any declared method containing it
        // shows that at least one of the mod's mixins was applied to that class.
        for (Class<?> target : List.of(class_1927.class, class_1588.class, class_1308.class, class_1542.class, class_1703.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("garnovel$")), target.getName());
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error goes to an auto-flushing buffer so the start-up log can be searched; the
        // finally block restores it even if start throws.
        System.setErr(new PrintStream(log, true));
        // A separate run directory keeps this server's config files apart from those of the host's
        // server.
        class_1132 server = new class_1132(runDirectory.resolve("second"));
        try {
            server.start();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Garnovel Worldology initialized."));
        // Each name must map to garnovel_worldology_<name>.properties under the second run
        // directory's config folder.
        for (String name : List.of("world", "mob", "exp")) {
            assertTrue(Files.exists(runDirectory.resolve("second/config/garnovel_worldology_" + name + ".properties")), name);
        }
        // Stopped only after the file checks, so a failed assertion above leaves this extra server
        // running.
        server.stop();
    }

    @Test
    void typedCommandReachesTheMod() {
        class_3222 player = join("Alex", 0);
        // A level-0 player can still run getlevel; a new player reports world level 1 (Novice).
        assertEquals(List.of("Alex: world level 1 (Novice)"), run(player, "worldology getlevel"));
        // An unknown subcommand fails command parsing, which answers with its standard first error
        // line.
        assertTrue(run(player, "worldology nosuch").get(0).startsWith("Incorrect argument for command"));
    }
}
