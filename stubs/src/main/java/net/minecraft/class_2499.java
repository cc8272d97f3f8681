// Stand-in for Minecraft's NbtList, for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override
    public byte getType() {
        return 9;
    }

    public byte getHeldType() {
        return items.isEmpty() ? 0 : items.get(0).getType();
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 item : items) {
            copy.add(item.copy());
        }
        return copy;
    }

    @Override
    public class_2520 get(int index) {
        return items.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        if (!items.isEmpty() && element.getType() != getHeldType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + getHeldType());
        }
        items.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public class_2487 method_10602(int index) { // getCompound
        return index >= 0 && index < items.size() && items.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int index) { // getString
        return index >= 0 && index < items.size() && items.get(index) instanceof class_2519 s ? s.asString() : "";
    }
}
