// Stand-in for Minecraft's ClickEvent, for the stand-in host.
package net.minecraft;

/**
 * Only two of the real click actions exist in this stub.
 */
public record class_2558(class_2558.class_2559 getAction, String getValue) {
    public enum class_2559 {
        field_11745("suggest_command"), field_11750("run_command");

        private final String name;

        class_2559(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static class_2559 byName(String name) {
            for (class_2559 a : values()) {
                if (a.name.equals(name)) {
                    return a;
                }
            }
            return null;
        }
    }
}
