// Stand-in for Minecraft's Explosion: collects the blocks in its radius, affectWorld breaks them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    private final class_1937 world;
    private final class_1297 source;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final List<class_2338> affectedBlocks = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 source, double x, double y, double z, float power) {
        this.world = world;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    /** Every non-air block within the radius joins the affected list. */
    public void collectBlocksAndDamageEntities() {
        int r = (int) Math.ceil(power);
        class_2338 center = class_2338.ofFloored(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    // Takes every non-air block within radius power, whatever its blast
                    // resistance, and harms no entity; Minecraft casts randomized rays that
                    // resistant blocks absorb.
                    if (dx * dx + dy * dy + dz * dz <= power * power && !world.method_8320(pos).method_26215()) {
                        affectedBlocks.add(pos);
                    }
                }
            }
        }
    }

    public void method_8350(boolean particles) { // affectWorld
        for (class_2338 pos : affectedBlocks) {
            world.removeBlock(pos);
        }
    }

    public void method_8352() { // clearAffectedBlocks
        affectedBlocks.clear();
    }
}
