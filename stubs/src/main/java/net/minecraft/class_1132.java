// Stand-in for Minecraft's IntegratedServer (server/integrated/IntegratedServer), for the stand-in host.
package net.minecraft;

/** The server a singleplayer client runs beside; the host creates it and hands it to the client. */
public class class_1132 extends net.minecraft.server.MinecraftServer {
    public class_1132(java.nio.file.Path runDirectory) {
        super(runDirectory);
    }
}
