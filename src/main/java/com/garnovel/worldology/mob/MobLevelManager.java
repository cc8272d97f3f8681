/*
 * Gives hostile mobs a level and tier and records both as prefixed string tags on the mob itself,
 * which the getters read back by parsing. assignLevel picks a level from the region's range and
 * the world level, and storeLevel writes that level and the tier as tags. ensureNameplate then
 * shows "Lv.N name" and marks the mob with a tag, so clearManagedNameplate only removes names this
 * class set. applyTierSpawnEffects turns a per-tier config string into attribute modifiers or
 * status effects.
 */
package com.garnovel.worldology.mob;

import com.garnovel.worldology.region.RegionSnapshot;
import com.garnovel.worldology.region.RegionTier;

import java.util.Iterator;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

public final class MobLevelManager {
    private static final String SCALED_TAG = "garnovel_worldology_scaled";
    private static final String LEVEL_TAG_PREFIX = "garnovel_worldology_level_";
    private static final String TIER_TAG_PREFIX = "garnovel_worldology_tier_";
    private static final String NAMEPLATE_TAG = "garnovel_worldology_nameplate";

    private MobLevelManager() {
    }

    public static boolean isSupported(class_1308 mob) {
        return mob instanceof class_1588;
    }

    public static boolean hasAssignedLevel(class_1308 mob) {
        return getAssignedLevel(mob) > 0;
    }

