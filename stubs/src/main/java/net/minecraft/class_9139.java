// Stand-in for Minecraft's class_9139, for the stand-in host.
package net.minecraft;

public interface class_9139<B, V> {
    static <B, V> class_9139<B, V> method_56431(V value) { throw new UnsupportedOperationException(); } // unit
    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) { throw new UnsupportedOperationException(); } // of
    V decode(B buf);
    void encode(B buf, V value);
}
