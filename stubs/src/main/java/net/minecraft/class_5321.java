// Stand-in for Minecraft's class_5321, for the stand-in host.
package net.minecraft;

public final class class_5321<T> {
    public class_2960 method_29177() { throw new UnsupportedOperationException("getValue"); } // getValue
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) { throw new UnsupportedOperationException(); } // of
}
