// Stand-in for Minecraft's PacketByteBuf: a growable byte buffer with a read position.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Unlike the real buffer, which extends Netty's ByteBuf, this stub offers only varint, string,
 * boolean and int reads and writes over a byte stream.
 */
public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    private byte readByte() {
        if (readable.length != out.size()) {
            readable = out.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + readable.length + ")");
        }
        return readable[readIndex++];
    }

    public class_2540 method_10804(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int method_10816() { // readVarInt
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalStateException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return value;
    }

    public class_2540 method_10814(String value) { // writeString
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /**
     * No maximum string length is checked here, on reading or on writing, unlike the real buffer,
     * which rejects strings that are too long.
     */
    public String method_19772() { // readString
        int length = method_10816();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52964(boolean value) { // writeBoolean
        out.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 method_53002(int value) { // writeInt
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }
}
