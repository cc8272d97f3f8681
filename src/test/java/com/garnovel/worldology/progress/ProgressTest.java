package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garnovel.worldology.StandInTest;
import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.net.TextWire;
import com.garnovel.worldology.net.WorldSyncPayload;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;

/** Shared moves for the progression jobs: spawning, killing, reading progress and payloads; configs restored. */
abstract class ProgressTest extends StandInTest {
    @AfterEach
    void restoreConfigs() {
        WorldologyWorldConfig.reload(host.server);
        WorldologyMobConfig.reload(host.server);
        WorldologyExpConfig.reload(host.server);
    }

    static class_3218 overworld() {
        return host.server.method_30002();
    }

    static class_3218 nether() {
        return host.server.method_3847(class_1937.field_25180);
    }

    /** No x2/x5 exp rolls and no elite or SUPER mobs. */
    static void noLuck() {
        WorldologyExpConfig.DOUBLE_EXP_CHANCE = WorldologyExpConfig.FIVEFOLD_EXP_CHANCE = 0;
        WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT = WorldologyMobConfig.SUPER_MONSTER_CHANCE_PERCENT = 0;
    }

    /** One text field of the last HUD sync sent to the player, line by line. */
    static List<String> hudLines(class_3222 player, Function<WorldSyncPayload, String> field) {
        return Arrays.stream(field.apply(sent(player, WorldSyncPayload.class).getLast()).split("\n"))
                .map(line -> TextWire.decode(line, player.method_56673()).getString()).toList();
    }

    /** Spawns an entity (fires ENTITY_LOAD) on the ground at x, z. */
    static <T extends class_1297> T spawn(class_1299<T> type, class_3218 world, double x, double z) {
        T entity = type.method_5883(world);
        entity.setPosition(x, 64, z);
        world.method_8649(entity);
        return entity;
    }

    /** The player kills a freshly spawned mob of the type with one blow. */
    static <T extends class_1309> T kill(class_3222 player, class_1299<T> type, class_3218 world, double x, double z) {
        T mob = spawn(type, world, x, z);
        mob.method_5643(player.method_48923().playerAttack(player), 100000f);
        return mob;
    }

    /** The player types the command and sees exactly these chat lines. */
    static void expect(class_3222 player, String command, String... lines) {
        assertEquals(List.of(lines), run(player, command));
    }

    static PlayerProgress progress(class_3222 player) {
        return WorldProgressState.get(host.server).getOrCreate(player.method_5667());
    }

    static <T> List<T> sent(class_3222 player, Class<T> type) {
        return ServerPlayNetworking.sentTo(player.method_5667()).stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Ticks until the server tick count is a multiple of n. */
    static void tickTo(int n) {
        do host.tick(1); while (host.server.method_3780() % n != 0);
    }
}
