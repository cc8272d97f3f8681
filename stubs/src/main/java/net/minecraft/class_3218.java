// Stand-in for Minecraft's class_3218, for the stand-in host.
package net.minecraft;

public class class_3218 extends class_1937 implements class_5425 {
    public class_2338 method_8487(class_6862 a0, class_2338 a1, int a2, boolean a3) { throw new UnsupportedOperationException("locateStructure"); } // locateStructure
    public class_1297 method_14190(java.util.UUID a0) { throw new UnsupportedOperationException("getEntity"); } // getEntity
    public int method_14199(class_2394 a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { throw new UnsupportedOperationException("spawnParticles"); } // spawnParticles
    public class_26 method_17983() { throw new UnsupportedOperationException("getPersistentStateManager"); } // getPersistentStateManager
    @Override public java.util.List<class_3222> method_18456() { throw new UnsupportedOperationException(); } // getPlayers
    public com.mojang.datafixers.util.Pair<class_2338, class_6880<class_1959>> method_42108(java.util.function.Predicate<class_6880<class_1959>> predicate, class_2338 pos, int radius, int horizontalBlockCheckInterval, int verticalBlockCheckInterval) { throw new UnsupportedOperationException(); } // locateBiome
    public Iterable<class_1297> method_27909() { throw new UnsupportedOperationException(); } // iterateEntities
}
