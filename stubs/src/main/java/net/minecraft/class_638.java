// Stand-in for Minecraft's ClientWorld (client/world/ClientWorld), for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The client's world: it mirrors the server's players (name, custom name, position, sneaking). */
public class class_638 extends class_1937 {
    private final Map<UUID, class_742> players = new LinkedHashMap<>();

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey, true);
    }

    /** Adds the client's own player, which sync then keeps up to date like the others. */
    public void addPlayer(class_742 player) {
        players.put(player.method_7334().getId(), player);
    }

    /** Mirrors these server players: one client entity per profile id, gone when the server has none. */
    public void sync(List<? extends class_1657> serverPlayers) {
        Map<UUID, class_742> seen = new LinkedHashMap<>();
        for (class_1657 from : serverPlayers) {
            UUID id = from.method_7334().getId();
            class_742 to = players.get(id);
            if (to == null) to = new class_742(this, from.method_7334());
            to.method_5665(from.method_5797());
            to.setPosition(from.getX(), from.method_23318(), from.getZ());
            to.setSneaking(from.isSneaking());
            seen.put(id, to);
        }
        players.keySet().retainAll(seen.keySet());
        players.putAll(seen);
    }

    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer
    @Override public List<class_742> method_18456() { return new ArrayList<>(players.values()); } // getPlayers
}
