// Stand-in for Minecraft's class_1703, for the stand-in host.
package net.minecraft;

public class class_1703 {
    public void method_34252() { throw new UnsupportedOperationException("syncState"); } // syncState
    public class_2371<class_1735> field_7761; // slots
}
