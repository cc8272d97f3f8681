// The stand-in host: one integrated server beside one client in this JVM, as singleplayer runs, with the mods
// loaded from fabric.mod.json (once per JVM; the mixins are applied by the agent).
package com.garnovel.standin;

import java.nio.file.Path;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class Host {
    public final class_1132 server;
    public final class_310 client;

    private Host(Path runDirectory) {
        server = new class_1132(runDirectory);
        client = class_310.method_1551();
        client.setServer(server);
        server.start();
    }

    /** Starts a server (and the client beside it) on the run directory. */
    public static Host start(Path runDirectory) {
        return new Host(runDirectory);
    }

    /** Connects a player to the server; the client plays as that player. */
    public class_3222 join(String name) {
        class_3222 player = server.connect(name);
        client.join(player);
        server.runTasks();
        return player;
    }

    /** Runs server ticks, each followed by a client tick. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Leaves, stops the server and saves. */
    public void stop() {
        client.leave();
        server.stop();
    }
}
