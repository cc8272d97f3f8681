/*
 * Holds the client's HUD position and scale plus title-display settings in a JSON file in the
 * config directory. loadIntoLive replaces the shared instance that live() hands out; callers
 * change its public fields and call save to write them back. load clamps numeric settings into
 * fixed ranges and falls back to defaults when the file is missing, empty or unreadable.
 */
package com.garnovel.worldology.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** Per-client HUD and title settings, persisted as JSON in the config directory. */
@Environment(EnvType.CLIENT)
public final class WorldologyHudConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("garnovel_worldology_hud.json");
    /**
     * Starts as defaults, so live() returns usable values even before loadIntoLive runs.
     */
    private static WorldologyHudConfig LIVE = new WorldologyHudConfig();

    public int x = 8;
    public int y = 24;
    public float scale = 1.0F;
    public boolean lockAboveChat = true;
    public boolean titleEnabled = true;
    public String titleAnchor = "top_center";
    public int titleOffsetX = 0;
    public int titleOffsetY = 34;
    public float titleScale = 1.0F;
    public int titleFadeInMs = 320;
    public int titleHoldMs = 2200;
    public int titleFadeOutMs = 700;
    public boolean titleShowRange = true;

    public static WorldologyHudConfig live() {
        return LIVE;
    }

    public static WorldologyHudConfig load() {
        // A missing file is created with defaults so the user has one to edit.
        if (!Files.exists(PATH)) {
            WorldologyHudConfig config = new WorldologyHudConfig();
            config.save();
            return config;
        }
        try (Reader reader = Files.newBufferedReader(PATH)) {
            // Gson starts from the no-argument constructor, so keys absent from the file keep
            // their defaults; an empty file yields null.
            WorldologyHudConfig config = GSON.fromJson(reader, WorldologyHudConfig.class);
            if (config == null) config = new WorldologyHudConfig();
            // Out-of-range values are clamped, not rejected: a scale of 4.0 becomes 2.5, and a
            // hold of 0 ms becomes 200.
            config.scale = Math.max(0.6F, Math.min(2.5F, config.scale));
            config.titleScale = Math.max(0.5F, Math.min(3.0F, config.titleScale));
            config.titleFadeInMs = Math.max(0, Math.min(5000, config.titleFadeInMs));
            config.titleHoldMs = Math.max(200, Math.min(20000, config.titleHoldMs));
            config.titleFadeOutMs = Math.max(0, Math.min(5000, config.titleFadeOutMs));
            if (config.titleAnchor == null || config.titleAnchor.isBlank()) config.titleAnchor = "top_center";
            return config;
        } catch (IOException | JsonSyntaxException ignored) {
            // Defaults are used, but the file is left as it is so the user's edits are not lost.
            return new WorldologyHudConfig();
        }
    }

    public static void loadIntoLive() {
        LIVE = load();
    }

    /**
     * Creates the directory if needed; write failures are ignored, leaving the old file or none.
     */
    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Must match the field initializers; it changes only memory until save is called.
     */
    public void reset() {
        x = 8; y = 24; scale = 1.0F; lockAboveChat = true;
        titleEnabled = true; titleAnchor = "top_center"; titleOffsetX = 0; titleOffsetY = 34;
        titleScale = 1.0F; titleFadeInMs = 320; titleHoldMs = 2200; titleFadeOutMs = 700; titleShowRange = true;
    }
}
