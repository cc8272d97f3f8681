package com.garnovel.worldology;

import com.garnovel.standin.Host;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in host (server and client, the mod loaded from fabric.mod.json) once per test class. */
public abstract class StandInTest {
    @TempDir
    protected static Path runDirectory;
    protected static Host host;

    @BeforeAll
    static void startHost() {
        host = Host.start(runDirectory);
    }

    @AfterAll
    static void stopHost() {
        host.stop();
    }

    /** Connects a player with the given command permission level. */
    protected static class_3222 join(String name, int permissionLevel) {
        class_3222 player = host.join(name);
        player.setPermissionLevel(permissionLevel);
        return player;
    }

    /** Types a command as the player and returns the chat lines it produced. */
    protected static List<String> run(class_3222 player, String command) {
        int before = player.chat().size();
        player.runCommand(command);
        host.server.runTasks();
        return strings(player.chat().subList(before, player.chat().size()));
    }

    protected static List<String> strings(List<class_2561> texts) {
        return texts.stream().map(class_2561::getString).toList();
    }
}
