// Stand-in for Minecraft's class_1309, for the stand-in host.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_5998(class_1268 a0) { throw new UnsupportedOperationException("getStackInHand"); } // getStackInHand
    public void method_6025(float a0) { throw new UnsupportedOperationException("heal"); } // heal
    public float method_6032() { throw new UnsupportedOperationException("getHealth"); } // getHealth
    public void method_6033(float a0) { throw new UnsupportedOperationException("setHealth"); } // setHealth
    public class_1799 method_6047() { throw new UnsupportedOperationException("getMainHandStack"); } // getMainHandStack
    public float method_6063() { throw new UnsupportedOperationException("getMaxHealth"); } // getMaxHealth
    public class_1309 method_6065() { throw new UnsupportedOperationException("getAttacker"); } // getAttacker
    public class_1799 method_6079() { throw new UnsupportedOperationException("getOffHandStack"); } // getOffHandStack
    public boolean method_6092(class_1293 a0) { throw new UnsupportedOperationException("addStatusEffect"); } // addStatusEffect
    public int field_6235; // hurtTime
    public class_1324 method_5996(class_6880<class_1320> attribute) { throw new UnsupportedOperationException(); } // getAttributeInstance
}
