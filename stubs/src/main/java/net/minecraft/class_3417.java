// Stand-in for Minecraft's SoundEvents (sound/SoundEvents), for the stand-in host.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = of("entity.player.levelup"); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
