// Stand-in for Minecraft's server (MinecraftServer): a run directory, the three worlds, players, commands and ticks.
package net.minecraft.server;

import com.garnovel.standin.ModLoader;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

public class MinecraftServer {
    private final Path runDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2995 scoreboard = new class_2995();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        Path save = runDirectory.resolve("world");
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, save.resolve("data")));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, save.resolve("DIM-1/data")));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, save.resolve("DIM1/data")));
    }

    /** Loads the mods (once per JVM), registers commands, then fires SERVER_STARTED. */
    public void start() {
        ModLoader.setRunDirectory(runDirectory);
        ModLoader.loadMods();
        // Passes null registry access and environment, where a real Fabric server passes both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Fires SERVER_STOPPING, disconnects everyone and saves the persistent states. */
    public void stop() {
        // SERVER_STOPPED never fires here, unlike a real Fabric server at the end of shutdown.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : playerManager.method_14571().toArray(new class_3222[0])) {
            disconnect(player);
        }
        for (class_3218 world : worlds.values()) {
            world.method_17983().save();
        }
    }

    /** One tick: the worlds and their entities, END_SERVER_TICK, then queued tasks. */
    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
        // No START_SERVER_TICK fires before the worlds tick, unlike a real Fabric server.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        runTasks();
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Connects a player by name into the overworld at its spawn and fires JOIN. */
    public class_3222 connect(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, profile);
        class_2338 spawn = world.method_8598(class_2902.class_2903.field_13203, world.method_43126());
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        playerManager.add(player);
        world.addEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
        playerManager.remove(player);
        player.method_37908().removeEntity(player);
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    public class_3324 method_3760() { // getPlayerManager
        return playerManager;
    }

    public int method_3780() { // getTicks
        return ticks;
    }

    public Path method_3831() { // getRunDirectory
        return runDirectory;
    }

    public class_2995 method_3845() { // getScoreboard
        return scoreboard;
    }

    public class_3218 method_3847(class_5321<class_1937> key) { // getWorld
        return worlds.get(key);
    }

    public class_3218 method_30002() { // getOverworld
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() { // getWorlds
        return worlds.values();
    }
}
