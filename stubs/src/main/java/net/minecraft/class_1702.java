// Stand-in for Minecraft's class_1702, for the stand-in host.
package net.minecraft;

public class class_1702 {
    public void method_7585(int a0, float a1) { throw new UnsupportedOperationException("add"); } // add
    public int method_7586() { throw new UnsupportedOperationException("getFoodLevel"); } // getFoodLevel
}
