// Stand-in for Minecraft's chest block entity: a block entity that is a 27-slot inventory.
package net.minecraft;

public class ChestBlockEntity extends class_2586 implements class_1263, class_3908 {
    private final class_2371<class_1799> items = class_2371.ofSize(27, class_1799.EMPTY);

    public ChestBlockEntity(class_2338 pos) {
        super(pos);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public class_1799 getStack(int slot) {
        return items.get(slot);
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        items.set(slot, stack);
    }

    @Override
    public void method_5431() { // markDirty
    }
}
