// Stand-in for Minecraft's NbtElement, for the stand-in host.
package net.minecraft;

public interface class_2520 {
    /** NBT type id: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array. */
    byte getType();

    class_2520 copy();

    /** A number or int array held by a compound. */
    record Value(byte getType, Object value) implements class_2520 {
        @Override
        public class_2520 copy() {
            return this;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.getType == getType && java.util.Objects.deepEquals(v.value, value);
        }

        @Override
        public int hashCode() {
            return getType;
        }
    }
}
