// Stand-in for Minecraft's class_1324, for the stand-in host.
package net.minecraft;

public class class_1324 {
    public void method_6192(double a0) { throw new UnsupportedOperationException("setBaseValue"); } // setBaseValue
    public boolean method_6196(class_2960 a0) { throw new UnsupportedOperationException("hasModifier"); } // hasModifier
    public double method_6201() { throw new UnsupportedOperationException("getBaseValue"); } // getBaseValue
    public void method_26837(class_1322 a0) { throw new UnsupportedOperationException("addPersistentModifier"); } // addPersistentModifier
}
