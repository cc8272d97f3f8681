// Stand-in for Minecraft's class_1588, for the stand-in host.
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_20680(class_1299 a0, class_5425 a1, class_3730 a2, class_2338 a3, class_5819 a4) { throw new UnsupportedOperationException("canSpawnInDark"); } // canSpawnInDark
}
