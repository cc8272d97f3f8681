// Stand-in for Minecraft's NamedScreenHandlerFactory (screen/NamedScreenHandlerFactory), for the stand-in host.
package net.minecraft;

public interface class_3908 {
}
