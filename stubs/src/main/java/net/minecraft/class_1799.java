// Stand-in for Minecraft's ItemStack (item/ItemStack), for the stand-in host.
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

    public boolean method_7960() { // isEmpty
        return this == EMPTY || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { // getItem
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() { // getCount
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) { // decrement
        count -= amount;
    }

    public class_1799 copy() {
        return method_7960() ? EMPTY : new class_1799(item, count);
    }

    public class_2561 getName() {
        return method_7909().method_7848();
    }

    public boolean method_31574(class_1792 item) { // isOf
        return method_7909() == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) { // isIn
        return Tags.contains(tag, class_7923.field_41178.method_10221(method_7909()));
    }

    public class_6880<class_1792> method_41409() { // getRegistryEntry
        return method_7909().getRegistryEntry();
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
