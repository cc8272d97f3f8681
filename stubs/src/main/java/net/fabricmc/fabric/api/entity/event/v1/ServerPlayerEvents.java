// Stand-in for Fabric API's ServerPlayerEvents, for the stand-in host.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /**
     * This stub has only AFTER_RESPAWN. Fabric API also has COPY_FROM.
     */
    public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.create(AfterRespawn.class);

    private ServerPlayerEvents() {
    }

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
