// Stand-in for Minecraft's Util, for the stand-in host.
package net.minecraft;

public final class class_156 {
    private class_156() {
    }

    /** Added to the real clock; moved by advanceMeasuringTime. */
    private static long offsetMs;
    /** The stopped clock's reading, or null while it runs. */
    private static Long stoppedMs;

    public static long method_658() { // getMeasuringTimeMs
        return stoppedMs != null ? stoppedMs : System.nanoTime() / 1_000_000L + offsetMs;
    }

    /** Stops the measuring clock where it stands; only advanceMeasuringTime moves it then. */
    public static void stopMeasuringTime() {
        stoppedMs = method_658();
    }

    /** Lets the measuring clock run on from its reading. */
    public static void resumeMeasuringTime() {
        if (stoppedMs == null) return;
        offsetMs = stoppedMs - System.nanoTime() / 1_000_000L;
        stoppedMs = null;
    }

    /** Moves the measuring clock forward, as if that much time had passed. */
    public static void advanceMeasuringTime(long ms) {
        if (stoppedMs != null) stoppedMs += ms;
        else offsetMs += ms;
    }
}
