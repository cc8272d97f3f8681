// Stand-in for Minecraft's class_4069, for the stand-in host.
package net.minecraft;

public interface class_4069 extends class_364 {
    public default java.util.List method_25396() { throw new UnsupportedOperationException("children"); } // children
}
