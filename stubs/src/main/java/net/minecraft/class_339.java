// Stand-in for Minecraft's class_339, for the stand-in host.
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

    public void method_25358(int a0) { throw new UnsupportedOperationException("setWidth"); } // setWidth
}
