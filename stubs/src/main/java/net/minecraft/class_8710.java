// Stand-in for Minecraft's class_8710, for the stand-in host.
package net.minecraft;

public interface class_8710 {
    public default class_8710.class_9154 method_56479() { throw new UnsupportedOperationException("getId"); } // getId
    public record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
