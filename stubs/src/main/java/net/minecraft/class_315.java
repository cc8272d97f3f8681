// Stand-in for Minecraft's GameOptions (client/option/GameOptions), for the stand-in host.
package net.minecraft;

public class class_315 {
    public boolean field_1842; // hudHidden
    /** The "text background" accessibility options: by default only chat gets the set opacity. */
    public boolean backgroundForChatOnly = true;
    public double textBackgroundOpacity = 0.5;

    public float method_19343(float fallback) { // getTextBackgroundOpacity
        return backgroundForChatOnly ? fallback : (float) textBackgroundOpacity;
    }
}
