package com.garnovel.worldology.client;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.joml.Matrix4f;

/**
 * Level labels above other players, drawn the way vanilla nametags are. A player's label is
 * recognised by its translation key; season labels get an extra season tag line above.
 *
 * <p>Everything is an i18n key the client resolves itself. While acceleratedrendering is loaded,
 * its text rendering is switched to the vanilla pipeline while the labels draw.
 */
@Environment(EnvType.CLIENT)
public final class PlayerLabels {
    private static final String LABEL = "message.garnovel_worldology.hud.world_level_label";
    private static final String SEASON_LABEL = "message.garnovel_worldology.hud.world_level_label_season";

    private static final class_2561 SEASON_TAG =
        class_2561.method_43471("message.garnovel_worldology.hud.season_tag");

    private PlayerLabels() {
    }

    public static boolean isLabel(class_2561 text) {
        // Labels are told apart from ordinary names only by being a translatable with one of the
        // two keys.
        return text != null
            && text.method_10851() instanceof class_2588 content
            && (LABEL.equals(content.method_11022()) || SEASON_LABEL.equals(content.method_11022()));
    }

    /**
     * There is no null check because this is only reached after isLabel has passed.
     */
    private static boolean isSeasonLabel(class_2561 text) {
        return text.method_10851() instanceof class_2588 content
            && SEASON_LABEL.equals(content.method_11022());
    }

    /* acceleratedrendering's text rendering is switched to the vanilla pipeline around our
       drawing and reset afterwards. Reflection: the mod is optional. */
    private static final MethodHandle AR_VANILLA = acceleratedText("useVanillaPipeline");
    private static final MethodHandle AR_RESET = acceleratedText("resetPipeline");

    private static MethodHandle acceleratedText(String name) {
        // The loader check keeps the optional mod's classes from being looked up when it is
        // absent.
        if (!FabricLoader.getInstance().isModLoaded("acceleratedrendering")) return null;

        try {
            return MethodHandles.publicLookup().findStatic(
                Class.forName("com.github.argon4w.acceleratedrendering.features.text.AcceleratedTextRenderingFeature"),
                name, MethodType.methodType(void.class));
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // Switches only when a reset handle exists. vanilla is true only if the switch ran, so
            // a reset happens only after a successful switch.
            boolean vanilla = AR_RESET != null && call(AR_VANILLA);

            try {
                draw(context.matrixStack(), context.consumers(), context.camera(), context.tickCounter().method_60637(false));
            } finally {
                if (vanilla) call(AR_RESET);
            }
        });
    }

    /**
     * @return whether the handle was present and ran without throwing.
     */
    private static boolean call(MethodHandle handle) {
        // Throwable is caught because invokeExact declares it. Any failure counts as not run.
        try {
            if (handle == null) return false;
            handle.invokeExact();
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void draw(class_4587 matrices, class_4597 consumers, class_4184 camera, float tickDelta) {
        var client = class_310.method_1551();

        if (client.field_1687 == null || client.field_1724 == null || consumers == null || !class_310.method_1498()) {
            return;
        }

        var font = client.field_1772;
        class_243 eye = camera.method_19326();
        // The result is scaled to 0–255 and shifted into the alpha byte, with RGB left at 0.
        int background = (int) (client.field_1690.method_19343(0.25f) * 255.0f) << 24; // The nametag plate.

        for (class_742 other : client.field_1687.method_18456()) {
            class_2561 label = other.method_5797();

            // Skips the camera entity, any name that is not a level label, and two further
            // per-player conditions.
            if (other == client.method_1560() || !isLabel(label) || other.method_5756(client.field_1724) || other.method_5782()) {
                continue;
            }

            double range = other.method_21751() ? 32.0D : 64.0D; // Sneaking players are labelled at half range.

            // Squared distance is compared with range squared, avoiding a square root. 64 blocks
            // gives 4096.
            if (other.method_5858(client.field_1724) > range * range) {
                continue;
            }

            // The position is taken relative to the camera eye, so the translation below is
            // camera-relative.
            class_243 at = other.method_30950(tickDelta).method_1020(eye);

            matrices.method_22903();
            // Places the label 0.5 above the player's height.
            matrices.method_22904(at.field_1352, at.field_1351 + other.method_17682() + 0.5D, at.field_1350);
            matrices.method_22907(camera.method_23767()); // Always facing the camera, the way vanilla nametags do.
            matrices.method_22905(0.025F, -0.025F, 0.025F); // The standard entity-nametag scale, flipped upright.

            Matrix4f matrix = matrices.method_23760().method_23761();
            // Sneaking players' labels are never drawn through walls.
            boolean throughWalls = !other.method_21751();

            line(font, label, 0.0f, 0xFFFFFFFF, throughWalls, matrix, consumers, background);

            if (isSeasonLabel(label)) {
                // The season tag draws 10 units above the label line.
                line(font, SEASON_TAG, -10.0f, 0xFFFFAA00, throughWalls, matrix, consumers, background);
            }

            matrices.method_22909();
        }
    }

    private static void line(class_327 font, class_2561 text, float y, int color, boolean throughWalls,
                             Matrix4f matrix, class_4597 consumers, int background) {
        float x = -font.method_27525(text) / 2.0f;

        // Faint pass first (seen through walls when allowed), then the solid text on top.
        font.method_30882(text, x, y, (color & 0x00FFFFFF) | 0x20000000, false, matrix, consumers,
            throughWalls ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993,
            background, 0xF000F0);

        // The solid pass is only needed when the first pass used the see-through mode. Background
        // 0 keeps the plate from being drawn twice. The first pass uses alpha 0x20.
        if (throughWalls) {
            font.method_30882(text, x, y, color, false, matrix, consumers,
                class_327.class_6415.field_33993, 0, 0xF000F0);
        }
    }
}
