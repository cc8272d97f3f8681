// Stand-in for Minecraft's class_1927, for the stand-in host.
package net.minecraft;

public class class_1927 {
    public void method_8352() { throw new UnsupportedOperationException("clearAffectedBlocks"); } // clearAffectedBlocks
}