    /**
     * Only the first level-prefixed tag is read; a tag like garnovel_worldology_level_12 gives 12,
     * while a non-numeric suffix gives 0, which hasAssignedLevel treats as no level.
     */
    public static int getAssignedLevel(class_1308 mob) {
        for (String tag : mob.method_5752()) {
            if (tag.startsWith(LEVEL_TAG_PREFIX)) {
                try {
                    return Integer.parseInt(tag.substring(LEVEL_TAG_PREFIX.length()));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * NOVICE is returned both when no tier tag exists and when the suffix is not an enum constant
     * name; storeLevel writes tier.name(), so its own tags parse.
     */
    public static RegionTier getAssignedTier(class_1308 mob) {
        for (String tag : mob.method_5752()) {
            if (tag.startsWith(TIER_TAG_PREFIX)) {
                try {
                    return RegionTier.valueOf(tag.substring(TIER_TAG_PREFIX.length()));
                } catch (IllegalArgumentException ignored) {
                    return RegionTier.NOVICE;
                }
            }
        }
        return RegionTier.NOVICE;
    }

    /**
     * Free exploration always returns the region maximum; otherwise the region range is narrowed
     * to within 3 of worldLevel. Example: region 5..20 with worldLevel 10 gives 7..13.
     */
    public static int assignLevel(
            class_1308 mob,
            RegionSnapshot snapshot,
            RegionTier globalOverride,
            int worldLevel,
            boolean freeExploration
    ) {
        int regionMin = snapshot.levelMin();
        int regionMax = snapshot.levelMax(globalOverride);

        if (freeExploration) {
            return regionMax;
        }

        int preferredMin = Math.max(1, worldLevel - 3);
        int preferredMax = Math.min(300, worldLevel + 3);
        int finalMin = Math.max(regionMin, preferredMin);
        int finalMax = Math.min(regionMax, preferredMax);

        // The windows do not overlap. Example: region 15..20 with worldLevel 10 gives finalMin 15
        // and finalMax 13, so worldLevel is clamped into 15..20 and the result is exactly 15.
        if (finalMin > finalMax) {
            int clamped = class_3532.method_15340(worldLevel, regionMin, regionMax);
            finalMin = clamped;
            finalMax = clamped;
        }

        return class_3532.method_15395(mob.method_59922(), finalMin, finalMax);
    }

    /**
     * Older level and tier tags are cleared before the new ones are added, because the getters
     * stop at the first prefix match and must see only this value. SCALED_TAG is never removed
     * here.
     */
    public static void storeLevel(class_1308 mob, int level, RegionTier tier) {
        Set<String> tags = mob.method_5752();
        tags.add(SCALED_TAG);
        clearByPrefix(tags, LEVEL_TAG_PREFIX);
        clearByPrefix(tags, TIER_TAG_PREFIX);
        tags.add(LEVEL_TAG_PREFIX + level);
        tags.add(TIER_TAG_PREFIX + tier.name());
    }

    public static void ensureNameplate(class_1308 mob) {
        int level = getAssignedLevel(mob);
        if (level > 0) {
            updateNameplate(mob, level);
        }
    }

    public static boolean hasManagedNameplate(class_1308 mob) {
        return mob.method_5752().contains(NAMEPLATE_TAG);
    }

    /**
     * Without the marker tag, the method returns early, so a name that this class did not set is
     * left untouched; otherwise it clears and hides the name, then drops the marker.
     */
    public static void clearManagedNameplate(class_1308 mob) {
        Set<String> tags = mob.method_5752();
        if (!tags.contains(NAMEPLATE_TAG)) {
            return;
        }

        mob.method_5665(null);
        mob.method_5880(false);
        tags.remove(NAMEPLATE_TAG);
    }

    public static boolean isScaled(class_1308 mob) {
        return mob.method_5752().contains(SCALED_TAG);
    }

    /**
     * Every tier modifier uses this same id, and applyTierAttribute skips an attribute that
     * already carries it, so repeated calls do not stack the bonus.
     */
    private static final class_2960 TIER_ATTRIBUTE_ID = class_2960.method_60655("garnovel_worldology", "tier_attribute");

    /**
     * The config is a comma-separated list of id:value entries. The split uses the last colon, so
     * a namespaced id keeps its own colon. Values are clamped to 1..256. Ids found in the attribute
     * registry become attribute modifiers; other ids are applied as effects with duration -1 if
     * the status effect registry knows them. Unknown ids and bad numbers skip only that entry.
     */
    public static void applyTierSpawnEffects(class_1308 mob, RegionTier tier) {
        String configured = WorldologyMobConfig.TIER_SPAWN_EFFECTS.getOrDefault(tier, "");
        if (configured.isBlank()) {
            return;
        }
        for (String token : configured.split(",")) {
            String trimmed = token.trim();
            int colon = trimmed.lastIndexOf(':');
            // Entries with no colon, a leading colon, or nothing after the colon are skipped; for
            // example "speed:" and ":5" are both ignored.
            if (colon <= 0 || colon >= trimmed.length() - 1) {
                continue;
            }
            class_2960 effectId = class_2960.method_12829(trimmed.substring(0, colon));
            if (effectId == null) {
                continue;
            }
            try {
                // Example: "minecraft:strength:2" splits into id minecraft:strength and value 2;
                // the attribute registry is checked first, and only if the id is not an attribute
                // is an effect applied, here with amplifier 1.
                int percent = Math.max(1, Math.min(256, Integer.parseInt(trimmed.substring(colon + 1))));
                if (class_7923.field_41190.method_10250(effectId)) {
                    applyTierAttribute(mob, effectId, percent);
                } else {
                    int amplifier = percent - 1;  // 1 -> level I, 2 -> level II, ...
                    class_7923.field_41174.method_55841(effectId).ifPresent(entry ->
                            mob.method_6092(new class_1293(entry, -1, amplifier, false, true)));
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static void applyTierAttribute(class_1308 mob, class_2960 attrId, int percent) {
        // If the attribute exists in the registry but the mob has no instance of it, the lookup
        // yields null and nothing is applied.
        class_1324 instance = class_7923.field_41190.method_55841(attrId)
                .map(mob::method_5996)
                .orElse(null);
        if (instance == null || instance.method_6196(TIER_ATTRIBUTE_ID)) {
            return;
        }
        // Attributes with a non-zero base are scaled by percent; others get a flat bonus
        boolean scales = instance.method_6201() != 0.0D;
        // Example with percent 50: a non-zero-base attribute gets value 0.5 with operation
        // field_6330, while a zero-base attribute gets value 50 with field_6328.
        instance.method_26837(new class_1322(
                TIER_ATTRIBUTE_ID,
                scales ? percent / 100.0D : percent,
                scales ? class_1322.class_1323.field_6330 : class_1322.class_1323.field_6328));
    }

    /**
     * Mobs tagged as world bosses keep their name. Otherwise the name becomes "Lv." plus the
     * level, a space and the base name decorated by EliteMobManager; it is made visible and gets
     * the marker tag that clearManagedNameplate checks.
     */
    private static void updateNameplate(class_1308 mob, int level) {
        if (mob.method_5752().contains("garnovel_worldology_worldboss")) {
            return;
        }

        String baseName = EliteMobManager.decorateBaseName(mob, mob.method_5864().method_5897().getString());
        mob.method_5665(class_2561.method_43470("Lv." + level + " " + baseName));
        mob.method_5880(true);
        mob.method_5752().add(NAMEPLATE_TAG);
    }

    /**
     * Removing through the iterator allows tags to be deleted during the loop without the set's
     * iteration failing.
     */
    private static void clearByPrefix(Set<String> tags, String prefix) {
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (tag.startsWith(prefix)) {
                iterator.remove();
            }
        }
    }
}
