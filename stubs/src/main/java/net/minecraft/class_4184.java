// Stand-in for Minecraft's class_4184, for the stand-in host.
package net.minecraft;

public class class_4184 {
    public class_243 method_19326() { throw new UnsupportedOperationException("getPos"); } // getPos
    public org.joml.Quaternionf method_23767() { throw new UnsupportedOperationException("getRotation"); } // getRotation
}
