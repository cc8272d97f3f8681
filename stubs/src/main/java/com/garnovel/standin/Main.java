// The stand-in host's start: a server and client with the mod loaded, one player, twenty ticks a second; each line
// of standard input is typed by that player as a command, then what the player received and what the HUD drew is
// printed. At the end of input the server stops and saves.
package com.garnovel.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path runDirectory = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        String name = args.length > 1 ? args[1] : "Player";
        Host host = Host.start(runDirectory);
        Object lock = new Object();
        class_3222 player;
        synchronized (lock) {
            player = host.join(name);
            player.setPermissionLevel(4);
        }
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        // Unlike the game, where the integrated server ticks on its own thread and the client on
        // the render thread, one scheduled task here runs a server tick and then a client tick
        // every 50 ms, under the same lock as the command loop, so a command never runs in the
        // middle of a tick.
        ticker.scheduleAtFixedRate(() -> {
            synchronized (lock) {
                host.tick(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        int chatSeen = 0;
        int actionBarSeen = 0;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            synchronized (lock) {
                System.out.println("> " + line);
                player = current(host, player);
                player.runCommand(line);
            }
            Thread.sleep(300);
            synchronized (lock) {
                class_3222 now = current(host, player);
                if (now != player) {
                    chatSeen = 0;
                    actionBarSeen = 0;
                    player = now;
                }
                chatSeen = print("chat", player.chat(), chatSeen);
                actionBarSeen = print("action bar", player.actionBar(), actionBarSeen);
                for (String text : host.client.renderFrame().strings()) {
                    System.out.println("[hud] " + text);
                }
            }
        }
        ticker.shutdown();
        ticker.awaitTermination(5, TimeUnit.SECONDS);
        synchronized (lock) {
            host.stop();
        }
        System.exit(0);
    }

    private static class_3222 current(Host host, class_3222 player) {
        class_3222 now = host.server.method_3760().method_14602(player.method_5667());
        return now != null ? now : player;
    }

    private static int print(String channel, List<class_2561> lines, int seen) {
        for (int i = seen; i < lines.size(); i++) {
            System.out.println("[" + channel + "] " + lines.get(i).getString());
        }
        return lines.size();
    }
}
