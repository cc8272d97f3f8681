// Stand-in for Minecraft's BlockState (block/BlockState), for the stand-in host: a block's one shared state.
package net.minecraft;

/**
 * Unlike the real state, solidity, air and fluid answers here come only from the block's shape
 * kind and ignore world, position and direction arguments.
 */
public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { // getBlock
        return block;
    }

    public boolean method_27852(class_2248 block) { // isOf
        return this.block == block;
    }

    public boolean method_26215() { // isAir
        return block.getShape() == class_2248.Shape.AIR;
    }

    public boolean method_26164(class_6862<class_2248> tag) { // isIn
        return Tags.contains(tag, class_7923.field_41175.method_10221(block));
    }

    public class_3610 method_26227() { // getFluidState
        return switch (block.getShape()) {
            case WATER -> class_3610.WATER;
            case LAVA -> class_3610.LAVA;
            default -> class_3610.EMPTY;
        };
    }

    public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock
        return block.getShape() == class_2248.Shape.FULL;
    }

    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) { // isSideSolidFullSquare
        return block.getShape() == class_2248.Shape.FULL || block.getShape() == class_2248.Shape.CLEAR;
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) { // createScreenHandlerFactory
        return block.screenFactory(world, pos);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
