// Stand-in for Minecraft's AbstractClientPlayerEntity (client/network/AbstractClientPlayerEntity), for the stand-in host.
package net.minecraft;

/** A player as the client world sees it (mirrored from the server by ClientWorld.sync). */
public class class_742 extends class_1657 {
    public class_742(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }
}
