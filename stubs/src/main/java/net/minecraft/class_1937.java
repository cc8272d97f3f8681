// Stand-in for Minecraft's class_1937, for the stand-in host.
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    public boolean method_8393(int a0, int a1) { throw new UnsupportedOperationException("isChunkLoaded"); } // isChunkLoaded
    public class_5819 method_8409() { throw new UnsupportedOperationException("getRandom"); } // getRandom
    public net.minecraft.server.MinecraftServer method_8503() { throw new UnsupportedOperationException("getServer"); } // getServer
    public long method_8510() { throw new UnsupportedOperationException("getTime"); } // getTime
    public class_2338 method_8598(class_2902.class_2903 a0, class_2338 a1) { throw new UnsupportedOperationException("getTopPosition"); } // getTopPosition
    public boolean method_8608() { throw new UnsupportedOperationException("isClient"); } // isClient
    public class_2784 method_8621() { throw new UnsupportedOperationException("getWorldBorder"); } // getWorldBorder
    public boolean method_8649(class_1297 a0) { throw new UnsupportedOperationException("spawnEntity"); } // spawnEntity
    public boolean method_17892(class_1297 a0) { throw new UnsupportedOperationException("isSpaceEmpty"); } // isSpaceEmpty
    public class_1657 method_18460(class_1297 a0, double a1) { throw new UnsupportedOperationException("getClosestPlayer"); } // getClosestPlayer
    public boolean method_24794(class_2338 a0) { throw new UnsupportedOperationException("isInBuildLimit"); } // isInBuildLimit
    public class_5321 method_27983() { throw new UnsupportedOperationException("getRegistryKey"); } // getRegistryKey
    public class_5455 method_30349() { throw new UnsupportedOperationException("getRegistryManager"); } // getRegistryManager
    public int method_31600() { throw new UnsupportedOperationException("getTopY"); } // getTopY
    public int method_31607() { throw new UnsupportedOperationException("getBottomY"); } // getBottomY
    public class_2338 method_43126() { throw new UnsupportedOperationException("getSpawnPos"); } // getSpawnPos
    public class_8109 method_48963() { throw new UnsupportedOperationException("getDamageSources"); } // getDamageSources
    public class_5819 field_9229; // random
    public static final class_5321<class_1937> field_25179 = null;
    public static final class_5321<class_1937> field_25180 = null;
    public static final class_5321<class_1937> field_25181 = null;
    public class_2818 method_8497(int chunkX, int chunkZ) { throw new UnsupportedOperationException(); } // getChunk
    public <T extends class_1297> java.util.List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> filter) { throw new UnsupportedOperationException(); } // getEntitiesByClass
    public java.util.List<? extends class_1657> method_18456() { throw new UnsupportedOperationException(); } // getPlayers
    public class_6880<class_1959> method_23753(class_2338 pos) { throw new UnsupportedOperationException(); } // getBiome
}
