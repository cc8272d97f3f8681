// Stand-in for Fabric API's ServerPlayConnectionEvents, for the stand-in host.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    /**
     * This stub has only JOIN and DISCONNECT. Fabric API also has INIT.
     */
    public static final Event<Join> JOIN = EventFactory.create(Join.class);
    public static final Event<Disconnect> DISCONNECT = EventFactory.create(Disconnect.class);

    private ServerPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
