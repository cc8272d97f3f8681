// Stand-in for Minecraft's FluidState (fluid/FluidState), for the stand-in host: empty, or still water or lava.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(false, false);
    public static final class_3610 WATER = new class_3610(true, false);
    public static final class_3610 LAVA = new class_3610(true, true);
    private final boolean still;
    private final boolean lava;

    private class_3610(boolean still, boolean lava) {
        this.still = still;
        this.lava = lava;
    }

    public boolean method_15771() { // isStill
        return still;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
