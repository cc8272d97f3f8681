// Stand-in for Minecraft's ClickableWidget (client/gui/widget/ClickableWidget), for the stand-in host.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public class_2561 getMessage() { return message; }
    @Override public void method_46421(int x) { this.x = x; } // setX
    @Override public void method_46419(int y) { this.y = y; } // setY
    public void method_25358(int width) { this.width = width; } // setWidth

    protected static class_327 font() {
        return class_310.method_1551().field_1772;
    }
}
