// Stand-in for Minecraft's Entity, for the stand-in host: position, names, tags, fire, damage and removal.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final class_1299<?> type;
    private class_1937 world;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private final class_5819 random = class_5819.create(uuid.getLeastSignificantBits());
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean glowing;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean onGround;
    private int fireTicks;
    private int portalCooldown;
    private final Set<String> commandTags = new HashSet<>();
    public int field_6012; // age
    public int field_6008; // timeUntilRegen

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /** One server tick: age, fire and the portal cooldown. */
    public void tick() {
        field_6012++;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
        if (fireTicks > 0) {
            // Burns every 20 ticks with no fire-immunity or lava check, both of which Minecraft
            // makes first.
            if (fireTicks % 20 == 0) {
                method_5643(method_48923().onFire(), 1.0F);
            }
            fireTicks--;
        }
    }

    public class_1299 method_5864() { // getType
        return type;
    }

    public class_1937 method_37908() { // getWorld
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public net.minecraft.server.MinecraftServer method_5682() { // getServer
        return world.method_8503();
    }

    public class_5455 method_56673() { // getRegistryManager
        return world.method_30349();
    }

    public class_8109 method_48923() { // getDamageSources
        return world.method_48963();
    }

    public class_5819 method_59922() { // getRandom
        return random;
    }

    public UUID method_5667() { // getUuid
        return uuid;
    }

    public String method_5845() { // getUuidAsString
        return uuid.toString();
    }

    public double getX() {
        return x;
    }

    public double method_23318() { // getY
        return y;
    }

    public double getZ() {
        return z;
    }

    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    /**
     * Ignores tickDelta; Minecraft interpolates between the last and current position.
     */
    public class_243 method_30950(float tickDelta) { // getLerpedPos
        return getPos();
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() { // getBlockPos
        return class_2338.ofFloored(x, y, z);
    }

    public int method_31477() { // getBlockX
        return (int) Math.floor(x);
    }

    public int method_31478() { // getBlockY
        return (int) Math.floor(y);
    }

    public int method_31479() { // getBlockZ
        return (int) Math.floor(z);
    }

    public float method_36454() { // getYaw
        return yaw;
    }

    public float method_36455() { // getPitch
        return pitch;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) { // refreshPositionAndAngles
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }

    public void method_5859(double x, double y, double z) { // requestTeleport
        setPosition(x, y, z);
    }

    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { // squaredDistanceTo
        return method_5649(other.x, other.y, other.z);
    }

    public float method_17681() { // getWidth
        return method_18377(method_18376()).comp_2185();
    }

    public float method_17682() { // getHeight
        return method_18377(method_18376()).comp_2186();
    }

    /**
     * Always standing; Minecraft returns the entity's tracked pose, such as sneaking or sleeping.
     */
    public class_4050 method_18376() { // getPose
        return class_4050.STANDING;
    }

    public class_4048 method_18377(class_4050 pose) { // getDimensions
        return new class_4048(type == null ? 0.6F : type.getWidth(), type == null ? 1.8F : type.getHeight());
    }

    public class_238 method_5829() { // getBoundingBox
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public void method_24830(boolean onGround) { // setOnGround
        this.onGround = onGround;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_21751() { // isSneaky
        return sneaking;
    }

    public boolean method_7325() { // isSpectator
        return false;
    }

    /**
     * Always false; Minecraft checks invisibility and scoreboard team visibility.
     */
    public boolean method_5756(class_1657 player) { // isInvisibleTo
        return false;
    }

    public class_2561 method_5477() { // getName
        return customName != null ? customName : type.method_5897();
    }

    public class_2561 method_5797() { // getCustomName
        return customName;
    }

    public boolean method_16914() { // hasCustomName
        return customName != null;
    }

    public void method_5665(class_2561 name) { // setCustomName
        this.customName = name;
    }

    public void method_5880(boolean visible) { // setCustomNameVisible
        this.customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void method_5834(boolean glowing) { // setGlowing
        this.glowing = glowing;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public Set<String> method_5752() { // getCommandTags
        return commandTags;
    }

    public boolean method_5655() { // isInvulnerable
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) { // setInvulnerable
        this.invulnerable = invulnerable;
    }

    public boolean method_5687(int level) { // hasPermissionLevel
        return false;
    }

    /**
     * Always false; Minecraft checks the entity's passenger list.
     */
    public boolean method_5782() { // hasPassengers
        return false;
    }

    public void method_5639(float seconds) { // setOnFireFor
        fireTicks = Math.max(fireTicks, (int) (seconds * 20.0F));
    }

    /**
     * Checks only the block at the feet; Minecraft uses the lava fluid height found while ticking.
     */
    public boolean method_5771() { // isInLava
        return world.method_8320(method_24515()).method_27852(class_2246.LAVA);
    }

    public boolean method_5809() { // isOnFire
        return fireTicks > 0;
    }

    public void method_5646() { // extinguish
        fireTicks = 0;
    }

    public boolean method_30230() { // hasPortalCooldown
        return portalCooldown > 0;
    }

    public void method_30229() { // resetPortalCooldown
        portalCooldown = 300;
    }

    /** A plain entity takes no damage; living entities and items override this. */
    public boolean method_5643(class_1282 source, float amount) { // damage
        return false;
    }

    public boolean method_5805() { // isAlive
        return !removed;
    }

    public boolean method_31481() { // isRemoved
        return removed;
    }

    public void method_31472() { // discard
        removed = true;
        if (world != null) {
            world.removeEntity(this);
        }
    }

    public class_1542 method_5775(class_1799 stack) { // dropStack
        // No client-side check or pickup delay here; Minecraft's dropStack skips client worlds and
        // sets the default pickup delay.
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " " + method_5477().getString() + " @ " + x + "," + y + "," + z + "]";
    }
}
