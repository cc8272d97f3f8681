// Stand-in for Minecraft's dedicated/integrated server core (MinecraftServer), for the stand-in host.
package net.minecraft.server;

import net.minecraft.*;

public class MinecraftServer {
    public void execute(Runnable task) { throw new UnsupportedOperationException(); }
    public class_3324 method_3760() { throw new UnsupportedOperationException("getPlayerManager"); } // getPlayerManager
    public int method_3780() { throw new UnsupportedOperationException("getTicks"); } // getTicks
    public java.nio.file.Path method_3831() { throw new UnsupportedOperationException("getRunDirectory"); } // getRunDirectory
    public class_2995 method_3845() { throw new UnsupportedOperationException("getScoreboard"); } // getScoreboard
    public class_3218 method_3847(class_5321 a0) { throw new UnsupportedOperationException("getWorld"); } // getWorld
    public class_3218 method_30002() { throw new UnsupportedOperationException("getOverworld"); } // getOverworld
    public Iterable<class_3218> method_3738() { throw new UnsupportedOperationException(); } // getWorlds
}
