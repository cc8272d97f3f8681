// Stand-in for Minecraft's class_1922, for the stand-in host.
package net.minecraft;

public interface class_1922 {
    public default class_2680 method_8320(class_2338 a0) { throw new UnsupportedOperationException("getBlockState"); } // getBlockState
    public default class_2586 method_8321(class_2338 a0) { throw new UnsupportedOperationException("getBlockEntity"); } // getBlockEntity
}
