/*
 * Lets the player choose, for one region tier, which status effects and attributes mobs receive
 * and at what level, reading and writing that tier's comma-separated "id:level" entry in
 * WorldologyMobConfig.TIER_SPAWN_EFFECTS. The constructor parses that entry into the selected map.
 * Every click, search edit, kind switch or scroll changes state and then calls rebuild, which
 * throws away and recreates all row buttons from that state. Only saveAndClose writes back and
 * saves; closing or cancelling returns to the parent and drops the edits.
 */
package com.garnovel.worldology.client;

import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.region.RegionTier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4081;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** GUI for editing tier effect IDs, attribute IDs, and compact numeric levels. */
@Environment(EnvType.CLIENT)
final class TierEffectSelectionScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    private final class_437 parent;
    private final RegionTier tier;
    /**
     * Insertion-ordered, so the saved string lists entries in the order they were first parsed or
     * added, while the right column shows them sorted by id; each value stays within
     * 1..MAX_BUFF_LEVEL.
     */
    private final Map<class_2960, Integer> selected = new LinkedHashMap<>();
    private class_342 search;
    /**
     * Row offsets into the two lists; scrolling may push them out of range, and rebuild clamps
     * them before use.
     */
    private int availableScroll;
    private int selectedScroll;

    TierEffectSelectionScreen(class_437 parent, RegionTier tier) {
        super(class_2561.method_43469("screen.garnovel_worldology.tier_effects_title", class_2561.method_43471(tier.translationKey())));
        this.parent = parent;
        this.tier = tier;
        parseConfigured(WorldologyMobConfig.TIER_SPAWN_EFFECTS.getOrDefault(tier, ""));
    }

    @Override
    protected void method_25426() {
        // The search box is made only once, so its text survives when the screen is set up again,
        // for example after a window resize; later calls only move and resize it.
        if (search == null) {
            search = new class_342(field_22793, 20, 34, field_22789 - 40, 20, class_2561.method_43471("screen.garnovel_worldology.search_effect"));
            search.method_47404(class_2561.method_43471("screen.garnovel_worldology.search_effect"));
            // Typing restarts the left list at its top, since the old offset may point past the
            // shorter filtered list.
            search.method_1863(value -> { availableScroll = 0; rebuild(); });
        }
        search.method_46421(20); search.method_46419(34); search.method_25358(field_22789 - 40);
        rebuild();
    }

    private void rebuild() {
        // All widgets are removed first, so the search box has to be re-added along with the rows.
        method_37067();
        method_37063(search);
        List<class_2960> effects = filteredEffects();
        List<class_2960> chosen = new ArrayList<>(selected.keySet());
        chosen.sort(Comparator.comparing(class_2960::toString));
        // Rows that fit between the list top at y 76 and the bottom buttons, never fewer than 3; a
        // height of 260 gives (260 - 116) / 24 = 6.
        int visibleRows = Math.max(3, (field_22790 - 116) / ROW_HEIGHT);
        // Clamps the offset to 0..size - visibleRows, so with 10 matches and 6 rows it stays
        // within 0..4, and a list shorter than the view pins it at 0.
        availableScroll = Math.max(0, Math.min(availableScroll, Math.max(0, effects.size() - visibleRows)));
        selectedScroll = Math.max(0, Math.min(selectedScroll, Math.max(0, chosen.size() - visibleRows)));
        // Two columns share the width minus margins, at least 120 each; a width of 456 gives 200,
        // putting the right column at x 236.
        int columnWidth = Math.max(120, (field_22789 - 56) / 2);
        int selectedX = 20 + columnWidth + 16;
        for (int row = 0; row < visibleRows && availableScroll + row < effects.size(); row++) {
            class_2960 id = effects.get(availableScroll + row);
            int y = 76 + row * ROW_HEIGHT;
            method_37063(class_4185.method_46430(rowLabel(id), b -> toggle(id)).method_46434(20, y, columnWidth, 20).method_46431());
        }
        for (int row = 0; row < visibleRows && selectedScroll + row < chosen.size(); row++) {
            class_2960 id = chosen.get(selectedScroll + row);
            int y = 76 + row * ROW_HEIGHT;
            // Label, minus, plus and remove buttons sit with 2-pixel gaps, so the row ends at
            // labelWidth + 88, inside the column while the label is columnWidth - 90 wide.
            int labelWidth = Math.max(40, columnWidth - 90);
            // Clicking the label itself also raises the level by one, like the plus button.
            method_37063(class_4185.method_46430(rowLabel(id), b -> changeLevel(id, 1)).method_46434(selectedX, y, labelWidth, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> changeLevel(id, -1)).method_46434(selectedX + labelWidth + 2, y, 22, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> changeLevel(id, 1)).method_46434(selectedX + labelWidth + 26, y, 22, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.remove"), b -> remove(id)).method_46434(selectedX + labelWidth + 50, y, 38, 20).method_46431());
        }
        int bottom = field_22790 - 28;
        // Switching kind swaps the left list between effects and attributes; selections of both
        // kinds stay in the same map.
        method_37063(class_4185.method_46430(kindLabel(), b -> { kind = kind == Kind.EFFECT ? Kind.ATTRIBUTE : Kind.EFFECT; availableScroll = 0; rebuild(); }).method_46434(36, bottom, 96, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.save"), b -> saveAndClose()).method_46434(field_22789 - 172, bottom, 70, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.garnovel_worldology.cancel"), b -> method_25419()).method_46434(field_22789 - 96, bottom, 70, 20).method_46431());
    }

    @Environment(EnvType.CLIENT)
    private enum Kind {EFFECT, ATTRIBUTE}
    private static final int MAX_BUFF_LEVEL = 256;
    private Kind kind = Kind.EFFECT;

    private List<class_2960> filteredEffects() {
        // The query is trimmed and lower-cased; an empty query matches every entry.
        String query = search == null ? "" : search.method_1882().trim().toLowerCase(Locale.ROOT);
        List<class_2960> result = new ArrayList<>();
        if (kind == Kind.ATTRIBUTE) {
            for (class_2960 id : class_7923.field_41190.method_10235()) {
                // Attributes are matched on their id only.
                if (!query.isEmpty() && !id.toString().contains(query)) continue;
                result.add(id);
            }
        } else for (class_2960 id : class_7923.field_41174.method_10235()) {
            class_1291 effect = class_7923.field_41174.method_10223(id);
            // Effects that fail buffsAHostileMob are never offered here, though one already
            // configured still appears in the right column.
            if (effect == null || !buffsAHostileMob(effect)) continue;
            String name = effect.method_5560().getString().toLowerCase(Locale.ROOT);
            // Effects match on either their id or their lower-cased display name.
            if (query.isEmpty() || id.toString().contains(query) || name.contains(query)) result.add(id);
        }
        result.sort(Comparator.comparing(class_2960::toString));
        return result;
    }

    /** True only for non-instant beneficial effects that apply at least one attribute modifier. */
    private static boolean buffsAHostileMob(class_1291 effect) {
        if (effect.method_5561()) return false;
        if (effect.method_18792() != class_4081.field_18271) return false;
        // A one-element array lets the lambda record a hit, since captured locals must be
        // effectively final.
        boolean[] carriesAttribute = {false};
        // Visits the modifiers the effect applies at amplifier 0; a single callback is enough to
        // mark it.
        effect.method_55650(0, (attribute, modifier) -> carriesAttribute[0] = true);
        return carriesAttribute[0];
    }

    private class_2561 kindLabel() { return class_2561.method_43471(kind == Kind.ATTRIBUTE ? "screen.garnovel_worldology.kind.attribute" : "screen.garnovel_worldology.kind.effect"); }

    private class_2561 rowLabel(class_2960 id) {
        class_1291 effect = class_7923.field_41174.method_10223(id);
        // Ids with no registered effect, such as attribute ids, fall back to the id's path as the
        // name.
        String name = effect != null ? effect.method_5560().getString() : id.method_12832();
        Integer level = selected.get(id);
        // Unselected rows show "[ ]"; attribute ids show the level as a percent and other ids as a
        // level, so 5 gives "[+5%]" or "[Lv.5]".
        String badge = level == null ? "[ ] " : (class_7923.field_41190.method_10250(id) ? "[+" + level + "%] " : "[Lv." + level + "] ");
        return class_2561.method_43470(badge + name + " (" + id + ")");
    }

    /**
     * A newly added entry starts at level 1.
     */
    private void toggle(class_2960 id) { if (selected.containsKey(id)) selected.remove(id); else selected.put(id, 1); rebuild(); }
    /**
     * Clamped to 1..MAX_BUFF_LEVEL; an id missing from the map counts as 1, so plus stores 2, and
     * minus at 1 stays 1.
     */
    private void changeLevel(class_2960 id, int delta) { selected.put(id, Math.max(1, Math.min(MAX_BUFF_LEVEL, selected.getOrDefault(id, 1) + delta))); rebuild(); }
    private void remove(class_2960 id) { selected.remove(id); rebuild(); }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel input counts only over the list area between y 72 and 46 pixels above the bottom;
        // elsewhere it goes to the default handling.
        if (verticalAmount != 0 && mouseY >= 72 && mouseY < field_22790 - 46) {
            int columnWidth = Math.max(120, (field_22789 - 56) / 2);
            // The pointer's x picks the column; scrolling down (negative amount) moves one row
            // forward, and rebuild clamps the result.
            if (mouseX < 32 + columnWidth) availableScroll += verticalAmount < 0 ? 1 : -1;
            else selectedScroll += verticalAmount < 0 ? 1 : -1;
            rebuild(); return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void parseConfigured(String configured) {
        if (configured == null || configured.isBlank()) return;
        for (String token : configured.split(",")) {
            // The last colon splits id from level, since the id itself contains one:
            // "minecraft:speed:2" gives id minecraft:speed and level 2.
            String value = token.trim(); int separator = value.lastIndexOf(':');
            // Tokens with no colon, or only a leading one, yield no id and are skipped, as is any
            // id that fails to parse.
            class_2960 id = separator <= 0 ? null : class_2960.method_12829(value.substring(0, separator));
            // Ids found in neither the effect nor the attribute registry are dropped.
            if (id == null || !(class_7923.field_41174.method_10250(id) || class_7923.field_41190.method_10250(id))) continue;
            // Levels are clamped to 1..MAX_BUFF_LEVEL, a non-numeric level drops the token, and a
            // repeated id keeps its first position but takes the later level.
            try { selected.put(id, Math.max(1, Math.min(MAX_BUFF_LEVEL, Integer.parseInt(value.substring(separator + 1))))); } catch (NumberFormatException ignored) {}
        }
    }

    private void saveAndClose() {
        // Produces the same "id:level" format that parseConfigured reads, comma-joined in map
        // order; no selections give an empty string.
        String configured = selected.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue()).reduce((left, right) -> left + "," + right).orElse("");
        WorldologyMobConfig.TIER_SPAWN_EFFECTS.put(tier, configured);
        // The map is updated first so the saved file carries this tier's new value.
        WorldologyMobConfig.saveLocal();
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Leaving without Save returns to the parent and leaves the config untouched; the edits lived
     * only in this screen.
     */
    @Override public void method_25419() { class_310.method_1551().method_1507(parent); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base render draws the background first, so widgets and labels appear over it.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        // Same width formula as rebuild, so the right heading at 36 + columnWidth lines up with
        // the selected rows.
        int columnWidth = Math.max(120, (field_22789 - 56) / 2);
        // The left heading names the current kind so the player can tell which list is shown.
        context.method_27535(field_22793, class_2561.method_43471("screen.garnovel_worldology.available_effects").method_27661().method_27693(" - ").method_10852(kindLabel()), 20, 62, 0xFFFFFF);
        context.method_27535(field_22793, class_2561.method_43471("screen.garnovel_worldology.added_effects"), 36 + columnWidth, 62, 0xFFFFFF);
        context.method_27535(field_22793, class_2561.method_43471("screen.garnovel_worldology.effect_hint"), 20, field_22790 - 42, 0xA0A0A0);
    }
}
