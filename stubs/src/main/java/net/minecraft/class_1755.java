// Stand-in for Minecraft's BucketItem (item/BucketItem), for the stand-in host.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_2248 fluid;

    /** A bucket of the fluid's block (water, lava), or an empty bucket for air. */
    public class_1755(class_2248 fluid) {
        super(fluid.getShape() == class_2248.Shape.AIR ? 16 : 1);
        this.fluid = fluid;
    }
}
