// Stand-in for Minecraft's class_8109, for the stand-in host.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48794() { throw new UnsupportedOperationException("inFire"); } // inFire
    public class_1282 method_48812(class_1309 a0) { throw new UnsupportedOperationException("mobAttack"); } // mobAttack
    public class_1282 method_48830() { throw new UnsupportedOperationException("generic"); } // generic
    public class_1282 method_48831() { throw new UnsupportedOperationException("magic"); } // magic
}
