// Stand-in for Minecraft's BlockEntity, for the stand-in host.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos.method_10062();
    }

    public class_2338 method_11016() { // getPos
        return pos;
    }

    public void method_5431() { // markDirty
    }
}
