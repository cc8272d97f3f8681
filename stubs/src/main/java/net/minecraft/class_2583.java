// Stand-in for Minecraft's Style, for the stand-in host.
package net.minecraft;

public record class_2583(class_124 color, Boolean bold, Boolean underlined, class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null); // EMPTY

    public class_2583 method_10949(class_2568 hover) { // withHoverEvent
        return new class_2583(color, bold, underlined, clickEvent, hover);
    }

    public class_2583 method_10958(class_2558 click) { // withClickEvent
        return new class_2583(color, bold, underlined, click, hoverEvent);
    }

    public class_2583 method_10977(class_124 newColor) { // withColor
        return new class_2583(newColor, bold, underlined, clickEvent, hoverEvent);
    }

    public class_2583 method_10982(Boolean newBold) { // withBold
        return new class_2583(color, newBold, underlined, clickEvent, hoverEvent);
    }

    public class_2583 withUnderline(Boolean newUnderlined) {
        return new class_2583(color, bold, newUnderlined, clickEvent, hoverEvent);
    }

    public class_2583 withFormatting(class_124 formatting) {
        if (formatting == class_124.field_1067) {
            return method_10982(true);
        }
        if (formatting == class_124.field_1073) {
            return withUnderline(true);
        }
        // Any other formatting, italic and reset included, is stored as the colour here, while
        // Minecraft's Style gives those their own effects.
        return method_10977(formatting);
    }

    public boolean isEmpty() {
        return equals(field_24360);
    }
}
