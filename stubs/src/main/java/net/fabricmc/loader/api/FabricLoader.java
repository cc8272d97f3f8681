// Stand-in for Fabric Loader's FabricLoader API, for the stand-in host.
package net.fabricmc.loader.api;

import com.garnovel.standin.ModLoader;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return ModLoader.INSTANCE;
    }

    /** The run directory's config/ (created when missing). */
    Path getConfigDir();

    /** True for mods whose fabric.mod.json is on the classpath. */
    boolean isModLoaded(String id);
}
