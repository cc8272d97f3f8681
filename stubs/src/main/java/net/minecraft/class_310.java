// Stand-in for Minecraft's class_310, for the stand-in host.
package net.minecraft;

public class class_310 {
    public class_1144 method_1483() { throw new UnsupportedOperationException("getSoundManager"); } // getSoundManager
    public static boolean method_1498() { throw new UnsupportedOperationException("isHudEnabled"); } // isHudEnabled
    public void method_1507(class_437 a0) { throw new UnsupportedOperationException("setScreen"); } // setScreen
    public static class_310 method_1551() { throw new UnsupportedOperationException("getInstance"); } // getInstance
    public class_1297 method_1560() { throw new UnsupportedOperationException("getCameraEntity"); } // getCameraEntity
    public class_634 method_1562() { throw new UnsupportedOperationException("getNetworkHandler"); } // getNetworkHandler
    public class_1132 method_1576() { throw new UnsupportedOperationException("getServer"); } // getServer
    public class_1041 method_22683() { throw new UnsupportedOperationException("getWindow"); } // getWindow
    public class_638 field_1687; // world
    public class_315 field_1690; // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_327 field_1772; // textRenderer
}
