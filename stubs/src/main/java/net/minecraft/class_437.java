// Stand-in for Minecraft's class_437, for the stand-in host.
package net.minecraft;

public abstract class class_437 implements class_4069, class_4068 {
    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25419() { throw new UnsupportedOperationException("close"); } // close
    public void method_25420(class_332 a0, int a1, int a2, float a3) { throw new UnsupportedOperationException("renderBackground"); } // renderBackground
    protected void method_25426() { } // init
    public void method_37067() { throw new UnsupportedOperationException("clearChildren"); } // clearChildren
    public class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    protected <T extends class_364> T method_37063(T child) { throw new UnsupportedOperationException(); } // addDrawableChild
    public java.util.List<? extends class_364> method_25396() { throw new UnsupportedOperationException(); } // children
}
