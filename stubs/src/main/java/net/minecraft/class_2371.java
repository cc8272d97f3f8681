// Stand-in for Minecraft's DefaultedList (collection/DefaultedList), for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends java.util.AbstractList<E> {
    private final List<E> items;
    private final E defaultValue;

    private class_2371(List<E> items, E defaultValue) {
        this.items = items;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        // Backed by an ArrayList, so add and remove work here, while Minecraft's fixed-size list
        // throws.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    public static <E> class_2371<E> growing() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public E set(int index, E element) {
        // Null is accepted here, while Minecraft rejects it in set and add.
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        if (defaultValue == null) {
            items.clear();
        } else {
            Collections.fill(items, defaultValue);
        }
    }
}
