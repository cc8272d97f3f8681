package com.garnovel.worldology.region;

import com.garnovel.worldology.GarnovelWorldologyMod;
import com.garnovel.worldology.StandInTest;
import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.net.WorldSyncPayload;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;

/** Helpers for the region jobs: worlds, moving players, the HUD sync a forced access check sends, the scan switch. */
abstract class RegionTestBase extends StandInTest {
    static final class_5321<class_1937> OW = class_1937.field_25179, NETHER = class_1937.field_25180, END = class_1937.field_25181;

    static class_3218 world(class_5321<class_1937> key) {
        return host.server.method_3847(key);
    }

    static void moveTo(class_3222 player, class_5321<class_1937> key, int x, int z) {
        player.method_14251(world(key), x + 0.5, 64, z + 0.5, 0, 0);
    }

    /** Asks for the player's access check (GarnovelWorldologyMod.requestProgressRefresh), ticks once and returns the HUD sync it sent. */
    static WorldSyncPayload check(class_3222 player) {
        ServerPlayNetworking.clearSent();
        GarnovelWorldologyMod.requestProgressRefresh(player);
        host.tick(1);
        WorldSyncPayload last = null;
        for (var payload : ServerPlayNetworking.sentTo(player.method_5667())) {
            if (payload instanceof WorldSyncPayload sync) last = sync;
        }
        return last;
    }

    /** "tier | area" as the HUD sync carries them, e.g. "hero | region.garnovel_worldology.structure.stronghold". */
    static String region(class_3222 player, class_5321<class_1937> key, int x, int z) {
        moveTo(player, key, x, z);
        WorldSyncPayload sync = check(player);
        return sync.regionTier().replace("tier.garnovel_worldology.", "") + " | " + sync.biomeId();
    }

    /** A biome from another mod, registered as its data pack would. */
    static class_2960 moddedBiome() {
        class_2960 id = class_2960.method_60655("moremod", "glade");
        if (!class_7923.BIOME.method_10250(id)) class_2378.register(class_7923.BIOME, id, new class_1959());
        return id;
    }

    /** Writes structure_scan_enabled into the mob config file and reloads it with /worldology reloadconfig (console). */
    static void scan(boolean on) throws Exception {
        Path file = host.server.method_3831().resolve("config/garnovel_worldology_mob.properties");
        Files.writeString(file, Files.readString(file).replaceAll("structure_scan_enabled=\\w+", "structure_scan_enabled=" + on));
        host.server.getCommandDispatcher().execute("worldology reloadconfig", new class_2168(host.server, null, 4));
    }

    static List<String> lines(List<class_2561> texts, int from) {
        return strings(texts.subList(from, texts.size()));
    }

    static List<String> clicks(class_2561 text) {
        List<String> found = new ArrayList<>();
        if (text.getStyle().clickEvent() != null) found.add(text.getStyle().clickEvent().getValue());
        for (class_2561 sibling : text.getSiblings()) found.addAll(clicks(sibling));
        return found;
    }

    @AfterEach
    void resetRegionSettings() throws Exception {
        scan(false);
        for (String id : new ArrayList<>(WorldologyWorldConfig.dimensionTierOverrides().keySet())) {
            WorldologyWorldConfig.clearDimensionTierOverride(id);
        }
        WorldologyWorldConfig.save(host.server);
    }
}
