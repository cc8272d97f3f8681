// Stand-in for Fabric API's ClientPlayNetworking, for the stand-in host.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/**
 * Client side of the play channel. The stand-in client runs in the server's JVM, as singleplayer does, and
 * plays as the server player given to connect; receivers run inline on the calling thread.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    private static volatile class_3222 connected;

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Sends to the server receiver as the connected player (the current one with that UUID). */
    public static void send(class_8710 payload) {
        class_3222 player = connected;
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_3222 current = player.field_13995.method_3760().method_14602(player.method_5667());
        ServerPlayNetworking.receive(current != null ? current : player, payload);
    }

    /** The host connects the stand-in client as this server player (null: not in game). */
    public static void connect(class_3222 player) {
        connected = player;
    }

    public static void disconnect() {
        connected = null;
    }

    /** True when the stand-in client plays as a player with this player's UUID. */
    public static boolean isClientOf(class_3222 player) {
        class_3222 client = connected;
        return client != null && client.method_5667().equals(player.method_5667());
    }

    public static boolean canReceive(class_2960 id) {
        return RECEIVERS.containsKey(id);
    }

    /** Hands a payload the server sent (already decoded) to the receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) handler.receive(payload, new Context() { });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        default class_310 client() {
            return class_310.method_1551();
        }

        default class_746 player() {
            return client().field_1724;
        }

        default PacketSender responseSender() {
            return ClientPlayNetworking::send;
        }
    }
}
