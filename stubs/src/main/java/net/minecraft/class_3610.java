// Stand-in for Minecraft's class_3610, for the stand-in host.
package net.minecraft;

public final class class_3610 {
    public boolean method_15771() { throw new UnsupportedOperationException("isStill"); } // isStill
}
