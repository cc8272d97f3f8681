// Stand-in for Minecraft's class_1676, for the stand-in host.
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() { throw new UnsupportedOperationException("getOwner"); } // getOwner
}
