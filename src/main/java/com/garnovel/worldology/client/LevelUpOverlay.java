package com.garnovel.worldology.client;

import com.garnovel.worldology.region.RegionTier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

/**
 * The "LEVEL UP!" banner, then the world level rolling up digit by digit, with a rank-up
 * reveal when the move crossed a tier.
 */
@Environment(EnvType.CLIENT)
public final class LevelUpOverlay {
    /**
     * Length of the banner pop-in, in seconds. The collar opens over the same span.
     */
    private static final float POP = 0.35f;

    /** When the level roll begins, after POP. */
    private static final float ROLL_START = 0.35f;

    /** Length of the digit roll on its own. */
    private static final float ROLL = 0.75f;

    /** When the tier reveal begins (tiers only). */
    private static final float TIER_START = 1.05f;

    /** How long everything fades out at the end. */
    private static final float FADE = 0.6f;

    private static final int GOLD = 0xFFD54A;
    private static final int GOLD_DARK = 0x3A2205;

    /** The green of the arrow and the gain count. */
    private static final int UP = 0x6BE36B;

    private static long start;
    private static int from;
    private static int to;
    private static boolean active;

    /** Sparks: x, y, vx, vy, lifetime, size. */
    private static final List<float[]> SPARKS = new ArrayList<>();

    private static long lastFrame;

    private LevelUpOverlay() {
    }

    /** A gained level begins its roll — or a further one continues from where the last left off. */
    public static void start(int fromLevel, int toLevel) {
        long now = System.nanoTime();

        // A call before the fade begins (2.6s into a 3.2s run without a tier change) merges into
        // the running animation instead of restarting it.
        if (active && seconds(now) < duration() - FADE) {
            // Keep the higher target and the digits already in motion — a burst of level-ups
            // reads as one escalating roll.
            to = Math.max(to, toLevel);
            // Sparks already expired are dropped, or the rewind below would bring them back.
            SPARKS.removeIf(s -> seconds(now) > s[4]);
            // Rewinds so elapsed time becomes min(elapsed, POP). At 1.5s this becomes 0.35s, so
            // the banner stays popped and the roll runs again from the kept from to the new to.
            start = now - (long) (Math.min(seconds(now), POP) * 1_000_000_000f);
        } else {
            from = fromLevel;
            to = toLevel;
            start = now;
            // Sparks are only reseeded on a fresh start. A merged call keeps the existing ones
            // that have not expired.
            SPARKS.clear();

            var rng = ThreadLocalRandom.current();

            // 46 sparks burst from the centre. Each array follows the SPARKS layout.
            for (int i = 0; i < 46; i++) {
                double angle = rng.nextDouble(Math.PI * 2.0D);
                float speed = 30.0f + rng.nextFloat() * 70.0f;

                // Vertical speed is squashed by 0.55 and biased by -25, so the burst is flat and
                // starts upwards. Lifetime is 0.9–1.7s, and about 30% of sparks are size 2.
                SPARKS.add(new float[]{
                    0.0f,
                    0.0f,
                    (float) Math.cos(angle) * speed,
                    (float) Math.sin(angle) * speed * 0.55f - 25.0f,
                    0.9f + rng.nextFloat() * 0.8f,
                    rng.nextFloat() < 0.3f ? 2.0f : 1.0f
                });
            }
        }

        active = true;

        var sounds = class_310.method_1551().method_1483();

        sounds.method_4873(class_1109.method_4757(class_3417.field_14709, 1.0f, 0.6f));

        // Uses the just-updated from and to, so a merged level-up that crosses a tier also gets
        // the second sound.
        if (tierChanged()) {
            sounds.method_4873(class_1109.method_4757(class_3417.field_15195, 1.0f, 0.5f));
        }
    }

