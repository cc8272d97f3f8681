// Stand-in for Minecraft's class_332, for the stand-in host.
package net.minecraft;

public class class_332 {
    public void method_25294(int a0, int a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("fill"); } // fill
    public void method_27534(class_327 a0, class_2561 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("drawCenteredTextWithShadow"); } // drawCenteredTextWithShadow
    public int method_27535(class_327 a0, class_2561 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("drawTextWithShadow"); } // drawTextWithShadow
    public void method_44379(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("enableScissor"); } // enableScissor
    public void method_44380() { throw new UnsupportedOperationException("disableScissor"); } // disableScissor
    public void method_49601(int a0, int a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("drawBorder"); } // drawBorder
    public int method_51421() { throw new UnsupportedOperationException("getScaledWindowWidth"); } // getScaledWindowWidth
    public int method_51439(class_327 a0, class_2561 a1, int a2, int a3, int a4, boolean a5) { throw new UnsupportedOperationException("drawText"); } // drawText
    public int method_51443() { throw new UnsupportedOperationException("getScaledWindowHeight"); } // getScaledWindowHeight
    public class_4587 method_51448() { throw new UnsupportedOperationException("getMatrices"); } // getMatrices
}
