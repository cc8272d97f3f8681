// Stand-in for Fabric API's ServerLifecycleEvents, for the stand-in host.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Fabric API also has SERVER_STARTING, SERVER_STOPPED and the data pack reload events. This
     * stub has none of them.
     */
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.create(ServerStarted.class);
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.create(ServerStopping.class);

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