    public static void render(class_332 context) {
        if (!active) {
            return;
        }

        long now = System.nanoTime();
        float t = seconds(now);
        // dt is 0 on the first frame of a run and capped at 0.1s, so a stalled frame cannot fling
        // the sparks.
        float dt = lastFrame == 0L ? 0.0f : Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;

        if (t >= duration()) {
            active = false;
            // Clearing lastFrame makes the next run's first dt zero.
            lastFrame = 0L;

            return;
        }

        var client = class_310.method_1551();
        var font = client.field_1772;

        int cx = context.method_51421() / 2;
        // fade stays 1 until the last FADE seconds, then falls linearly. At t=2.9 of 3.2,
        // (0.3/0.6) gives 0.5.
        float fade = class_3532.method_15363((duration() - t) / FADE, 0.0f, 1.0f);
        int baseY = Math.round(context.method_51443() * 0.27f - (1.0f - fade) * 6.0f); // Slide up as it leaves.

        // The collar opens out with the pop.
        float open = easeOut(class_3532.method_15363(t / POP, 0.0f, 1.0f));

        // Language-neutral collar framing the notice: gradient rails to either side (strongest
        // near the middle, fading outwards) and two hairlines above and below.
        int half = Math.round(150 * open);
        int band = 0x8A5A10;

        for (int i = 0; i < 12; i++) {
            // Alpha falls from 0.30 on the innermost strip to 0.025 on the outermost, all scaled
            // by fade.
            float a = 0.30f * (1.0f - i / 12.0f) * fade;
            // Strip edges come from the same i/12 steps of half, so neighbouring strips share an
            // edge with no gap.
            int x0 = Math.round(half * i / 12.0f);
            int x1 = Math.round(half * (i + 1) / 12.0f);
            int color = argb(a, band);

            context.method_25294(cx - x1, baseY - 4, cx - x0, baseY + 28, color);
            context.method_25294(cx + x0, baseY - 4, cx + x1, baseY + 28, color);
        }

        int line = Math.round(190 * open);
        context.method_25294(cx - line, baseY - 5, cx + line, baseY - 4, argb(0.85f * fade, GOLD));
        context.method_25294(cx - line, baseY + 28, cx + line, baseY + 29, argb(0.85f * fade, GOLD));

        drawSparks(context, cx, baseY + 12, t, dt, fade);

        // "LEVEL UP!" — shrinks in from oversize, then holds.
        float pop = class_3532.method_15363(t / POP, 0.0f, 1.0f);
        // Scale starts at 3 × 1.7 = 5.1 and eases down to 3.0 by t = POP.
        float scale = 3.0f * (1.0f + 0.7f * (1.0f - easeOut(pop)));

        drawOutlined(context, font, class_2561.method_43470("LEVEL UP!"), cx, baseY + 12, scale, GOLD, GOLD_DARK, pop * fade);

        // One white flash as it lands.
        float flash = 1.0f - class_3532.method_15363((t - (POP - 0.14f)) / 0.25f, 0.0f, 1.0f);

        if (pop >= 0.6f && flash > 0.0f) {
            drawCentered(context, font, class_2561.method_43470("LEVEL UP!"), cx, baseY + 12, scale, 0xFFFFFF, flash * 0.7f * fade);
        }

        // The rolling level.
        float rollIn = class_3532.method_15363((t - ROLL_START) / 0.2f, 0.0f, 1.0f);

        // The level fades in over 0.2s from ROLL_START.
        if (rollIn > 0.0f) {
            drawLevel(context, font, cx, baseY + 42, t, rollIn * fade);
        }

        // The rank-up, when this jump crossed a tier.
        if (tierChanged()) {
            float tierIn = class_3532.method_15363((t - TIER_START) / 0.3f, 0.0f, 1.0f);

            if (tierIn > 0.0f) {
                drawTier(context, font, cx, baseY + 72, tierIn, fade);
            }
        }
    }

