// Stand-in for Minecraft's class_1308, for the stand-in host.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public class_1408 method_5942() { throw new UnsupportedOperationException("getNavigation"); } // getNavigation
    public boolean method_5947() { throw new UnsupportedOperationException("isPersistent"); } // isPersistent
    public class_1309 method_5968() { throw new UnsupportedOperationException("getTarget"); } // getTarget
    public void method_5971() { throw new UnsupportedOperationException("setPersistent"); } // setPersistent
    public boolean method_5972() { throw new UnsupportedOperationException("isAffectedByDaylight"); } // isAffectedByDaylight
    public void method_5977(boolean a0) { throw new UnsupportedOperationException("setAiDisabled"); } // setAiDisabled
    public void method_5980(class_1309 a0) { throw new UnsupportedOperationException("setTarget"); } // setTarget
    public class_1309 method_6065() { throw new UnsupportedOperationException("getAttacker"); } // getAttacker
    public boolean method_17326() { throw new UnsupportedOperationException("cannotDespawn"); } // cannotDespawn
}
