// Stand-in for Minecraft's class_156, for the stand-in host.
package net.minecraft;

public final class class_156 {
    public static long method_658() { throw new UnsupportedOperationException("getMeasuringTimeMs"); } // getMeasuringTimeMs
}
