// Stand-in for Minecraft's class_742, for the stand-in host.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

}
