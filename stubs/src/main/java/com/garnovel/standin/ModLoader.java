// Stand-in for Fabric Loader's loader (mod discovery from fabric.mod.json and entrypoints), for the stand-in host.
package com.garnovel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Finds every fabric.mod.json on the classpath and runs its entrypoints once per JVM: all "main"
 * entrypoints, then all "client" ones, then creates the "modmenu" ones and keeps them.
 */
public final class ModLoader implements FabricLoader {
    public static final ModLoader INSTANCE = new ModLoader();
    private static volatile Path runDirectory = Path.of("").toAbsolutePath();
    private static List<JsonObject> mods;
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Set by the host when the server starts; config/ lives below it. */
    public static void setRunDirectory(Path directory) {
        runDirectory = directory.toAbsolutePath();
    }

    public static Path runDirectory() {
        return runDirectory;
    }

    @Override
    public Path getConfigDir() {
        Path config = runDirectory.resolve("config");
        try {
            return Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods().stream().anyMatch(mod -> mod.has("id") && mod.get("id").getAsString().equals(id));
    }

    /** Runs the entrypoints of every mod on the classpath; later calls do nothing. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        for (JsonObject mod : mods()) for (String name : entrypoints(mod, "main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonObject mod : mods()) for (String name : entrypoints(mod, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
        for (JsonObject mod : mods()) for (String name : entrypoints(mod, "modmenu")) MOD_MENU.add((ModMenuApi) create(name));
    }

    /** The "modmenu" entrypoints created by loadMods, in classpath order. */
    public static synchronized List<ModMenuApi> modMenuApis() {
        return Collections.unmodifiableList(new ArrayList<>(MOD_MENU));
    }

    private static synchronized List<JsonObject> mods() {
        if (mods == null) mods = readModJsons(loader());
        return mods;
    }

    /** Every fabric.mod.json the class loader sees, parsed. */
    public static List<JsonObject> readModJsons(ClassLoader classLoader) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    found.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** The names in a list whose entries are either strings or objects holding them under key. */
    public static List<String> names(JsonElement list, String key) {
        List<String> names = new ArrayList<>();
        if (list == null || !list.isJsonArray()) return names;
        for (JsonElement entry : list.getAsJsonArray()) {
            names.add(entry.isJsonObject() ? entry.getAsJsonObject().get(key).getAsString() : entry.getAsString());
        }
        return names;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return names(entrypoints == null ? null : entrypoints.get(kind), "value");
    }

    private static Object create(String className) {
        try {
            return Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ClassLoader.getSystemClassLoader();
    }
}
