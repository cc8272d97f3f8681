// Stand-in for Minecraft's DamageSource, for the stand-in host.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public String getName() {
        return name;
    }

    public class_1297 method_5526() { // getSource
        return source;
    }

    public class_1297 method_5529() { // getAttacker
        return attacker;
    }

    /**
     * Only three names count; Minecraft's fire damage tag also covers magma blocks and fireballs.
     */
    public boolean isFire() {
        return name.equals("inFire") || name.equals("onFire") || name.equals("lava");
    }

    public boolean isOutOfWorld() {
        return name.equals("outOfWorld");
    }

    @Override
    public String toString() {
        return "DamageSource(" + name + ")";
    }
}
