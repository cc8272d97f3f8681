// Stand-in for Minecraft's LivingEntity, for the stand-in host: health, attributes, effects, hands, damage and death.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.EMPTY;
    private class_1799 offHand = class_1799.EMPTY;
    private float health;
    private boolean dead;
    private class_1309 attacker;
    private int attackerTime;
    public int field_6235; // hurtTime
    private float lastDamageTaken;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    @Override
    public void tick() {
        super.tick();
        if (field_6235 > 0) {
            field_6235--;
        }
        if (field_6008 > 0) {
            field_6008--;
        }
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { // getAttributeInstance
        // Any attribute gets an instance on first request here, whereas in Minecraft an attribute
        // the entity type does not register gives null.
        return attributes.computeIfAbsent(attribute, a -> {
            class_1324 instance = new class_1324(a);
            if (method_5864() != null) {
                instance.method_6192(method_5864().getAttributeBase(a));
            }
            return instance;
        });
    }

    public float method_6063() { // getMaxHealth
        return (float) method_5996(class_5134.field_23716).getValue();
    }

    public float method_6032() { // getHealth
        return health;
    }

    public void method_6033(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public void method_6025(float amount) { // heal
        if (health > 0.0F) {
            method_6033(health + amount);
        }
    }

    @Override
    public boolean method_5805() { // isAlive
        return !method_31481() && !dead && health > 0.0F;
    }

    public class_1309 method_6065() { // getAttacker
        return attacker;
    }

    /** Damage from any source: fires AFTER_DAMAGE with the damage taken, then AFTER_DEATH when it kills. */
    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        // The raw amount comes straight off health, with no armor, Resistance or absorption
        // reducing it as in Minecraft.
        if (!(method_37908() instanceof class_3218) || !method_5805() || amount <= 0.0F
                || (method_5655() && !source.isOutOfWorld())
                || (source.isFire() && hasStatusEffect(class_1294.field_5918))) {
            return false;
        }
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            attackerTime = field_6012;
        }
        // Within the cooldown after a hit only the part of a bigger hit beyond the last one lands.
        float applied = amount;
        if (field_6008 > 10 && !source.isOutOfWorld()) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            applied = amount - lastDamageTaken;
        } else {
            field_6008 = 20;
            field_6235 = 10;
        }
        lastDamageTaken = amount;
        float taken = Math.min(applied, health);
        health -= applied;
        // Both amounts are the full requested damage, even when only the part above the last hit
        // lands, whereas Fabric's second amount is the damage actually taken.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        if (health <= 0.0F && !dead) {
            health = 0.0F;
            dead = true;
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            // Removal happens at once, whereas Minecraft keeps a dead mob through its 20-tick
            // death animation.
            onDeathRemoval();
        }
        return taken >= 0.0F;
    }

    /** A dead mob leaves the world; players stay until they respawn. */
    protected void onDeathRemoval() {
        method_31472();
    }

    public boolean method_6092(class_1293 effect) { // addStatusEffect
        class_1293 old = effects.get(effect.getEffectType());
        // A weaker or shorter effect is just refused, whereas Minecraft keeps it hidden under the
        // stronger one.
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())) {
            effects.put(effect.getEffectType(), effect);
            return true;
        }
        return false;
    }

    public boolean hasStatusEffect(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 getStatusEffect(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public class_1799 method_6047() { // getMainHandStack
        return mainHand;
    }

    public class_1799 method_6079() { // getOffHandStack
        return offHand;
    }

    @Override
    public class_4048 method_18377(class_4050 pose) { // getDimensions
        class_4048 base = super.method_18377(pose);
        float scale = (float) method_5996(class_5134.field_47760).getValue();
        return new class_4048(base.comp_2185() * scale, base.comp_2186() * scale);
    }
}
