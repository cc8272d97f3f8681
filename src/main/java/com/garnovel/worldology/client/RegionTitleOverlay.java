package com.garnovel.worldology.client;

import com.garnovel.worldology.net.WorldSyncPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/** Fade-in/hold/out title for the HUD region, driven by sync payloads carrying the current tier/range. Triggered only on a tier change, so normal level-ups (where tier is unchanged) don't spawn it. */
@Environment(EnvType.CLIENT)
public final class RegionTitleOverlay {
    private static String shownTier;
    private static class_2561 title = class_2561.method_43473();
    private static class_2561 subtitle = class_2561.method_43473();
    private static long startedAt;

    private RegionTitleOverlay() { }

    public static void onSync(WorldSyncPayload payload) {
        if (payload == null) return;
        String tier = payload.regionTier();
        if (tier == null || tier.isBlank()) return;

        // The first sync only records the tier and never shows a title.
        boolean firstSync = shownTier == null;
        boolean changed = !tier.equals(shownTier);
        // The tier is recorded before the config check, so a change seen while titles are disabled
        // is consumed rather than shown later.
        shownTier = tier;
        if (firstSync || !changed) return; // already shown for this tier OR very-first-sync without actual transition

        WorldologyHudConfig cfg = WorldologyHudConfig.live();
        if (cfg == null || !cfg.titleEnabled) return; // disabled, wait for next transition

        title = class_2561.method_43469("hud.garnovel_worldology.entering_region", class_2561.method_43471(tier));
        subtitle = cfg.titleShowRange
            ? class_2561.method_43469("hud.garnovel_worldology.entering_range", payload.regionMin(), payload.regionMax())
            : class_2561.method_43473();
        // A non-zero startedAt marks an active title. render sets it back to 0 once the alpha
        // reaches 0.
        startedAt = class_156.method_658();
    }

    /** Forgets the shown tier and any active title; the next sync only records its tier. */
    public static void reset() {
        shownTier = null;
        // Leaves the title and subtitle text in place. They are only drawn again after onSync
        // replaces them.
        startedAt = 0L;
    }

    public static void render(class_332 context, class_310 client) {
        WorldologyHudConfig cfg = WorldologyHudConfig.live();
        if (cfg == null || !cfg.titleEnabled || startedAt == 0L) return; // disabled or no active toast

        long age = class_156.method_658() - startedAt;
        float alpha = alphaAt(age, cfg);
        if (alpha <= 0) { // not yet faded in at age 0; after that fully expired, skip even rendering
            if (age > 0) startedAt = 0L;
            return;
        }

        int screenW = context.method_51421();
        int screenH = context.method_51443();

        // Scale the entire title so the saved scale setting applies; layout happens in scaled coordinates.
        float s = Math.max(0.5f, Math.min(3.0f, cfg.titleScale));
        var matrices = context.method_51448();
        matrices.method_22903();
        // 400 lifts us above hud/crosshair z so you always see the toast.
        matrices.method_46416(0, 0, 400.0f);
        matrices.method_22905(s, s, 1.0f);
        // The try/finally guarantees the pushed matrix is popped.
        try {
        // Layout reference space (scaled). scw/sch = screen dimensions IN scaled coordinates.
        int scw = Math.round(screenW / s), sch = Math.round(screenH / s);

        int scaledY = anchorY(cfg.titleAnchor, sch) + cfg.titleOffsetY;
        int titleW = client.field_1772.method_27525(title);
        int scaledX = anchorX(cfg.titleAnchor, scw, titleW) + cfg.titleOffsetX;
        int tint = 0x00FFE9A8; // warm gold tint
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        context.method_27535(client.field_1772, title, scaledX, scaledY, (a << 24) | tint);

        if (!subtitle.getString().isBlank()) {
            int subW = client.field_1772.method_27525(subtitle);
            int subX = anchorX(cfg.titleAnchor, scw, subW) + cfg.titleOffsetX;
            int subColor = 0x00CFE6FF; // cool pale-blue subtitle
            // Subtitle alpha tops out at 200 of 255, about 78% of the title's.
            int sa = Math.max(0, Math.min(255, Math.round(alpha * 200))); // subtitle slightly dimmer than title
            context.method_27535(client.field_1772, subtitle, subX, scaledY + 13, (sa << 24) | subColor);
        }
        } finally {
            matrices.method_22909();
        }
    }

    private static float alphaAt(long age, WorldologyHudConfig cfg) {
        // Negative durations count as 0.
        int fadeIn = Math.max(0, cfg.titleFadeInMs);
        int hold = Math.max(0, cfg.titleHoldMs);
        int fadeOut = Math.max(0, cfg.titleFadeOutMs);
        if (age < 0) return 0f;
        // A fade-in of 0 gives full alpha at once. Otherwise 150 of 300 ms gives 0.5.
        if (age < fadeIn) return fadeIn == 0 ? 1f : age / (float) fadeIn;
        if (age < fadeIn + hold) return 1f;
        long into = age - fadeIn - hold;
        // A fade-out of 0 ends the title as soon as the hold is over.
        if (into < fadeOut) return fadeOut == 0 ? 0f : 1f - into / (float) fadeOut;
        return 0f;
    }

    private static int anchorX(String anchor, int screenW, int textW) {
        if (anchor == null) return (screenW - textW) / 2;
        // Only the suffix is checked, so any "*_left" anchor aligns left.
        if (anchor.endsWith("_left")) return 8;
        if (anchor.endsWith("_right")) return screenW - textW - 8;
        return (screenW - textW) / 2; // _center (and the bare "center" default)
    }

    private static int anchorY(String anchor, int screenH) {
        if (anchor == null) return screenH / 4; // no anchor: a quarter down the screen
        if (anchor.startsWith("top")) return 0;
        // 24 units up leaves room for the subtitle drawn 13 below the title.
        if (anchor.startsWith("bottom")) return screenH - 24;
        return screenH / 2 - 8; // "center*"
    }
}
