/*
 * Converts text components to JSON strings for transport and back, using the given registries for
 * both directions. decode never fails; malformed input becomes plain text.
 */
package com.garnovel.worldology.net;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_7225;

public final class TextWire {
    private TextWire() {}

    public static String encode(class_2561 text, class_7225.class_7874 registries) {
        return class_2561.class_2562.method_10867(text, registries);
    }

    /**
     * Each component is encoded separately and the results are joined with newline characters; an
     * empty list gives an empty string.
     */
    public static String lines(List<class_2561> lines, class_7225.class_7874 registries) {
        return lines.stream().map(line -> encode(line, registries)).collect(Collectors.joining("\n"));
    }

    public static class_2561 decode(String wire, class_7225.class_7874 registries) {
        // Null and empty input both yield an empty text component.
        if (wire == null || wire.isEmpty()) {
            return class_2561.method_43473();
        }
        char first = wire.charAt(0);
        // Only JSON-looking input is parsed; anything else is shown as plain text
        if (first == '{' || first == '[' || first == '"') {
            try {
                class_2561 parsed = class_2561.class_2562.method_10877(wire, registries);
                // A null result or any runtime parse error falls through to showing the raw string
                // as literal text.
                if (parsed != null) {
                    return parsed;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return class_2561.method_43470(wire);
    }
}
