// Stand-in for Minecraft's class_1408, for the stand-in host.
package net.minecraft;

public class class_1408 {
    public boolean method_6335(class_1297 a0, double a1) { throw new UnsupportedOperationException("startMovingTo"); } // startMovingTo
    public void method_6340() { throw new UnsupportedOperationException("stop"); } // stop
}
