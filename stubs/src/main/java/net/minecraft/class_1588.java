// Stand-in for Minecraft's HostileEntity, for the stand-in host.
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /** Natural spawns of hostiles need darkness: night, or a spawner. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 spawnReason,
            class_2338 pos, class_5819 random) { // canSpawnInDark
        return spawnReason == class_3730.SPAWNER || !world.method_8410().isDay();
    }
}
