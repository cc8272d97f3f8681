// Stand-in for Minecraft's DoubleInventory (a double chest's two halves), for the stand-in host.
package net.minecraft;

/**
 * markDirty stays empty here; Minecraft's double inventory forwards it to both halves.
 */
public class class_1258 implements class_1263 {
    private final class_1263 field_5769; // first
    private final class_1263 field_5771; // second

    public class_1258(class_1263 first, class_1263 second) {
        this.field_5769 = first;
        this.field_5771 = second;
    }

    @Override
    public int size() {
        return field_5769.size() + field_5771.size();
    }

    @Override
    public class_1799 getStack(int slot) {
        return slot < field_5769.size() ? field_5769.getStack(slot) : field_5771.getStack(slot - field_5769.size());
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        if (slot < field_5769.size()) {
            field_5769.setStack(slot, stack);
        } else {
            field_5771.setStack(slot - field_5769.size(), stack);
        }
    }
}
