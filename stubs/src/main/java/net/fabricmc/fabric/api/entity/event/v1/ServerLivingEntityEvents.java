// Stand-in for Fabric API's ServerLivingEntityEvents, for the stand-in host.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    /**
     * Fabric API also has ALLOW_DAMAGE and ALLOW_DEATH, which can cancel the damage or death. This
     * stub has neither.
     */
    public static final Event<AfterDamage> AFTER_DAMAGE = EventFactory.create(AfterDamage.class);
    public static final Event<AfterDeath> AFTER_DEATH = EventFactory.create(AfterDeath.class);

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
}
