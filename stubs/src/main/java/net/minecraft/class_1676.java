// Stand-in for Minecraft's ProjectileEntity, for the stand-in host.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() { // getOwner
        return owner;
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }
}
