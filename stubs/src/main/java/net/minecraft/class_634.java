// Stand-in for Minecraft's class_634, for the stand-in host.
package net.minecraft;

public class class_634 {
    public class_5455.class_6890 method_29091() { throw new UnsupportedOperationException("getRegistryManager"); } // getRegistryManager
}
