// Stand-in for Minecraft's Formatting, for the stand-in host.
package net.minecraft;

/**
 * Holds eleven of Minecraft's formatting values; lookups of any other name give null here.
 */
public enum class_124 {
    field_1054("yellow", 0xFFFF55), field_1060("green", 0x55FF55), field_1061("red", 0xFF5555),
    field_1065("gold", 0xFFAA00), field_1067("bold", null), field_1073("underline", null),
    field_1075("aqua", 0x55FFFF), field_1076("light_purple", 0xFF55FF), field_1079("dark_red", 0xAA0000),
    field_1080("gray", 0xAAAAAA), WHITE("white", 0xFFFFFF);

    private final String name;
    private final Integer colorValue;

    class_124(String name, Integer colorValue) {
        this.name = name;
        this.colorValue = colorValue;
    }

    public String method_537() { // getName
        return name;
    }

    public static class_124 byName(String name) {
        for (class_124 f : values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }
}
