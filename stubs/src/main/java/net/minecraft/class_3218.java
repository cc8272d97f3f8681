// Stand-in for Minecraft's ServerWorld, for the stand-in host.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 implements class_5425 {
    private final net.minecraft.server.MinecraftServer server;
    private final class_26 persistentStateManager;
    private final List<Particle> particles = new ArrayList<>();
    private static final int PLACEMENT_SPACING_CHUNKS = 32;

    public record Particle(class_2394 effect, double x, double y, double z, int count) {}

    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, Path dataDirectory) {
        super(key, false);
        this.server = server;
        this.persistentStateManager = new class_26(dataDirectory, method_30349());
    }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { // getServer
        return server;
    }

    @Override
    public class_3218 method_8410() { // toServerWorld
        return this;
    }

    public class_26 method_17983() { // getPersistentStateManager
        return persistentStateManager;
    }

    @Override
    protected void onEntityLoaded(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    @Override
    public List<class_3222> method_18456() { // getPlayers
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** A host-driven natural spawn attempt: the static HostileEntity.method_20680 decides; when it allows, the mob spawns at pos. */
    public <T extends class_1588> T trySpawnNatural(class_1299<T> type, class_2338 pos, class_3730 reason) {
        if (!class_1588.method_20680(type, this, reason, pos, method_8409())) {
            return null;
        }
        T mob = type.method_5883(this);
        mob.method_5725(pos, 0.0F, 0.0F);
        method_8649(mob);
        return mob;
    }

    public class_1297 method_14190(UUID uuid) { // getEntity
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** A snapshot, so entities may be discarded while iterating. */
    public Iterable<class_1297> method_27909() { // iterateEntities
        return new ArrayList<>(entities);
    }

    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        // The offsets and speed are ignored and 1 is always returned, whereas Minecraft returns
        // how many players the particles were sent to.
        particles.add(new Particle(effect, x, y, z, count));
        return 1;
    }

    public List<Particle> getParticles() {
        return particles;
    }

    /** The inventory of a chest block entity; with a chest beside it, the double inventory of both. */
    public class_1263 getContainer(class_2338 pos) {
        if (!(method_8321(pos) instanceof class_1263 first)) {
            return null;
        }
        // Any neighbouring chest, checked east, west, south, then north, makes a double inventory
        // whatever the blocks face; Minecraft joins only chests whose block states mark them as
        // the two halves of one double chest.
        for (class_2338 side : new class_2338[] {pos.method_10069(1, 0, 0), pos.method_10069(-1, 0, 0), pos.method_10069(0, 0, 1), pos.method_10069(0, 0, -1)}) {
            if (method_8321(side) instanceof ChestBlockEntity second && first instanceof ChestBlockEntity) {
                return new class_1258(first, second);
            }
        }
        return first;
    }

    /** The start (chunk corner) of the nearest placed structure in the tag within the radius, or null. Minecraft counts
     *  the radius in placement cells of a structure's spacing; here every structure has a typical spacing of 32 chunks. */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 pos, int radius, boolean skipReferenced) { // locateStructure
        // skipReferenced is ignored here; Minecraft, when it is set, passes over structures that
        // have already been referenced.
        int reach = radius * PLACEMENT_SPACING_CHUNKS;
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<class_2960, class_238> structure : structures) {
            if (!Tags.contains(tag, structure.getKey())) {
                continue;
            }
            class_238 box = structure.getValue();
            int chunkX = (int) Math.floor(box.minX) >> 4;
            int chunkZ = (int) Math.floor(box.minZ) >> 4;
            if (Math.abs(chunkX - (pos.method_10263() >> 4)) > reach || Math.abs(chunkZ - (pos.method_10260() >> 4)) > reach) {
                continue;
            }
            class_2338 start = new class_2338(chunkX << 4, (int) Math.floor(box.minY), chunkZ << 4);
            double distance = start.method_10262(pos);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = start;
            }
        }
        return best;
    }

    /** The position itself when its biome matches, else the nearest matching biome area within the radius. */
    public Pair<class_2338, class_6880<class_1959>> method_42108(Predicate<class_6880<class_1959>> predicate, class_2338 pos,
            int radius, int horizontalBlockCheckInterval, int verticalBlockCheckInterval) { // locateBiome
        if (predicate.test(method_23753(pos))) {
            return Pair.of(pos, method_23753(pos));
        }
        Pair<class_2338, class_6880<class_1959>> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<class_238, class_2960> area : biomeAreas()) {
            class_238 box = area.getKey();
            class_2338 center = new class_2338((int) Math.floor((box.minX + box.maxX) / 2), pos.method_10264(),
                    (int) Math.floor((box.minZ + box.maxZ) / 2));
            class_6880<class_1959> biome = method_23753(center);
            double dx = center.method_10263() - pos.method_10263();
            double dz = center.method_10260() - pos.method_10260();
            double distance = dx * dx + dz * dz;
            if (predicate.test(biome) && distance <= (double) radius * radius && distance < bestDistance) {
                bestDistance = distance;
                best = Pair.of(center, biome);
            }
        }
        return best;
    }
}
