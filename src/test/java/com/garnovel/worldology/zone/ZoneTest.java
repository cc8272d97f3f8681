package com.garnovel.worldology.zone;

import com.garnovel.worldology.StandInTest;
import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;

/** Shared moves for the zone tests: blocks, entities and players placed by hand, clicked chat links; reset after each. */
abstract class ZoneTest extends StandInTest {
    @AfterEach
    void reset() {
        for (class_3222 player : List.copyOf(host.server.method_3760().method_14571())) {
            host.server.disconnect(player);
        }
        WorldologyMobConfig.reload(host.server);
        WorldologyExpConfig.reload(host.server);
    }

    static class_3218 world() {
        return host.server.method_30002();
    }

    static void put(int x, int y, int z, class_2248 block) {
        world().setBlockState(new class_2338(x, y, z), block.getDefaultState());
    }

    /** Stands the entity on the ground (y 64) in the middle of the column. */
    static <T extends class_1297> T at(T entity, int x, int z) {
        entity.method_5808(x + 0.5, 64, z + 0.5, 0, 0);
        return entity;
    }

    /** Creates the entity there and spawns it (ENTITY_LOAD fires). */
    static <T extends class_1297> T spawn(class_1299<T> type, int x, int z) {
        T entity = at(type.method_5883(world()), x, z);
        world().method_8649(entity);
        return entity;
    }

    static String last(List<class_2561> lines) {
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1).getString();
    }

    static class_2561 lastLine(class_3222 player) {
        return player.chat().get(player.chat().size() - 1);
    }

    /** The commands behind the clickable parts of a chat line. */
    static List<String> clicks(class_2561 text) {
        List<String> found = new ArrayList<>();
        if (text.getStyle().clickEvent() != null) {
            found.add(text.getStyle().clickEvent().getValue());
        }
        text.getSiblings().forEach(sibling -> found.addAll(clicks(sibling)));
        return found;
    }
}
