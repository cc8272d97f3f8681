// Stand-in for Minecraft's class_3965, for the stand-in host.
package net.minecraft;

public class class_3965 {
    public class_2338 method_17777() { throw new UnsupportedOperationException("getBlockPos"); } // getBlockPos
}
