// Stand-in for Minecraft's ItemEntity: ages, despawns after 6000 ticks, takes damage (lava burns it).
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int itemAge;
    private float health = 5.0F;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5808(x, y, z, 0.0F, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        itemAge++;
        if (method_5771()) {
            method_5643(method_48923().lava(), 4.0F);
        }
        if (itemAge >= 6000 && !method_31481()) {
            method_31472();
        }
    }

    public class_1799 method_6983() { // getStack
        return stack;
    }

    public int method_6985() { // getItemAge
        return itemAge;
    }

    public void setItemAge(int itemAge) {
        this.itemAge = itemAge;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        // Every item takes damage here, whereas in Minecraft fire-proof items such as netherite
        // ignore fire and lava.
        if (method_5655() || method_31481()) {
            return false;
        }
        health -= amount;
        if (health <= 0.0F) {
            method_31472();
        }
        return true;
    }
}
