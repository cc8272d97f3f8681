// Stand-in for Minecraft's HoverEvent, for the stand-in host.
package net.minecraft;

/**
 * Only the show_text action exists in this stub, where the real class also has show_item and
 * show_entity.
 */
public final class class_2568 {
    private final class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    public class_5247<?> getAction() {
        return action;
    }

    public Object contents() {
        return contents;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2568 other && action == other.action && java.util.Objects.equals(contents, other.contents);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(action, contents);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(class_5247<T> action) {
        return this.action == action ? (T) contents : null;
    }

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text"); // SHOW_TEXT
        private final String name;

        private class_5247(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
