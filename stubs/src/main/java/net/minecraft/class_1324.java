// Stand-in for Minecraft's EntityAttributeInstance (entity/attribute/EntityAttributeInstance), for the stand-in host.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double base;

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.base = attribute.comp_349().getDefaultValue();
    }

    public double method_6201() { // getBaseValue
        return base;
    }

    public void method_6192(double value) { // setBaseValue
        base = value;
    }

    public boolean method_6196(class_2960 id) { // hasModifier
        return modifiers.containsKey(id);
    }

    public void method_26837(class_1322 modifier) { // addPersistentModifier
        addTemporaryModifier(modifier);
    }

    /** Adds a modifier that is not saved (effects use these); throws when its id is already present. */
    public void addTemporaryModifier(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** (base + adds) * (1 + base multipliers) * product of (1 + total multipliers), clamped to the attribute's range. */
    public double getValue() {
        double added = base;
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6328) {
                added += m.comp_2449();
            }
        }
        double value = added;
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6330) {
                value += added * m.comp_2449();
            }
        }
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) {
                value *= 1.0 + m.comp_2449();
            }
        }
        return attribute.comp_349().clamp(value);
    }
}
