// Stand-in for Minecraft's class_268, for the stand-in host.
package net.minecraft;

public class class_268 {
    public void method_1135(boolean a0) { throw new UnsupportedOperationException("setFriendlyFireAllowed"); } // setFriendlyFireAllowed
    public void method_1141(class_124 a0) { throw new UnsupportedOperationException("setColor"); } // setColor
    public void method_1143(boolean a0) { throw new UnsupportedOperationException("setShowFriendlyInvisibles"); } // setShowFriendlyInvisibles
}
