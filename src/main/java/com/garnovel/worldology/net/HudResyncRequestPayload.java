/*
 * Request payload with no fields, sent under the garnovel_worldology:hud_resync_request id, so
 * only its arrival carries meaning.
 */
package com.garnovel.worldology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HudResyncRequestPayload() implements class_8710 {
    public static final class_8710.class_9154<HudResyncRequestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_worldology", "hud_resync_request"));
    /**
     * With no fields to encode, the codec is built from one shared instance rather than a read and
     * write pair.
     */
    public static final class_9139<class_9129, HudResyncRequestPayload> CODEC = class_9139.method_56431(new HudResyncRequestPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
