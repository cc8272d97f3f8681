// Stand-in for Minecraft's class_3222, for the stand-in host.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public void method_14251(class_3218 a0, double a1, double a2, double a3, float a4, float a5) { throw new UnsupportedOperationException("teleport"); } // teleport
    public class_3218 method_51469() { throw new UnsupportedOperationException("getServerWorld"); } // getServerWorld
    public net.minecraft.server.MinecraftServer field_13995; // server
}
