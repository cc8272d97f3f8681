// Stand-in for Minecraft's class_1282, for the stand-in host.
package net.minecraft;

public class class_1282 {
    public class_1297 method_5526() { throw new UnsupportedOperationException("getSource"); } // getSource
    public class_1297 method_5529() { throw new UnsupportedOperationException("getAttacker"); } // getAttacker
}
