// Stand-in for Minecraft's class_327, for the stand-in host.
package net.minecraft;

public class class_327 {
    public int method_1727(java.lang.String a0) { throw new UnsupportedOperationException("getWidth"); } // getWidth
    public int method_27525(class_5348 a0) { throw new UnsupportedOperationException("getWidth"); } // getWidth
    public int method_30882(class_2561 a0, float a1, float a2, int a3, boolean a4, org.joml.Matrix4f a5, class_4597 a6, class_327.class_6415 a7, int a8, int a9) { throw new UnsupportedOperationException("draw"); } // draw
    public enum class_6415 {
        field_33993, field_33994;
    }
}
