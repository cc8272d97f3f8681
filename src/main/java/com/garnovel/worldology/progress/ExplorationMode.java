/*
 * The two exploration modes, each tied to a translation key under mode.garnovel_worldology.
 */
package com.garnovel.worldology.progress;

import net.minecraft.class_2561;

public enum ExplorationMode {
    RESTRICTED("mode.garnovel_worldology.restricted"),
    FREE("mode.garnovel_worldology.free");

    private final String translationKey;

    ExplorationMode(String translationKey) {
        this.translationKey = translationKey;
    }

    /**
     * Builds text from the stored key and returns it as a plain string.
     */
    public String displayName() {
        return class_2561.method_43471(translationKey).getString();
    }

    public String translationKey() {
        return translationKey;
    }
}
