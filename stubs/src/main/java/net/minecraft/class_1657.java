// Stand-in for Minecraft's PlayerEntity, for the stand-in host.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final com.mojang.authlib.GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private boolean creative;
    public class_1703 field_7512 = new class_1703(inventory); // currentScreenHandler

    public class_1657(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public com.mojang.authlib.GameProfile method_7334() { // getGameProfile
        return profile;
    }

    @Override
    public class_2561 method_5477() { // getName
        return class_2561.method_43470(profile.getName());
    }

    public class_1661 method_31548() { // getInventory
        return inventory;
    }

    public class_1656 method_31549() { // getAbilities
        return abilities;
    }

    public void method_7355() { // sendAbilitiesUpdate
    }

    public class_1702 method_7344() { // getHungerManager
        return hungerManager;
    }

    public boolean method_7337() { // isCreative
        return creative;
    }

    /**
     * Creative mode is a plain flag set here, whereas in Minecraft it follows the player's game
     * mode.
     */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean method_21823() { // shouldCancelInteraction
        return isSneaking();
    }

    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
    }

    @Override
    public class_1799 method_6047() { // getMainHandStack
        return inventory.getMainHandStack();
    }

    @Override
    public class_1799 method_6079() { // getOffHandStack
        return inventory.field_7544.get(0);
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.field_7547.set(inventory.selectedSlot, stack);
        } else {
            inventory.field_7544.set(0, stack);
        }
    }

    @Override
    protected void onDeathRemoval() {
    }
}
