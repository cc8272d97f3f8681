// Stand-in for Minecraft's class_1132, for the stand-in host.
package net.minecraft;

public class class_1132 extends net.minecraft.server.MinecraftServer {
}
