/*
 * Client-side HUD for world-level progress: it registers key bindings, network receivers and tick
 * and HUD callbacks, then draws a scaled panel from the most recent sync payload. Sync payloads
 * replace the shared `latest` snapshot, which `renderHud` reads each frame, while `tickClient`
 * re-requests a sync when none has arrived or the last is 120 ticks old. EXP popups are queued by
 * a receiver, aged and dropped in `tickClient`, and drawn by `renderExpPopups`, with the list
 * locked at each of those three places. In edit mode, held keys move and scale the panel through
 * the live `WorldologyHudConfig`, saving it after every tick that changes it.
 */
package com.garnovel.worldology.client;

import com.garnovel.worldology.net.ExpPopupPayload;
import com.garnovel.worldology.net.HudResyncRequestPayload;
import com.garnovel.worldology.net.LevelUpPayload;
import com.garnovel.worldology.net.TextWire;
import com.garnovel.worldology.net.WorldSyncPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_5455;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class GarnovelWorldologyClient implements ClientModInitializer {
    /**
     * Last snapshot from the server; null until the first sync, and `renderHud` draws only the
     * region title, level-up and popup layers while it is null.
     */
    private static WorldSyncPayload latest;
    private static class_304 toggleEditKey;
    private static class_304 resetHudKey;
    private static class_304 reloadHudKey;
    private static class_304 openConfigKey;
    private static boolean editMode = false;
    /**
     * Ticks left before scale or chat-lock keys act again; arrow-key movement ignores it.
     */
    private static int adjustCooldown = 0;
    /**
     * Ticks before another automatic resync request may go out; set to 20 only when a request is
     * actually sent.
     */
    private static int resyncCooldown = 0;
    /**
     * Starts at `Integer.MAX_VALUE` so the first tick counts as stale, and `tickClient` stops
     * incrementing it there so it never wraps negative.
     */
    private static int ticksSinceLastSync = Integer.MAX_VALUE;
    private static final List<ExpPopup> EXP_POPUPS = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        // The live config is loaded before anything can render or save it.
        WorldologyHudConfig.loadIntoLive();
        toggleEditKey = KeyBindingHelper.registerKeyBinding(new class_304("key.garnovel_worldology.toggle_hud_edit", class_3675.class_307.field_1668, 297, "category.garnovel_worldology"));
        resetHudKey = KeyBindingHelper.registerKeyBinding(new class_304("key.garnovel_worldology.reset_hud", class_3675.class_307.field_1668, 298, "category.garnovel_worldology"));
        reloadHudKey = KeyBindingHelper.registerKeyBinding(new class_304("key.garnovel_worldology.reload_hud", class_3675.class_307.field_1668, 296, "category.garnovel_worldology"));
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304("key.garnovel_worldology.open_config", class_3675.class_307.field_1668, 299, "category.garnovel_worldology"));

        // A sync updates the region title overlay, replaces the snapshot and restarts the
        // staleness counter.
        ClientPlayNetworking.registerGlobalReceiver(WorldSyncPayload.ID, (payload, context) -> {
            RegionTitleOverlay.onSync(payload);
            latest = payload;
            ticksSinceLastSync = 0;
        });

        ClientPlayNetworking.registerGlobalReceiver(ExpPopupPayload.ID, (payload, context) -> {
            synchronized (EXP_POPUPS) {
                // A null detail decodes through `wire`; `ExpPopup` also stores a null detail as an
                // empty string.
                EXP_POPUPS.add(new ExpPopup(payload.amount(), wire(payload.detail()).getString()));
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(LevelUpPayload.ID, (payload, context) -> LevelUpOverlay.start(payload.from(), payload.to()));

        // Only the region title is reset on disconnect; `latest` keeps the last snapshot.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RegionTitleOverlay.reset());
        HudRenderCallback.EVENT.register(GarnovelWorldologyClient::renderHud);
        ClientTickEvents.END_CLIENT_TICK.register(GarnovelWorldologyClient::tickClient);
        PlayerLabels.register();
    }

    /**
     * Each key binding's press check consumes one queued press, so the `while` loops act once for
     * every press since the last tick rather than once per tick.
     */
    private static void tickClient(class_310 client) {
        while (toggleEditKey.method_1436()) editMode = !editMode;
        while (resetHudKey.method_1436()) {
            WorldologyHudConfig.live().reset();
            WorldologyHudConfig.live().save();
            requestHudResync(client, true, true);
        }
        while (reloadHudKey.method_1436()) requestHudResync(client, true, true);
        while (openConfigKey.method_1436()) client.method_1507(new WorldologyConfigScreen(client.field_1755));

        // Sync polling and popup aging run only while a player exists; popups therefore freeze in
        // place when there is none.
        if (client.field_1724 != null) {
            if (ticksSinceLastSync < Integer.MAX_VALUE) ticksSinceLastSync++;
            if (resyncCooldown > 0) resyncCooldown--;
            // Ask the server again when no sync has arrived yet or the last one is stale
            if ((latest == null || ticksSinceLastSync >= 120) && resyncCooldown == 0) {
                // With no reply, this fires every 20 ticks: the request sets `resyncCooldown` to
                // 20, it counts down to 0, and the check passes again.
                requestHudResync(client, false, false);
            }
            synchronized (EXP_POPUPS) {
                Iterator<ExpPopup> it = EXP_POPUPS.iterator();
                while (it.hasNext()) {
                    ExpPopup popup = it.next();
                    popup.age++;
                    // A popup starts at age 0 and is removed on the tick its age reaches 29, so it
                    // is drawn for about 28 ticks.
                    if (popup.age > 28) it.remove();
                }
            }
        }

        // Edit-mode adjustments need only the window, not a player.
        if (!editMode || client.method_22683() == null) return;

        WorldologyHudConfig config = WorldologyHudConfig.live();
        long window = client.method_22683().method_4490();
        // Either of the two modifier keys makes arrow movement 10 pixels per tick instead of 2.
        int step = isShiftPressed(window) ? 10 : 2;
        boolean changed = false;
        if (adjustCooldown > 0) adjustCooldown--;

        // Arrow keys move the HUD
        if (isPressed(window, 263)) { config.x -= step; changed = true; }
        if (isPressed(window, 262)) { config.x += step; changed = true; }
        if (isPressed(window, 265)) { config.y -= step; changed = true; }
        if (isPressed(window, 264)) { config.y += step; changed = true; }
        if (adjustCooldown == 0) {
            // Scale moves 0.05 per step and is clamped to 0.60–2.50; with a cooldown of 2 a held
            // key acts every second tick, e.g. 1.00 becomes 1.05 then 1.10.
            if (isPressed(window, 61) || isPressed(window, 334)) { config.scale = class_3532.method_15363(config.scale + 0.05F, 0.60F, 2.50F); changed = true; adjustCooldown = 2; }
            if (isPressed(window, 45) || isPressed(window, 333)) { config.scale = class_3532.method_15363(config.scale - 0.05F, 0.60F, 2.50F); changed = true; adjustCooldown = 2; }
            // A cooldown of 8 keeps a held key from flipping the lock every tick.
            if (isPressed(window, 67)) { config.lockAboveChat = !config.lockAboveChat; changed = true; adjustCooldown = 8; }
        }
        // Saving happens once per tick, after all adjustments, and only when something changed.
        if (changed) config.save();
    }

    private static void renderHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        WorldologyHudConfig config = WorldologyHudConfig.live();
        // When the HUD-hidden option is set, nothing from this mod is drawn, popups included.
        if (client.field_1690.field_1842) return;
        RegionTitleOverlay.render(context, client);
        LevelUpOverlay.render(context);
        if (client.field_1724 == null || latest == null || config == null) {
            renderExpPopups(context, client);
            return;
        }

        int base = 182;
        int barHeight = 6;
        // The base height 46 grows by 24 for each non-blank summary block, e.g. quest plus
        // objective gives 94, whatever the actual line count.
        int w = base, h = 34 + 12 + (latest.questRequired() && !latest.questSummary().isBlank() ? 24 : 0) + (latest.objectiveSummary() != null && !latest.objectiveSummary().isBlank() ? 24 : 0);
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        int sw = Math.max(1, Math.round(w * config.scale));
        int sh = Math.max(1, Math.round(h * config.scale));
        // Position is clamped in scaled size: at scale 1.5 the width 182 becomes 273, so on a
        // 427-pixel screen x ranges from 4 to 150.
        int x = class_3532.method_15340(config.x, 4, Math.max(4, screenW - sw - 4));
        int bottom = screenH - sh - 4;
        // Keep the HUD clear of the chat box while chat is open
        if (config.lockAboveChat && client.field_1755 instanceof class_408) bottom = Math.min(bottom, screenH - sh - 170);
        // `Math.max(4, bottom)` keeps the clamp range valid when the panel is taller than the
        // space left.
        int y = class_3532.method_15340(config.y, 4, Math.max(4, bottom));

        // This push must be matched by the pop before `renderExpPopups`, which draws in unscaled
        // screen coordinates.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(config.scale, config.scale, 1F);

        int max = Math.max(1, latest.nextExp());
        // Fill is proportional: exp 50 of 200 gives 0.25 × 182 = 45 pixels; a non-positive
        // `nextExp` shows a full bar, and `max` avoids dividing by zero.
        int filled = latest.nextExp() <= 0 ? base : Math.min(base, (int) ((latest.exp() / (float) max) * base));
        context.method_25294(-1, -1, base + 1, barHeight + 1, 0xAA000000);
        context.method_25294(0, 0, base, barHeight, 0xFF303030);
        context.method_25294(0, 0, filled, barHeight, 0xFF45C46B);
        boolean safeArea = isSafeArea(latest);
        class_2561 status = safeArea ? class_2561.method_43469("hud.garnovel_worldology.safe_status_line", latest.worldLevel(), tierNameForLevel(latest.worldLevel())) : class_2561.method_43469("hud.garnovel_worldology.status_line", latest.worldLevel(), tierNameForLevel(latest.worldLevel()), latest.regionMin(), latest.regionMax());
        // Status and region lines sit above the bar at negative y, which is why the edit frame
        // below starts at -26.
        context.method_51439(client.field_1772, status, 0, -20, 0xFFFFFF, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.garnovel_worldology.region_line", localizeRegionSource(latest.biomeId())), 0, -10, 0x9FE3FF, false);
        String line3 = latest.questRequired() ? class_2561.method_43471("hud.garnovel_worldology.quest_required").getString() : class_2561.method_43469("hud.garnovel_worldology.exp_line", latest.exp(), latest.nextExp()).getString();
        line3 += class_2561.method_43469("hud.garnovel_worldology.mode_line", class_2561.method_43471(latest.explorationMode())).getString();
        String globalOverride = latest.globalOverride();
        // The override suffix appears unless the value equals the novice key or its translated
        // text.
        if (!"tier.garnovel_worldology.novice".equals(globalOverride) && !class_2561.method_43471("tier.garnovel_worldology.novice").getString().equals(globalOverride)) {
            line3 += class_2561.method_43469("hud.garnovel_worldology.global_override_line", class_2561.method_43471(globalOverride)).getString();
        }
        context.method_51439(client.field_1772, class_2561.method_43470(line3), 0, 8, 0xE0E0E0, false);

        int qy = 18;
        if (latest.questRequired() && !latest.questSummary().isBlank()) {
            // Each newline-separated line is decoded from wire form and placed 10 pixels below the
            // previous one.
            for (String q : latest.questSummary().split("\n")) { context.method_51439(client.field_1772, wire(q), 0, qy, 0xFFD37A, false); qy += 10; }
        }
        if (latest.objectiveSummary() != null && !latest.objectiveSummary().isBlank()) {
            for (String o : latest.objectiveSummary().split("\n")) { context.method_51439(client.field_1772, wire(o), 0, qy, 0x9FFFC2, false); qy += 10; }
        }

        if (editMode) {
            // The translucent fill and border wrap the status lines above and the two help lines
            // below the panel.
            context.method_25294(-3, -26, w + 3, h + 6, 0x44FFFFFF);
            context.method_49601(-3, -26, w + 6, h + 32, 0xFF7FDBFF);
            context.method_51439(client.field_1772, class_2561.method_43471("hud.garnovel_worldology.edit_mode"), 0, h + 12, 0xFFE7FF7A, false);
            context.method_51439(client.field_1772, class_2561.method_43471("hud.garnovel_worldology.edit_help"), 0, h + 22, 0xFFFFFFFF, false);
        }

        context.method_51448().method_22909();
        renderExpPopups(context, client);
    }

    /**
     * Decodes a wire string into text, used for popup details and summary lines.
     */
    static class_2561 wire(String value) {
        class_310 client = class_310.method_1551();
        // Uses the connection's registries when connected; otherwise the empty registry manager
        // is used, so decoding does not need a connection.
        return TextWire.decode(value, client.method_1562() != null ? client.method_1562().method_29091() : class_5455.field_40585);
    }

    /**
     * Only values carrying this mod's region key prefix are translated; any other value is shown
     * literally, and null or blank gives empty text.
     */
    private static class_2561 localizeRegionSource(String raw) {
        if (raw == null || raw.isBlank()) return class_2561.method_43473();
        if (raw.startsWith("region.garnovel_worldology.")) {
            return class_2561.method_43471(raw);
        }
        return class_2561.method_43470(raw);
    }

    /**
     * The area counts as safe when either the region tier or the biome field equals this fixed
     * marker string.
     */
    private static boolean isSafeArea(WorldSyncPayload payload) {
        return "[安全區域]".equals(payload.regionTier()) || "[安全區域]".equals(payload.biomeId());
    }

    /**
     * Thresholds are checked from the top down, so the first bound reached wins, e.g. level 75
     * gives hero, 200 gives lord and 30 gives novice.
     */
    private static String tierNameForLevel(int level) {
        if (level >= 201) return class_2561.method_43471("tier.garnovel_worldology.ruler").getString();
        if (level >= 151) return class_2561.method_43471("tier.garnovel_worldology.lord").getString();
        if (level >= 101) return class_2561.method_43471("tier.garnovel_worldology.veteran").getString();
        if (level >= 71) return class_2561.method_43471("tier.garnovel_worldology.hero").getString();
        if (level >= 51) return class_2561.method_43471("tier.garnovel_worldology.survivor").getString();
        if (level >= 31) return class_2561.method_43471("tier.garnovel_worldology.adventurer").getString();
        return class_2561.method_43471("tier.garnovel_worldology.novice").getString();
    }

    /**
     * Key presses pass true for both flags, reloading the config and notifying the player; the
     * automatic stale-sync path passes false for both.
     */
    private static void requestHudResync(class_310 client, boolean reloadConfig, boolean announce) {
        if (reloadConfig) WorldologyHudConfig.loadIntoLive();
        // With no network handler nothing is sent and the cooldown stays unchanged, so the stale
        // check retries on the next tick.
        if (client.method_1562() != null) {
            ClientPlayNetworking.send(new HudResyncRequestPayload());
            resyncCooldown = 20;
        }
        if (announce && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43471("message.garnovel_worldology.hud.reloaded"), true);
        }
    }

    private static void renderExpPopups(class_332 context, class_310 client) {
        synchronized (EXP_POPUPS) {
            // Popups anchor 64 pixels right of and 6 pixels above the screen centre.
            int baseX = client.method_22683().method_4486() / 2 + 64;
            int baseY = client.method_22683().method_4502() / 2 - 6;
            for (int i = 0; i < EXP_POPUPS.size(); i++) {
                ExpPopup popup = EXP_POPUPS.get(i);
                // Fade out and drift upward as the popup ages. The text renderer draws an alpha
                // below 4 fully opaque, so the fade stops at 4.
                int alpha = class_3532.method_15340((int) ((1.0F - (popup.age / 28.0F)) * 255.0F), 4, 255);
                // Each older index sits 12 pixels higher, and age adds one pixel of upward drift
                // per tick.
                int offset = i * 12 + popup.age;
                int color = (alpha << 24) | 0x7CFF9F;
                String text = "+" + popup.amount + " EXP" + (popup.detail.isBlank() ? "" : "  " + popup.detail);
                context.method_51439(client.field_1772, class_2561.method_43470(text), baseX, baseY - offset, color, true);
            }
        }
    }

    private static boolean isPressed(long window, int key) { return class_3675.method_15987(window, key); }
    private static boolean isShiftPressed(long window) { return isPressed(window, 340) || isPressed(window, 344); }

    /**
     * A queued EXP gain whose `age` is advanced by `tickClient` and read by `renderExpPopups` for
     * fade and position.
     */
    @Environment(EnvType.CLIENT)
    private static final class ExpPopup {
        private final int amount;
        private final String detail;
        private int age;

        private ExpPopup(int amount, String detail) {
            this.amount = amount;
            this.detail = detail == null ? "" : detail;
        }
    }
}
