// Stand-in for Minecraft's DamageSources, for the stand-in host.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48794() { // inFire
        return new class_1282("inFire", null, null);
    }

    public class_1282 onFire() {
        return new class_1282("onFire", null, null);
    }

    public class_1282 lava() {
        return new class_1282("lava", null, null);
    }

    public class_1282 method_48830() { // generic
        return new class_1282("generic", null, null);
    }

    public class_1282 method_48831() { // magic
        return new class_1282("magic", null, null);
    }

    public class_1282 explosion(class_1297 source) {
        return new class_1282("explosion", source, source);
    }

    public class_1282 method_48812(class_1309 attacker) { // mobAttack
        return new class_1282("mob", attacker, attacker);
    }

    public class_1282 playerAttack(class_1657 attacker) {
        return new class_1282("player", attacker, attacker);
    }

    /** A projectile hit: the projectile is the source, its owner the attacker. */
    public class_1282 projectile(class_1676 projectile, class_1297 owner) {
        return new class_1282("arrow", projectile, owner);
    }
}
