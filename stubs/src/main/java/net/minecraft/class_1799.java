// Stand-in for Minecraft's class_1799, for the stand-in host.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { throw new UnsupportedOperationException("getItem"); } // getItem
    public void method_7934(int a0) { throw new UnsupportedOperationException("decrement"); } // decrement
    public int method_7947() { throw new UnsupportedOperationException("getCount"); } // getCount
    public boolean method_7960() { throw new UnsupportedOperationException("isEmpty"); } // isEmpty
    public boolean method_31573(class_6862 a0) { throw new UnsupportedOperationException("isIn"); } // isIn
    public boolean method_31574(class_1792 a0) { throw new UnsupportedOperationException("isOf"); } // isOf
    public class_6880<class_1792> method_41409() { throw new UnsupportedOperationException(); } // getRegistryEntry
}
