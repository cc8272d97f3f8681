// Stand-in for Minecraft's class_1297, for the stand-in host.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_2561 method_5477() { throw new UnsupportedOperationException("getName"); } // getName
    public void method_5639(float a0) { throw new UnsupportedOperationException("setOnFireFor"); } // setOnFireFor
    public boolean method_5643(class_1282 a0, float a1) { throw new UnsupportedOperationException("damage"); } // damage
    public void method_5646() { throw new UnsupportedOperationException("extinguish"); } // extinguish
    public double method_5649(double a0, double a1, double a2) { throw new UnsupportedOperationException("squaredDistanceTo"); } // squaredDistanceTo
    public boolean method_5655() { throw new UnsupportedOperationException("isInvulnerable"); } // isInvulnerable
    public void method_5665(class_2561 a0) { throw new UnsupportedOperationException("setCustomName"); } // setCustomName
    public java.util.UUID method_5667() { throw new UnsupportedOperationException("getUuid"); } // getUuid
    public net.minecraft.server.MinecraftServer method_5682() { throw new UnsupportedOperationException("getServer"); } // getServer
    public void method_5684(boolean a0) { throw new UnsupportedOperationException("setInvulnerable"); } // setInvulnerable
    public boolean method_5687(int a0) { throw new UnsupportedOperationException("hasPermissionLevel"); } // hasPermissionLevel
    public void method_5725(class_2338 a0, float a1, float a2) { throw new UnsupportedOperationException("refreshPositionAndAngles"); } // refreshPositionAndAngles
    public boolean method_5756(class_1657 a0) { throw new UnsupportedOperationException("isInvisibleTo"); } // isInvisibleTo
    public class_1542 method_5775(class_1799 a0) { throw new UnsupportedOperationException("dropStack"); } // dropStack
    public boolean method_5782() { throw new UnsupportedOperationException("hasPassengers"); } // hasPassengers
    public class_2561 method_5797() { throw new UnsupportedOperationException("getCustomName"); } // getCustomName
    public boolean method_5805() { throw new UnsupportedOperationException("isAlive"); } // isAlive
    public void method_5808(double a0, double a1, double a2, float a3, float a4) { throw new UnsupportedOperationException("refreshPositionAndAngles"); } // refreshPositionAndAngles
    public boolean method_5809() { throw new UnsupportedOperationException("isOnFire"); } // isOnFire
    public class_238 method_5829() { throw new UnsupportedOperationException("getBoundingBox"); } // getBoundingBox
    public void method_5834(boolean a0) { throw new UnsupportedOperationException("setGlowing"); } // setGlowing
    public java.lang.String method_5845() { throw new UnsupportedOperationException("getUuidAsString"); } // getUuidAsString
    public double method_5858(class_1297 a0) { throw new UnsupportedOperationException("squaredDistanceTo"); } // squaredDistanceTo
    public void method_5859(double a0, double a1, double a2) { throw new UnsupportedOperationException("requestTeleport"); } // requestTeleport
    public class_1299 method_5864() { throw new UnsupportedOperationException("getType"); } // getType
    public void method_5880(boolean a0) { throw new UnsupportedOperationException("setCustomNameVisible"); } // setCustomNameVisible
    public boolean method_7325() { throw new UnsupportedOperationException("isSpectator"); } // isSpectator
    public boolean method_16914() { throw new UnsupportedOperationException("hasCustomName"); } // hasCustomName
    public float method_17681() { throw new UnsupportedOperationException("getWidth"); } // getWidth
    public float method_17682() { throw new UnsupportedOperationException("getHeight"); } // getHeight
    public class_4050 method_18376() { throw new UnsupportedOperationException("getPose"); } // getPose
    public class_4048 method_18377(class_4050 a0) { throw new UnsupportedOperationException("getDimensions"); } // getDimensions
    public boolean method_21751() { throw new UnsupportedOperationException("isSneaky"); } // isSneaky
    public double method_23318() { throw new UnsupportedOperationException("getY"); } // getY
    public class_2338 method_24515() { throw new UnsupportedOperationException("getBlockPos"); } // getBlockPos
    public void method_24830(boolean a0) { throw new UnsupportedOperationException("setOnGround"); } // setOnGround
    public void method_30229() { throw new UnsupportedOperationException("resetPortalCooldown"); } // resetPortalCooldown
    public boolean method_30230() { throw new UnsupportedOperationException("hasPortalCooldown"); } // hasPortalCooldown
    public class_243 method_30950(float a0) { throw new UnsupportedOperationException("getLerpedPos"); } // getLerpedPos
    public void method_31472() { throw new UnsupportedOperationException("discard"); } // discard
    public int method_31477() { throw new UnsupportedOperationException("getBlockX"); } // getBlockX
    public int method_31478() { throw new UnsupportedOperationException("getBlockY"); } // getBlockY
    public int method_31479() { throw new UnsupportedOperationException("getBlockZ"); } // getBlockZ
    public boolean method_31481() { throw new UnsupportedOperationException("isRemoved"); } // isRemoved
    public float method_36454() { throw new UnsupportedOperationException("getYaw"); } // getYaw
    public float method_36455() { throw new UnsupportedOperationException("getPitch"); } // getPitch
    public class_1937 method_37908() { throw new UnsupportedOperationException("getWorld"); } // getWorld
    public class_8109 method_48923() { throw new UnsupportedOperationException("getDamageSources"); } // getDamageSources
    public class_5455 method_56673() { throw new UnsupportedOperationException("getRegistryManager"); } // getRegistryManager
    public class_5819 method_59922() { throw new UnsupportedOperationException("getRandom"); } // getRandom
    public int field_6012; // age
    public java.util.Set<String> method_5752() { throw new UnsupportedOperationException(); } // getCommandTags
}
