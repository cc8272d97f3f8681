// Stand-in for Minecraft's MutableText, for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 content) {
        this.content = content;
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { // append
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10862(class_2583 newStyle) { // setStyle
        this.style = newStyle;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) { // formatted
        return method_10862(style.withFormatting(formatting));
    }

    public class_5250 method_27695(class_124... formattings) { // formatted
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && content.equals(other.content) && siblings.equals(other.siblings)
                && style.equals(other.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, siblings, style);
    }

    @Override
    public String toString() {
        return "text{" + content + ", siblings=" + siblings + ", style=" + style + "}";
    }
}
