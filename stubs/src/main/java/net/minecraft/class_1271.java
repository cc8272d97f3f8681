// Stand-in for Minecraft's TypedActionResult, for the stand-in host.
package net.minecraft;

public record class_1271<T>(class_1269 getResult, T getValue) {
    public static <T> class_1271<T> method_22430(T value) { // pass
        return new class_1271<>(class_1269.field_5811, value);
    }

    public static <T> class_1271<T> method_22431(T value) { // fail
        return new class_1271<>(class_1269.field_5814, value);
    }
}
