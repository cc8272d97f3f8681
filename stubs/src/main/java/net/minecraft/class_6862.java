// Stand-in for Minecraft's class_6862, for the stand-in host.
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 comp_327) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { throw new UnsupportedOperationException(); } // of
}
