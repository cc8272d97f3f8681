// Stand-in for Fabric API's ClientPlayConnectionEvents, for the stand-in host.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /**
     * This stub has only DISCONNECT. Fabric API also has the INIT and JOIN events.
     */
    public static final Event<Disconnect> DISCONNECT = EventFactory.create(Disconnect.class);

    private ClientPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
