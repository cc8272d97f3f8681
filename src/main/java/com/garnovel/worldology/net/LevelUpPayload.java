/*
 * Carries a pair of integer levels from server to client as a custom payload under the level_up
 * identifier in this mod's namespace. CODEC writes from and then to as variable-length integers
 * and reads them back in that order.
 */
package com.garnovel.worldology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LevelUpPayload(int from, int to) implements class_8710 {
    public static final class_8710.class_9154<LevelUpPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("garnovel_worldology", "level_up"));
    public static final class_9139<class_9129, LevelUpPayload> CODEC =
            class_9139.method_56438(LevelUpPayload::write, LevelUpPayload::read);

    private static LevelUpPayload read(class_9129 buf) {
        // Java evaluates constructor arguments left to right, so the first value read becomes
        // from, mirroring write.
        return new LevelUpPayload(buf.method_10816(), buf.method_10816());
    }

    private void write(class_9129 buf) {
        buf.method_10804(from);
        buf.method_10804(to);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
