// Stand-in for Minecraft's ServerPlayerEntity, for the stand-in host: keeps what the player was sent.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995; // server
    private final List<class_2561> chat = new ArrayList<>();
    private final List<class_2561> actionBar = new ArrayList<>();
    private final java.util.Set<class_3213> bossBars = new java.util.LinkedHashSet<>();
    private int permissionLevel;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public List<class_2561> chat() {
        return chat;
    }

    public List<class_2561> actionBar() {
        return actionBar;
    }

    /** The boss bars this player is shown. */
    public java.util.Set<class_3213> bossBars() {
        return bossBars;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public boolean method_5687(int level) { // hasPermissionLevel
        return permissionLevel >= level;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        (overlay ? actionBar : chat).add(message);
    }

    public class_2168 getCommandSource() {
        return new class_2168(field_13995, this, permissionLevel);
    }

    /** Types a command (without the slash) as this player; errors come back as error lines. */
    public int runCommand(String command) {
        class_2168 source = getCommandSource();
        try {
            return field_13995.getCommandDispatcher().execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** A melee hit: AttackEntityCallback first (FAIL cancels), then damage by the attack damage attribute. */
    public boolean attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5814) {
            return false;
        }
        // The damage is the plain attack damage attribute value; Minecraft's attack also adds
        // enchantment bonuses, critical hits, cooldown scaling and knockback.
        return target.method_5643(method_48923().playerAttack(this), (float) method_5996(class_5134.field_23721).getValue());
    }

    /** A projectile of this player's hits the target. */
    public boolean shoot(class_1297 target, class_1676 projectile, float damage) {
        projectile.setOwner(this);
        projectile.method_5808(getX(), method_23318() + 1.5, getZ(), 0.0F, 0.0F);
        return target.method_5643(method_48923().projectile(projectile, this), damage);
    }

    public class_1269 useEntity(class_1297 target, class_1268 hand) {
        return UseEntityCallback.EVENT.invoker().interact(this, method_37908(), hand, target, new class_3966(target));
    }

    /** Uses a block: UseBlockCallback first; unless it fails, a container there is opened, or else a held block item
     *  is placed on top. */
    public class_1269 useBlock(class_2338 pos, class_1268 hand) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, method_37908(), hand, new class_3965(pos));
        if (result != class_1269.field_5814) {
            class_1263 container = method_51469().getContainer(pos);
            if (container != null) {
                field_7512 = new class_1703(container, method_31548());
            } else if (method_5998(hand).method_7909() instanceof class_1747 item) {
                // The block always goes above pos, whereas Minecraft places it against whichever
                // face of the block was clicked.
                method_51469().setBlockState(pos.method_10084(), item.getBlock().getDefaultState());
            }
        }
        return result;
    }

    public class_1271<class_1799> useItem(class_1268 hand) {
        return UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
    }

    /** Breaks a block unless PlayerBlockBreakEvents.BEFORE says no. */
    public boolean breakBlock(class_2338 pos) {
        class_1937 world = method_37908();
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, world.method_8320(pos), world.method_8321(pos))) {
            return false;
        }
        world.removeBlock(pos);
        return true;
    }

    /** A click in the open container screen. */
    public void clickSlot(int slotIndex, int button, class_1713 actionType) {
        field_7512.method_7593(slotIndex, button, actionType, this);
    }

    public class_3218 method_51469() { // getServerWorld
        return (class_3218) method_37908();
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) { // teleport
        if (world != method_37908()) {
            method_37908().removeEntity(this);
            setWorld(world);
            world.addEntity(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    @Override
    public void method_5859(double x, double y, double z) { // requestTeleport
        method_5808(x, y, z, method_36454(), method_36455());
    }
}
