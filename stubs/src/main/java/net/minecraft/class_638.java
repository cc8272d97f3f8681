// Stand-in for Minecraft's class_638, for the stand-in host.
package net.minecraft;

public class class_638 {
    public java.util.List<class_742> method_18456() { throw new UnsupportedOperationException(); } // getPlayers
}
