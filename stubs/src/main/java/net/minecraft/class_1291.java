// Stand-in for Minecraft's StatusEffect (entity/effect/StatusEffect), for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_1291 {
    private final class_4081 category;
    private final boolean instant;
    private final List<Modifier> modifiers = new ArrayList<>();

    /**
     * Takes no color, while Minecraft's status effect constructor also requires one.
     */
    public class_1291(class_4081 category, boolean instant) {
        this.category = category;
        this.instant = instant;
    }

    public class_1291(class_4081 category) {
        this(category, false);
    }

    /** Adds a modifier the effect applies, scaled by amplifier + 1 (id is a minecraft path such as "effect.speed"). */
    public class_1291 addAttributeModifier(class_6880<class_1320> attribute, String id, double amount, class_1322.class_1323 operation) {
        modifiers.add(new Modifier(attribute, class_2960.method_60655("minecraft", id), amount, operation));
        return this;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return "effect." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_5560() { // getName
        return class_2561.method_43471(getTranslationKey());
    }

    public boolean method_5561() { // isInstant
        return instant;
    }

    public class_4081 method_18792() { // getCategory
        return category;
    }

    public void method_55650(int amplifier, BiConsumer<class_6880<class_1320>, class_1322> consumer) { // forEachAttributeModifier
        for (Modifier m : modifiers) {
            consumer.accept(m.attribute, new class_1322(m.id, m.amount * (amplifier + 1), m.operation));
        }
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41174.method_10221(this));
    }

    private record Modifier(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
    }
}
