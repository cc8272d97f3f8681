// Stand-in for Minecraft's Block (block/Block), for the stand-in host.
package net.minecraft;

public class class_2248 {
    /** How a block fills its space: FULL solid cube; CLEAR full faces but not solid (glass, leaves); PARTIAL some
     *  collision without full faces (doors, beds, chests); NONE no collision (torches, buttons, flowers, portals). */
    public enum Shape { FULL, CLEAR, PARTIAL, NONE, AIR, WATER, LAVA }

    private final Shape shape;
    private final class_2680 defaultState = new class_2680(this);
    private boolean workstation;

    public class_2248(Shape shape) {
        this.shape = shape;
    }

    public class_2248() {
        this(Shape.FULL);
    }

    public Shape getShape() {
        return shape;
    }

    /** Marks a block that opens its own screen (crafting table, anvil, loom ...). */
    public class_2248 workstation() {
        workstation = true;
        return this;
    }

    /** The screen the block opens: a workstation's own, else that of a block entity which is one; null for none. */
    public class_3908 screenFactory(class_1937 world, class_2338 pos) {
        if (workstation) {
            return new class_3908() {};
        }
        return world.method_8321(pos) instanceof class_3908 factory ? factory : null;
    }

    /** The block's one shared state. */
    public class_2680 getDefaultState() {
        return defaultState;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 getName() {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
