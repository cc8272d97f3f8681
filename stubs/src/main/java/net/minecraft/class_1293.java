// Stand-in for Minecraft's StatusEffectInstance, for the stand-in host.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect) {
        this(effect, 0, 0);
    }

    public class_1293(class_1293 other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.showParticles);
    }

    public class_6880<class_1291> getEffectType() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. Endless (-1 or Integer.MAX_VALUE) never does. */
    public boolean tick() {
        if (duration == -1) {
            return true;
        }
        // Integer.MAX_VALUE never counts down here, while Minecraft treats only -1 as endless and
        // counts MAX_VALUE down.
        if (duration != Integer.MAX_VALUE && duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    public String method_5586() { // getTranslationKey
        return effect.comp_349().getTranslationKey();
    }
}
