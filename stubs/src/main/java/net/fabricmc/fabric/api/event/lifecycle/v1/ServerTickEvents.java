// Stand-in for Fabric API's ServerTickEvents, for the stand-in host.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    /**
     * This stub has only END_SERVER_TICK. Fabric API also has START_SERVER_TICK and the world tick
     * events.
     */
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.create(EndTick.class);

    private ServerTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
