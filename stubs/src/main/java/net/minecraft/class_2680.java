// Stand-in for Minecraft's class_2680, for the stand-in host.
package net.minecraft;

public class class_2680 {
    public boolean method_26164(class_6862 a0) { throw new UnsupportedOperationException("isIn"); } // isIn
    public class_3908 method_26196(class_1937 a0, class_2338 a1) { throw new UnsupportedOperationException("createScreenHandlerFactory"); } // createScreenHandlerFactory
    public class_2248 method_26204() { throw new UnsupportedOperationException("getBlock"); } // getBlock
    public boolean method_26206(class_1922 a0, class_2338 a1, class_2350 a2) { throw new UnsupportedOperationException("isSideSolidFullSquare"); } // isSideSolidFullSquare
    public boolean method_26212(class_1922 a0, class_2338 a1) { throw new UnsupportedOperationException("isSolidBlock"); } // isSolidBlock
    public boolean method_26215() { throw new UnsupportedOperationException("isAir"); } // isAir
    public class_3610 method_26227() { throw new UnsupportedOperationException("getFluidState"); } // getFluidState
    public boolean method_27852(class_2248 a0) { throw new UnsupportedOperationException("isOf"); } // isOf
}
