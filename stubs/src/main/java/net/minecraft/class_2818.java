// Stand-in for Minecraft's class_2818, for the stand-in host.
package net.minecraft;

public class class_2818 {
    public java.util.Map<class_2338, class_2586> method_12214() { throw new UnsupportedOperationException(); } // getBlockEntities
}
