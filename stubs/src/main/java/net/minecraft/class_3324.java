// Stand-in for Minecraft's class_3324, for the stand-in host.
package net.minecraft;

public class class_3324 {
    public class_3222 method_14602(java.util.UUID a0) { throw new UnsupportedOperationException("getPlayer"); } // getPlayer
    public void method_43514(class_2561 a0, boolean a1) { throw new UnsupportedOperationException("broadcast"); } // broadcast
    public java.util.List<class_3222> method_14571() { throw new UnsupportedOperationException(); } // getPlayerList
}
