/*
 * Network payload carrying an integer amount and a detail string under the
 * garnovel_worldology:exp_popup id. CODEC sends encoding through write and decoding through read.
 */
package com.garnovel.worldology.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ExpPopupPayload(int amount, String detail) implements class_8710 {
    public static final class_8710.class_9154<ExpPopupPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("garnovel_worldology", "exp_popup"));
    public static final class_9139<class_9129, ExpPopupPayload> CODEC = class_9139.method_56438(
            (value, buf) -> value.write(buf),
            ExpPopupPayload::read
    );

    /**
     * Reads the int first and the string second, matching write's order; if either side changed
     * order alone, the bytes would be misread.
     */
    private static ExpPopupPayload read(class_9129 buf) {
        return new ExpPopupPayload(buf.readInt(), buf.method_19772());
    }

    private void write(class_9129 buf) {
        buf.method_53002(amount);
        buf.method_10814(detail);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
