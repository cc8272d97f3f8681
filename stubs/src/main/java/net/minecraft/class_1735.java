// Stand-in for Minecraft's Slot, for the stand-in host.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871; // inventory
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 getStack() {
        return field_7871.getStack(index);
    }

    public void setStack(class_1799 stack) {
        field_7871.setStack(index, stack);
    }
}
