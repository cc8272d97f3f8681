// Stand-in for Minecraft's class_1041, for the stand-in host.
package net.minecraft;

public class class_1041 {
    public int method_4486() { throw new UnsupportedOperationException("getScaledWidth"); } // getScaledWidth
    public long method_4490() { throw new UnsupportedOperationException("getHandle"); } // getHandle
    public int method_4502() { throw new UnsupportedOperationException("getScaledHeight"); } // getScaledHeight
}
