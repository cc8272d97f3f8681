/*
 * Keeps world-wide progress: a PlayerProgress per player UUID, a global RegionTier override, an
 * exploration mode and an ordered set of extra loot item ids. get fetches one instance from a
 * manager under a fixed key, and TYPE tells the manager to build an empty one or rebuild it
 * through fromNbt. Both setters, getOrCreate, and any add or remove that changes the set call
 * method_80; method_75 writes all four parts into one compound and fromNbt reads them back.
 */
package com.garnovel.worldology.progress;

import com.garnovel.worldology.config.WorldologyWorldConfig;
import com.garnovel.worldology.region.RegionTier;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class WorldProgressState extends class_18 {
    /**
     * Pairs the no-argument constructor for a fresh state with fromNbt for stored data; the third
     * slot is left null.
     */
    private static final class_18.class_8645<WorldProgressState> TYPE = new class_18.class_8645<>(
            WorldProgressState::new,
            WorldProgressState::fromNbt,
            null
    );
    private final Map<UUID, PlayerProgress> players = new HashMap<>();
    private RegionTier globalOverride = RegionTier.NOVICE;
    private ExplorationMode explorationMode = WorldologyWorldConfig.DEFAULT_EXPLORATION_MODE;
    /**
     * Insertion order is kept, so method_75 writes the ids in the order they were added and
     * fromNbt restores that order.
     */
    private final LinkedHashSet<String> worldBossExtraLoot = new LinkedHashSet<>();

    public static WorldProgressState get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, "garnovel_worldology_progress");
    }

    public PlayerProgress getOrCreate(UUID uuid) {
        // Runs on every call, before the lookup, whether or not an entry is created.
        method_80();
        return this.players.computeIfAbsent(uuid, id -> new PlayerProgress());
    }

    public RegionTier getGlobalOverride() {
        return this.globalOverride;
    }

    public void setGlobalOverride(RegionTier globalOverride) {
        this.globalOverride = globalOverride;
        method_80();
    }

    public ExplorationMode getExplorationMode() {
        return this.explorationMode;
    }

    public void setExplorationMode(ExplorationMode explorationMode) {
        this.explorationMode = explorationMode;
        method_80();
    }

    public Set<String> getWorldBossExtraLoot() {
        // A read-only view: later adds and removes show through it, but callers must use the
        // methods below to change the set.
        return Collections.unmodifiableSet(this.worldBossExtraLoot);
    }

    public boolean addWorldBossExtraLoot(String itemId) {
        // A duplicate add or removing an absent id returns false and skips method_80.
        boolean changed = this.worldBossExtraLoot.add(itemId);
        if (changed) {
            method_80();
        }
        return changed;
    }

    public boolean removeWorldBossExtraLoot(String itemId) {
        boolean changed = this.worldBossExtraLoot.remove(itemId);
        if (changed) {
            method_80();
        }
        return changed;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, PlayerProgress> entry : this.players.entrySet()) {
            class_2487 playerNbt = new class_2487();
            // Each player becomes a compound with "uuid" and "data", so fromNbt can rebuild the
            // map key and value.
            playerNbt.method_25927("uuid", entry.getKey());
            playerNbt.method_10566("data", entry.getValue().toNbt());
            list.add(playerNbt);
        }
        nbt.method_10566("players", list);
        // Enums are stored by constant name, which fromNbt turns back with valueOf.
        nbt.method_10582("globalOverride", this.globalOverride.name());
        nbt.method_10582("explorationMode", this.explorationMode.name());
        class_2499 loot = new class_2499();
        for (String id : this.worldBossExtraLoot) {
            loot.add(class_2519.method_23256(id));
        }
        nbt.method_10566("worldBossExtraLoot", loot);
        return nbt;
    }

    public static WorldProgressState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        WorldProgressState state = new WorldProgressState();
        // 9 = list tag, 10 = compound tag, 8 = string tag
        if (nbt.method_10573("players", 9)) {
            class_2499 list = nbt.method_10554("players", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 playerNbt = list.method_10602(i);
                // A repeated uuid in the list replaces the earlier entry, because put overwrites.
                state.players.put(playerNbt.method_25926("uuid"), PlayerProgress.fromNbt(playerNbt.method_10562("data")));
            }
        }
        // A missing key leaves the field default, NOVICE.
        if (nbt.method_10545("globalOverride")) {
            try {
                // valueOf is exact and case-sensitive; a name that matches no constant throws and
                // falls back to NOVICE.
                state.globalOverride = RegionTier.valueOf(nbt.method_10558("globalOverride"));
            } catch (IllegalArgumentException ignored) {
                state.globalOverride = RegionTier.NOVICE;
            }
        }
        // A missing key keeps DEFAULT_EXPLORATION_MODE, but an unrecognised name falls back to
        // RESTRICTED instead.
        if (nbt.method_10545("explorationMode")) {
            try {
                state.explorationMode = ExplorationMode.valueOf(nbt.method_10558("explorationMode"));
            } catch (IllegalArgumentException ignored) {
                state.explorationMode = ExplorationMode.RESTRICTED;
            }
        }
        if (nbt.method_10573("worldBossExtraLoot", 9)) {
            class_2499 loot = nbt.method_10554("worldBossExtraLoot", 8);
            for (int i = 0; i < loot.size(); i++) {
                // Repeated ids collapse into one entry in the set.
                state.worldBossExtraLoot.add(loot.method_10608(i));
            }
        }
        return state;
    }

    public record SafeLocation(class_5321<class_1937> worldKey, class_2338 pos) {
    }
}
