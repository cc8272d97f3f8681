package com.garnovel.worldology.progress;

import com.garnovel.worldology.net.LevelUpPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Decides when a player has gained a level since the last check and notifies them.
 * The first check for a player only records the level.
 */
public final class LevelUpNotice {
    /** Last level seen per player. */
    private static final Map<UUID, Integer> SHOWN = new HashMap<>();

    private LevelUpNotice() {
    }

    /**
     * The put runs before the comparison, so the stored level always becomes the current one. The
     * first check and any drop in level only record it.
     */
    public static void check(class_3222 player, PlayerProgress progress) {
        int level = progress.getLevel();
        Integer shown = SHOWN.put(player.method_5667(), level);
        if (shown == null || level <= shown) {
            return;
        }
        if (ServerPlayNetworking.canSend(player, LevelUpPayload.ID)) {
            ServerPlayNetworking.send(player, new LevelUpPayload(shown, level));
        } else {
            // Client cannot receive the payload: fall back to the chat line.
            player.method_7353(class_2561.method_43469("text.garnovel_worldology.rankup", progress.getTier().displayName()), false);
        }
    }

    /**
     * After this, the next check for the player only records the level again.
     */
    public static void forget(UUID player) {
        SHOWN.remove(player);
    }
}