    private static void drawLevel(class_332 context, class_327 font, int cx, int y, float t, float alpha) {
        // q eases 0→1 over ROLL seconds. From 4 to 7 with q = 0.5, value is 5.5, so current is 5
        // and frac is 0.5.
        float q = easeOut(class_3532.method_15363((t - ROLL_START) / ROLL, 0.0f, 1.0f));
        float value = from + (to - from) * q;
        // The min guards against float error past the target. frac is forced to 0 once settled, so
        // only one number draws.
        int current = Math.min(to, (int) Math.floor(value));
        float frac = current >= to ? 0.0f : value - current;
        float numberScale = 2.0f;

        // Measure once with the widest figure, so the panel never jiggles as digits change.
        String widest = String.valueOf(to);
        int numberWidth = Math.round(font.method_1727(widest) * numberScale);

        class_2561 label = class_2561.method_43470("Lv.");
        int labelWidth = Math.round(font.method_27525(label) * 1.5f);
        int arrowWidth = Math.round(font.method_1727("▲") * 1.5f);

        // The gaps of 4 and 6 must match the offsets used for nx and ax below, or the row drifts
        // off centre.
        int total = labelWidth + 4 + numberWidth + 6 + arrowWidth;
        int x = cx - total / 2;

        drawLeft(context, font, label, x, y + 4, 1.5f, 0xE8D9B0, alpha);

        int nx = x + labelWidth + 4;
        int lineHeight = Math.round(9.0f * numberScale);

        // The window the digits slide through.
        context.method_44379(nx - 2, y - 1, nx + numberWidth + 2, y + lineHeight + 1);

        // The current number slides up by up to one line plus 2px while the next slides in from
        // below. Their alphas cross-fade by frac.
        int roll = Math.round(frac * (lineHeight + 2));

        drawLeft(context, font, class_2561.method_43470(String.valueOf(current)),
            nx, y - roll, numberScale, current >= to ? 0xFFFFFF : 0xD8D8D8,
            alpha * (1.0f - frac));

        if (current < to) {
            drawLeft(context, font, class_2561.method_43470(String.valueOf(current + 1)),
                nx, y + lineHeight + 2 - roll, numberScale, 0xFFFFFF, alpha * frac);
        }

        // Must stay paired with the call that opens the digit window above.
        context.method_44380();

        // The arrow bobs once the numbers have settled.
        float bob = current >= to ? (float) Math.abs(Math.sin(t * 5.0f)) * 3.0f : 0.0f;
        int ax = nx + numberWidth + 6;

        drawLeft(context, font, class_2561.method_43470("▲"), ax, Math.round(y + 3 - bob), 1.5f, UP, alpha);

        // The gain count only shows for jumps of two or more levels.
        if (to - from > 1) {
            drawLeft(context, font, class_2561.method_43470("+" + (to - from)), ax + arrowWidth + 3, y + 6, 1.0f, UP, alpha);
        }
    }

    private static void drawTier(class_332 context, class_327 font, int cx, int y, float tierIn, float fade) {
        float alpha = tierIn * fade;
        // Recomputed each frame from from and to, so a merged burst compares the first level with
        // the latest target.
        RegionTier oldTier = RegionTier.fromWorldLevel(from);
        RegionTier newTier = RegionTier.fromWorldLevel(to);

        drawCentered(context, font, class_2561.method_43471("hud.garnovel_worldology.levelup.tier"), cx, y, 1.0f, GOLD, alpha);

        class_2561 oldName = class_2561.method_43471(oldTier.translationKey());
        class_2561 newName = class_2561.method_43471(newTier.translationKey());

        // The new rank rides in bigger, settling from an overshoot.
        float newScale = 2.0f * (1.0f + 0.4f * (1.0f - easeOut(tierIn)));
        int oldWidth = font.method_27525(oldName);
        int arrowWidth = font.method_1727(" ➜ ");
        // The new name is measured at its settled scale of 2.0, so the row is laid out for the
        // final size while the name overshoots.
        int newWidth = Math.round(font.method_27525(newName) * 2.0f);
        int x = cx - (oldWidth + arrowWidth + newWidth) / 2;
        int rowY = y + 16;

        drawLeft(context, font, oldName, x, rowY + 4, 1.0f, 0xA8A8A8, alpha);
        drawLeft(context, font, class_2561.method_43470(" ➜ "), x + oldWidth, rowY + 4, 1.0f, GOLD, alpha);

        // drawOutlined centres on this point, so it is the middle of the width reserved for the
        // new name.
        int newCenter = x + oldWidth + arrowWidth + newWidth / 2;

        drawOutlined(context, font, newName, newCenter, rowY + 8, newScale, tierColor(newTier), 0x1A1206, alpha);
    }

