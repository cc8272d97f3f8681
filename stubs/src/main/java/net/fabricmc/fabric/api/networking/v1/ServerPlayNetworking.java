// Stand-in for Fabric API's ServerPlayNetworking, for the stand-in host.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the play channel. The stand-in client (in this JVM) plays as one server player, set with
 * ClientPlayNetworking.connect: payloads sent to that player reach the client's receivers; every payload
 * sent is also kept per player (as the receiving side decoded it) for the host to read.
 */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<UUID, List<class_8710>> SENT = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** True when the player is the stand-in client's and the client registered a receiver for the id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return ClientPlayNetworking.isClientOf(player) && ClientPlayNetworking.canReceive(type.comp_2242());
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.carry(PayloadTypeRegistry.playS2C(), payload);
        SENT.computeIfAbsent(player.method_5667(), uuid -> new CopyOnWriteArrayList<>()).add(received);
        if (ClientPlayNetworking.isClientOf(player)) ClientPlayNetworking.receive(received);
    }

    /** The payloads sent to a player so far, oldest first. */
    public static List<class_8710> sentTo(UUID player) {
        return new ArrayList<>(SENT.getOrDefault(player, List.of()));
    }

    /** Forgets the payloads sent so far. */
    public static void clearSent() {
        SENT.clear();
    }

    /** Calls the server receiver for a payload the stand-in client sent as the given player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.carry(PayloadTypeRegistry.playC2S(), payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479().comp_2242());
        if (handler != null) handler.receive(received, () -> player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_3222 player();

        default MinecraftServer server() {
            return player().field_13995;
        }

        default PacketSender responseSender() {
            return payload -> send(player(), payload);
        }
    }
}
