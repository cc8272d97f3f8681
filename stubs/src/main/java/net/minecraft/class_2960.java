// Stand-in for Minecraft's class_2960, for the stand-in host.
package net.minecraft;

public final class class_2960 {
    public static class_2960 method_12829(java.lang.String a0) { throw new UnsupportedOperationException("tryParse"); } // tryParse
    public java.lang.String method_12832() { throw new UnsupportedOperationException("getPath"); } // getPath
    public java.lang.String method_12836() { throw new UnsupportedOperationException("getNamespace"); } // getNamespace
    public static class_2960 method_60654(java.lang.String a0) { throw new UnsupportedOperationException("of"); } // of
    public static class_2960 method_60655(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("of"); } // of
}
