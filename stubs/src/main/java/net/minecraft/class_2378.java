// Stand-in for Minecraft's class_2378, for the stand-in host.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    public default boolean method_10250(class_2960 a0) { throw new UnsupportedOperationException("containsId"); } // containsId
    default class_2960 method_10221(T value) { throw new UnsupportedOperationException(); } // getId
    default T method_10223(class_2960 id) { throw new UnsupportedOperationException(); } // get
    default java.util.Set<class_2960> method_10235() { throw new UnsupportedOperationException(); } // getIds
    default java.util.Optional<class_6880<T>> method_55841(class_2960 id) { throw new UnsupportedOperationException(); } // getEntry
}
