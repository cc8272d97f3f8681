// Stand-in for Minecraft's class_3213, for the stand-in host.
package net.minecraft;

public class class_3213 extends class_1259 {
    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 a0) { throw new UnsupportedOperationException("addPlayer"); } // addPlayer
    public void method_14089(class_3222 a0) { throw new UnsupportedOperationException("removePlayer"); } // removePlayer
    public void method_14091(boolean a0) { throw new UnsupportedOperationException("setVisible"); } // setVisible
    public void method_14094() { throw new UnsupportedOperationException("clearPlayers"); } // clearPlayers
}
