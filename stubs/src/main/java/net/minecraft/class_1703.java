// Stand-in for Minecraft's ScreenHandler: the slots of an open container followed by the player's main inventory;
// slot clicks move items.
package net.minecraft;

public class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.growing(); // slots
    private final int containerSlots;
    private class_1799 cursorStack = class_1799.EMPTY;

    public class_1703(class_1263 container, class_1661 playerInventory) {
        for (int i = 0; i < container.size(); i++) {
            field_7761.add(new class_1735(container, i));
        }
        containerSlots = container.size();
        for (int i = 0; i < playerInventory.field_7547.size(); i++) {
            field_7761.add(new class_1735(playerInventory, i));
        }
    }

    /** The player's own inventory screen, open while no container is. */
    public class_1703(class_1661 playerInventory) {
        containerSlots = 0;
        for (int i = 0; i < playerInventory.field_7547.size(); i++) {
            field_7761.add(new class_1735(playerInventory, i));
        }
    }

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    /** PICKUP swaps the cursor with the slot, QUICK_MOVE moves the slot's stack to the other side, PICKUP_ALL gathers
     * stacks of the cursor's item. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { // onSlotClick
        if (actionType == class_1713.field_7793) {
            for (class_1735 slot : field_7761) {
                if (!cursorStack.method_7960() && slot.getStack().method_31574(cursorStack.method_7909())) {
                    cursorStack = new class_1799(cursorStack.method_7909(), cursorStack.method_7947() + slot.getStack().method_7947());
                    slot.setStack(class_1799.EMPTY);
                }
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        if (actionType == class_1713.field_7794) {
            int from = slotIndex < containerSlots ? containerSlots : 0;
            int to = slotIndex < containerSlots ? field_7761.size() : containerSlots;
            for (int i = from; i < to; i++) {
                if (field_7761.get(i).getStack().method_7960()) {
                    field_7761.get(i).setStack(slot.getStack());
                    slot.setStack(class_1799.EMPTY);
                    return;
                }
            }
        } else if (actionType == class_1713.PICKUP) {
            class_1799 inSlot = slot.getStack();
            slot.setStack(cursorStack);
            cursorStack = inSlot;
        }
    }

    public void method_34252() { // syncState
    }
}
