// Stand-in for Minecraft's class_9779, for the stand-in host.
package net.minecraft;

public interface class_9779 {
    public default float method_60637(boolean a0) { throw new UnsupportedOperationException("getTickDelta"); } // getTickDelta
}
