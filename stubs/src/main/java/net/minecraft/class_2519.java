// Stand-in for Minecraft's NbtString, for the stand-in host.
package net.minecraft;

public record class_2519(String asString) implements class_2520 {
    public static class_2519 method_23256(String value) { // of
        return new class_2519(value);
    }

    @Override
    public byte getType() {
        return 8;
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
