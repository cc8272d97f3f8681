// Stand-in for Minecraft's PlayerManager, for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(net.minecraft.server.MinecraftServer server) {
        this.server = server;
    }

    public void add(class_3222 player) {
        players.add(player);
    }

    public void remove(class_3222 player) {
        players.remove(player);
    }

    public List<class_3222> method_14571() { // getPlayerList
        return players;
    }

    public class_3222 method_14602(UUID uuid) { // getPlayer
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) { // broadcast
        for (class_3222 player : players) {
            player.method_7353(message, overlay);
        }
    }

    /** A new player object for the same profile at the world spawn, as Minecraft does on respawn; fires AFTER_RESPAWN. */
    public class_3222 respawn(class_3222 oldPlayer, boolean alive) {
        // The player always lands at the overworld spawn here, whereas Minecraft uses the player's
        // own respawn point when one is set and copies much more of the old player's state.
        class_3218 world = server.method_30002();
        class_3222 newPlayer = new class_3222(server, world, oldPlayer.method_7334());
        newPlayer.setPermissionLevel(oldPlayer.getPermissionLevel());
        newPlayer.method_5665(oldPlayer.method_5797());
        class_2338 spawn = world.method_8598(class_2902.class_2903.field_13203, world.method_43126());
        newPlayer.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        oldPlayer.method_37908().removeEntity(oldPlayer);
        players.set(players.indexOf(oldPlayer), newPlayer);
        world.addEntity(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }
}
