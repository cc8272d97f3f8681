/*
 * Seven ordered tiers, each with a translation key and an inclusive level range. The ranges run
 * contiguously from 1 to 300 in declaration order, so comparing by ordinal in atLeast agrees with
 * comparing by level.
 */
package com.garnovel.worldology.region;

import net.minecraft.class_2561;

public enum RegionTier {
    NOVICE("tier.garnovel_worldology.novice", 1, 30),
    ADVENTURER("tier.garnovel_worldology.adventurer", 31, 50),
    SURVIVOR("tier.garnovel_worldology.survivor", 51, 70),
    HERO("tier.garnovel_worldology.hero", 71, 100),
    VETERAN("tier.garnovel_worldology.veteran", 101, 150),
    LORD("tier.garnovel_worldology.lord", 151, 200),
    RULER("tier.garnovel_worldology.ruler", 201, 300);

    private final String translationKey;
    private final int minLevel;
    private final int maxLevel;

    RegionTier(String translationKey, int minLevel, int maxLevel) {
        this.translationKey = translationKey;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    public String displayName() {
        // Builds a text component from the translation key and returns its string form, so the
        // result comes from the language data loaded when this is called.
        return class_2561.method_43471(this.translationKey).getString();
    }

    public String translationKey() {
        return this.translationKey;
    }

    public int minLevel() {
        return this.minLevel;
    }

    public int maxLevel() {
        return this.maxLevel;
    }

    public boolean atLeast(RegionTier other) {
        return this.ordinal() >= other.ordinal();
    }

    /**
     * Returns the first tier whose inclusive range holds the level. Both 0 and 500 match no range
     * and fall through to RULER, while 75 gives HERO.
     */
    public static RegionTier fromWorldLevel(int level) {
        for (RegionTier tier : values()) {
            if (level >= tier.minLevel && level <= tier.maxLevel) {
                return tier;
            }
        }
        return RULER;
    }
}
