// Stand-in for Fabric API's WorldRenderEvents, for the stand-in host.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    /**
     * Fabric API defines further world render stages besides this one. This stub defines none of
     * them.
     */
    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.create(AfterEntities.class);

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
