// Stand-in for Minecraft's PacketCodec, for the stand-in host.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56431(V value) { // unit
        // Unlike Minecraft's codec, encoding never throws for a value other than this one.
        return method_56438((v, buf) -> { }, buf -> value);
    }

    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) { // of
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(value, buf);
            }
        };
    }
}
