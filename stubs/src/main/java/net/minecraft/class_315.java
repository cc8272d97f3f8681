// Stand-in for Minecraft's class_315, for the stand-in host.
package net.minecraft;

public class class_315 {
    public float method_19343(float a0) { throw new UnsupportedOperationException("getTextBackgroundOpacity"); } // getTextBackgroundOpacity
    public boolean field_1842; // hudHidden
}
