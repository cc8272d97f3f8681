// Stand-in for Minecraft's class_1542, for the stand-in host.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5808(x, y, z, 0.0F, 0.0F);
    }

    public class_1799 method_6983() { throw new UnsupportedOperationException("getStack"); } // getStack
    public int method_6985() { throw new UnsupportedOperationException("getItemAge"); } // getItemAge
}
