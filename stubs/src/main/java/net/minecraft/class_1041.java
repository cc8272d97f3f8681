// Stand-in for Minecraft's Window (client/util/Window), for the stand-in host.
package net.minecraft;

public class class_1041 {
    private int scaledWidth = 427;
    private int scaledHeight = 240;

    public void setScaledSize(int width, int height) {
        scaledWidth = width;
        scaledHeight = height;
    }

    public int method_4486() { return scaledWidth; } // getScaledWidth
    public long method_4490() { return 1L; } // getHandle
    public int method_4502() { return scaledHeight; } // getScaledHeight
}
