// Stand-in for Minecraft's class_6880, for the stand-in host.
package net.minecraft;

public interface class_6880<T> {
    public default boolean method_40226(class_2960 a0) { throw new UnsupportedOperationException("matchesId"); } // matchesId
    default T comp_349() { throw new UnsupportedOperationException(); } // value
    default java.util.stream.Stream<class_6862<T>> method_40228() { throw new UnsupportedOperationException(); }
}
