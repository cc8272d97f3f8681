// Stand-in for Minecraft's class_342, for the stand-in host.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(java.lang.String a0) { throw new UnsupportedOperationException("setText"); } // setText
    public void method_1880(int a0) { throw new UnsupportedOperationException("setMaxLength"); } // setMaxLength
    public java.lang.String method_1882() { throw new UnsupportedOperationException("getText"); } // getText
    public void method_47404(class_2561 a0) { throw new UnsupportedOperationException("setPlaceholder"); } // setPlaceholder
    public void method_1863(java.util.function.Consumer<String> listener) { throw new UnsupportedOperationException(); } // setChangedListener
}
