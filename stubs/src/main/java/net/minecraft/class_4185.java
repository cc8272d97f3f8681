// Stand-in for Minecraft's class_4185, for the stand-in host.
package net.minecraft;

public class class_4185 extends class_339 {
    protected class_4185(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }
    public static class_4185.class_7840 method_46430(class_2561 a0, class_4185.class_4241 a1) { throw new UnsupportedOperationException("builder"); } // builder
    public interface class_4241 {
        void onPress(class_4185 button);
    }
    public static class class_7840 {
        public class_4185 method_46431() { throw new UnsupportedOperationException("build"); } // build
        public class_4185.class_7840 method_46434(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("dimensions"); } // dimensions
    }
}