    private static void drawSparks(class_332 context, int cx, int cy, float t, float dt, float fade) {
        for (var s : SPARKS) {
            // Expired sparks are skipped but stay in the list until the next start.
            if (t > s[4]) {
                continue;
            }

            // Motion is scaled by dt, so spark speed does not depend on frame rate.
            s[0] += s[2] * dt;
            s[1] += s[3] * dt;
            s[3] -= 8.0f * dt; // Sparks drift upwards over time.

            // life runs 1→0 over each spark's own lifetime, measured from the run's start.
            float life = 1.0f - t / s[4];
            int size = Math.round(s[5]);
            int x = cx + Math.round(s[0] * 1.6f); // Sparks spread wider than tall.
            int y = cy + Math.round(s[1]);

            context.method_25294(x - size, y - size, x + size + 1, y + size + 1, argb(0.35f * life * fade, GOLD));
            context.method_25294(x, y, x + 1, y + 1, argb(life * fade, 0xFFF3C0)); // Hot core.
        }
    }

    private static int tierColor(RegionTier tier) {
        // There is no default, so a new RegionTier constant will not compile here until it is
        // given a colour.
        return switch (tier) {
            case NOVICE -> 0xD0D0D0;
            case ADVENTURER -> 0x7FE07F;
            case SURVIVOR -> 0x5FD8C8;
            case HERO -> 0x6FA8FF;
            case VETERAN -> 0xC08CFF;
            case LORD -> 0xFFA347;
            case RULER -> GOLD;
        };
    }

    private static boolean tierChanged() {
        return RegionTier.fromWorldLevel(from) != RegionTier.fromWorldLevel(to);
    }

    private static float duration() {
        // Tier-crossing runs get 1.2s more, because the reveal only starts at TIER_START.
        return tierChanged() ? 4.4f : 3.2f;
    }

    private static float seconds(long now) {
        return (now - start) / 1_000_000_000f;
    }

    private static void drawOutlined(class_332 context, class_327 font, class_2561 text,
                                     int cx, int cy, float scale, int color, int outline, float alpha) {
        // Skips near-invisible text. argb would otherwise raise the alpha to its floor of 5.
        if (alpha < 0.02f) {
            return;
        }

        var matrices = context.method_51448();

        matrices.method_22903();
        matrices.method_46416(cx, cy, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);

        int w = font.method_27525(text);
        int o = argb(alpha, outline);

        // Eight copies offset by ±1 form the outline under the main text.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    context.method_51439(font, text, -w / 2 + dx, -4 + dy, o, false);
                }
            }
        }

        context.method_51439(font, text, -w / 2, -4, argb(alpha, color), false);

        matrices.method_22909();
    }

    private static void drawCentered(class_332 context, class_327 font, class_2561 text,
                                     int cx, int cy, float scale, int color, float alpha) {
        if (alpha < 0.02f) {
            return;
        }

        var matrices = context.method_51448();

        matrices.method_22903();
        matrices.method_46416(cx, cy, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);
        context.method_27535(font, text, -font.method_27525(text) / 2, -4, argb(alpha, color));
        matrices.method_22909();
    }

    private static void drawLeft(class_332 context, class_327 font, class_2561 text,
                                 int x, int y, float scale, int color, float alpha) {
        if (alpha < 0.02f) {
            return;
        }

        var matrices = context.method_51448();

        matrices.method_22903();
        matrices.method_46416(x, y, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);
        context.method_27535(font, text, 0, 0, argb(alpha, color));
        matrices.method_22909();
    }

    private static int argb(float alpha, int rgb) {
        // The floor of 5 keeps the alpha byte off zero. The collar and spark draws call this
        // without the 0.02 skip.
        int a = Math.max(5, Math.min(255, Math.round(alpha * 255.0f)));

        // The rgb argument is masked so stray high bits cannot override the alpha.
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Cubic ease-out, so easeOut(0.5) = 0.875.
     */
    private static float easeOut(float v) {
        float inv = 1.0f - v;

        return 1.0f - inv * inv * inv;
    }
}
