// Stand-in for Minecraft's class_1792, for the stand-in host.
package net.minecraft;

public class class_1792 {
    public class_2561 method_7848() { throw new UnsupportedOperationException("getName"); } // getName
    public int method_7882() { throw new UnsupportedOperationException("getMaxCount"); } // getMaxCount
}
