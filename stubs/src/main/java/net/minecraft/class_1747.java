// Stand-in for Minecraft's BlockItem (item/BlockItem), for the stand-in host.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, int maxCount) {
        super(maxCount);
        this.block = block;
    }

    public class_1747(class_2248 block) {
        this(block, 64);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }
}
