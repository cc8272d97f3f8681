package com.garnovel.worldology.mob;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.StandInTest;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Shared set-up for the mob tests: players placed away from the spawn safe zone, spawns, config edits, reset. */
abstract class MobTestBase extends StandInTest {
    static class_3218 overworld() {
        return host.server.method_30002();
    }

    /** An operator standing at (x, 64, z). */
    static class_3222 player(String name, int x, int z) {
        class_3222 player = join(name, 4);
        player.setPosition(x + 0.5, 64, z + 0.5);
        return player;
    }

    /** Spawns an entity at the block (x, y, z); ENTITY_LOAD fires inside. */
    static <T extends class_1297> T spawn(class_1299<T> type, class_3218 world, int x, int y, int z) {
        T entity = type.method_5883(world);
        entity.setPosition(x + 0.5, y, z + 0.5);
        world.method_8649(entity);
        return entity;
    }

    static Path mobConfig() {
        return host.server.method_3831().resolve("config/garnovel_worldology_mob.properties");
    }

    /** Adds lines to the mob config file and reloads it, as an operator would. */
    static void config(class_3222 op, String... lines) throws IOException {
        Files.writeString(mobConfig(), String.join("\n", lines) + "\n", StandardOpenOption.APPEND);
        run(op, "worldology reloadconfig");
    }

    static boolean hasTag(class_1297 entity, String prefix) {
        return entity.method_5752().stream().anyMatch(tag -> tag.startsWith("garnovel_worldology_" + prefix));
    }

    /** Elite and SUPER rolls are off unless a test turns them on, so stats stay predictable. */
    @BeforeEach
    void noRanks() throws IOException {
        Files.writeString(mobConfig(), "special_elite_chance_percent=0\nsuper_monster_chance_percent=0\n", StandardOpenOption.APPEND);
        WorldologyMobConfig.load(host.server);
    }

    @AfterEach
    void reset() throws IOException {
        for (class_3222 player : List.copyOf(host.server.method_3760().method_14571())) {
            host.server.disconnect(player);
        }
        for (class_3218 world : host.server.method_3738()) {
            List.copyOf(world.getEntities()).forEach(class_1297::method_31472);
            world.setTimeOfDay(1000);
        }
        Files.deleteIfExists(mobConfig());
        WorldologyMobConfig.load(host.server);
        GarnovelWorldologyMod.resetCleanupCountdowns();
        host.tick(1);
    }

    /** Spawns a world boss, brings the player to it and starts the fight by vote; returns the boss. */
    static class_1297 startBossFight(class_3222 player) {
        run(player, "worldology worldboss spawn");
        run(player, "worldology worldboss tp");
        run(player, "worldbossvote accept");
        host.tick(1);
        assertTrue(WorldBossManager.isCleanupSuspended());
        return player.method_51469().getEntities().stream()
                .filter(e -> e.method_5752().contains("garnovel_worldology_worldboss")).findFirst().orElseThrow();
    }

    /** The player kills the boss with one blow, which ends the fight. */
    static void endBossFight(class_3222 player, class_1297 boss) {
        player.method_5996(class_5134.field_23721).method_6192(1e9);
        player.attack(boss);
        host.tick(1);
        assertFalse(WorldBossManager.hasActiveBoss());
    }
}
