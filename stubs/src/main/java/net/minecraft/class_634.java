// Stand-in for Minecraft's ClientPlayNetworkHandler (client/network/ClientPlayNetworkHandler), for the stand-in host.
package net.minecraft;

/** Present while the client is in game. */
public class class_634 {
    public class_5455.class_6890 method_29091() { return class_5455.field_40585; } // getRegistryManager
}
