// Stand-in for Minecraft's EntityAttribute (entity/attribute/ClampedEntityAttribute), for the stand-in host.
package net.minecraft;

/**
 * Every attribute clamps its values here, whereas in Minecraft only the clamped subclass does and
 * the base returns values unchanged.
 */
public class class_1320 {
    private final String translationKey;
    private final double defaultValue;
    private final double min;
    private final double max;

    public class_1320(String translationKey, double defaultValue, double min, double max) {
        this.translationKey = translationKey;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double clamp(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41190.method_10221(this));
    }
}
