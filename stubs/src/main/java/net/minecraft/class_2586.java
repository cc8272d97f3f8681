// Stand-in for Minecraft's class_2586, for the stand-in host.
package net.minecraft;

public class class_2586 {
    public void method_5431() { throw new UnsupportedOperationException("markDirty"); } // markDirty
    public class_2338 method_11016() { throw new UnsupportedOperationException("getPos"); } // getPos
}
