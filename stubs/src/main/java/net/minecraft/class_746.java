// Stand-in for Minecraft's class_746, for the stand-in host.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

}
