// Stand-in for Minecraft's PlayerInventory, for the stand-in host.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.EMPTY); // main
    public final class_2371<class_1799> field_7548 = class_2371.ofSize(4, class_1799.EMPTY); // armor
    public final class_2371<class_1799> field_7544 = class_2371.ofSize(1, class_1799.EMPTY); // offHand
    public final class_1657 player;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    private List<class_2371<class_1799>> parts() {
        return List.of(field_7547, field_7548, field_7544);
    }

    @Override
    public int size() {
        return 41;
    }

    @Override
    public class_1799 getStack(int slot) {
        for (class_2371<class_1799> part : parts()) {
            if (slot < part.size()) {
                return part.get(slot);
            }
            slot -= part.size();
        }
        return class_1799.EMPTY;
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        for (class_2371<class_1799> part : parts()) {
            if (slot < part.size()) {
                part.set(slot, stack);
                return;
            }
            slot -= part.size();
        }
    }

    public class_1799 getMainHandStack() {
        // Minecraft returns an empty stack for a non-hotbar selectedSlot; this stub indexes main
        // directly.
        return field_7547.get(selectedSlot);
    }

    /** Puts the stack into the first free main slot, or drops it at the player's feet. */
    public void method_7398(class_1799 stack) { // offerOrDrop
        // Minecraft first merges into same-item stacks; this stub never merges.
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack);
                return;
            }
        }
        player.method_5775(stack);
    }
}
