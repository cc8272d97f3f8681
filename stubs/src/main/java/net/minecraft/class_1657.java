// Stand-in for Minecraft's class_1657, for the stand-in host.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final com.mojang.authlib.GameProfile profile;

    public class_1657(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
    }

    public com.mojang.authlib.GameProfile method_7334() { throw new UnsupportedOperationException("getGameProfile"); } // getGameProfile
    public boolean method_7337() { throw new UnsupportedOperationException("isCreative"); } // isCreative
    public class_1702 method_7344() { throw new UnsupportedOperationException("getHungerManager"); } // getHungerManager
    public void method_7353(class_2561 a0, boolean a1) { throw new UnsupportedOperationException("sendMessage"); } // sendMessage
    public void method_7355() { throw new UnsupportedOperationException("sendAbilitiesUpdate"); } // sendAbilitiesUpdate
    public boolean method_21823() { throw new UnsupportedOperationException("shouldCancelInteraction"); } // shouldCancelInteraction
    public class_1661 method_31548() { throw new UnsupportedOperationException("getInventory"); } // getInventory
    public class_1656 method_31549() { throw new UnsupportedOperationException("getAbilities"); } // getAbilities
    public class_1703 field_7512; // currentScreenHandler
}
