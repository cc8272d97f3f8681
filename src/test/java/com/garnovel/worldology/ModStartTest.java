package com.garnovel.worldology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.standin.ModLoader;
import com.garnovel.worldology.client.modmenu.WorldologyModMenuIntegration;
import com.garnovel.worldology.mixin.DoubleInventoryAccessor;
import java.nio.file.Files;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1258;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J1: the mod loads through fabric.mod.json, its mixins apply, SERVER_STARTED writes the configs; a typed command reaches it. */
class ModStartTest extends StandInTest {
    @Test
    void modLoadsFromFabricModJson() throws Exception {
        assertTrue(ModLoader.INSTANCE.modMenuApis().stream().anyMatch(api -> api instanceof WorldologyModMenuIntegration));
        assertTrue(KeyBindingHelper.keyBindings().stream().anyMatch(key -> key.translationKey().equals("key.garnovel_worldology.open_config")));
        ChestBlockEntity first = new ChestBlockEntity(new class_2338(0, 64, 0));
        assertSame(first, ((DoubleInventoryAccessor) new class_1258(first, new ChestBlockEntity(new class_2338(1, 64, 0)))).garnovel$first());
        for (String name : List.of("world", "mob", "exp")) {
            assertTrue(Files.exists(runDirectory.resolve("config/garnovel_worldology_" + name + ".properties")), name);
        }
    }

    @Test
    void typedCommandReachesTheMod() {
        class_3222 player = join("Alex", 0);
        assertEquals(List.of("Alex: world level 1 (Novice)"), run(player, "worldology getlevel"));
        assertTrue(run(player, "worldology nosuch").get(0).startsWith("Incorrect argument for command"));
    }
}
