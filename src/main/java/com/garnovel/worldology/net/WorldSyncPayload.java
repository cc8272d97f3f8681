/*
 * Twelve-field snapshot sent under the garnovel_worldology:hud_sync id: region tier, biome, region
 * bounds, world level, experience progress, global override, exploration mode and quest texts.
 * CODEC hands encoding to write and decoding to read, which must agree field by field.
 */
package com.garnovel.worldology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record WorldSyncPayload(
        String regionTier,
        String biomeId,
        int regionMin,
        int regionMax,
        int worldLevel,
        int exp,
        int nextExp,
        String globalOverride,
        String explorationMode,
        boolean questRequired,
        String questSummary,
        String objectiveSummary
) implements class_8710 {
    public static final class_8710.class_9154<WorldSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_worldology", "hud_sync"));

    public static final class_9139<class_9129, WorldSyncPayload> CODEC = class_9139.method_56438(
            (value, buf) -> value.write(buf),
            WorldSyncPayload::read
    );

    /**
     * Builds the record by position, so the read calls must follow the component order: two
     * strings, five ints, two strings, a boolean, then two strings.
     */
    private static WorldSyncPayload read(class_9129 buf) {
        return new WorldSyncPayload(
                buf.method_19772(),
                buf.method_19772(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.method_19772(),
                buf.method_19772(),
                buf.readBoolean(),
                buf.method_19772(),
                buf.method_19772()
        );
    }

    /**
     * Writes in exactly the order read uses, so a new field must go in at the same position here,
     * in read and in the record header.
     */
    private void write(class_9129 buf) {
        buf.method_10814(regionTier);
        buf.method_10814(biomeId);
        buf.method_53002(regionMin);
        buf.method_53002(regionMax);
        buf.method_53002(worldLevel);
        buf.method_53002(exp);
        buf.method_53002(nextExp);
        buf.method_10814(globalOverride);
        buf.method_10814(explorationMode);
        buf.method_52964(questRequired);
        buf.method_10814(questSummary);
        buf.method_10814(objectiveSummary);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
