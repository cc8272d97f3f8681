// Stand-in for Minecraft's World: one flat world per dimension (solid below a fixed height, air above), blocks,
// block entities, biome areas, placed structures and an entity list.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_nether")); // NETHER
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_end")); // END
    /** Blocks below this height are solid ground; the surface block is at SURFACE - 1. */
    public static final int SURFACE = 64;
    /**
     * Seeded with a fixed value, so every run draws the same numbers; Minecraft does not seed a
     * world's random this way.
     */
    public final class_5819 field_9229 = class_5819.create(42L); // random
    private final class_5321<class_1937> registryKey;
    private final boolean client;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<Map.Entry<class_238, class_2960>> biomeAreas = new ArrayList<>();
    protected final List<Map.Entry<class_2960, class_238>> structures = new ArrayList<>();
    private final class_2784 worldBorder = new class_2784();
    private final class_8109 damageSources = new class_8109();
    private class_2338 spawnPos = new class_2338(0, SURFACE, 0);
    private long time;
    private long timeOfDay = 1000L;

    protected class_1937(class_5321<class_1937> registryKey, boolean client) {
        this.registryKey = registryKey;
        this.client = client;
    }

    public class_5321<class_1937> method_27983() { // getRegistryKey
        return registryKey;
    }

    public boolean method_8608() { // isClient
        return client;
    }

    public abstract net.minecraft.server.MinecraftServer method_8503(); // getServer

    public class_5455 method_30349() { // getRegistryManager
        return class_5455.field_40585;
    }

    public class_5819 method_8409() { // getRandom
        return field_9229;
    }

    public class_8109 method_48963() { // getDamageSources
        return damageSources;
    }

    public class_2784 method_8621() { // getWorldBorder
        return worldBorder;
    }

    public long method_8510() { // getTime
        return time;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Judged only from the time of day, in any dimension; Minecraft's isDay is false in the Nether
     * and the End, whose time is fixed.
     */
    public boolean isDay() {
        return Math.floorMod(timeOfDay, 24000L) < 12000L;
    }

    public class_2338 method_43126() { // getSpawnPos
        return spawnPos;
    }

    /**
     * The range is fixed for every dimension here; in Minecraft the dimension type sets it, and
     * the Nether spans 0 to 256.
     */
    public int method_31600() { // getTopY
        return 320;
    }

    public int method_31607() { // getBottomY
        return -64;
    }

    public boolean method_24794(class_2338 pos) { // isInBuildLimit
        return pos.method_10264() >= method_31607() && pos.method_10264() < method_31600();
    }

    /**
     * Every chunk counts as loaded here, while Minecraft asks its chunk manager.
     */
    public boolean method_8393(int chunkX, int chunkZ) { // isChunkLoaded
        return true;
    }

    /** One tick: time moves on and every entity ticks. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) {
                entity.tick();
            }
        }
    }

    // Blocks

    @Override
    public class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.method_10264();
        if (y >= SURFACE || y < method_31607()) {
            return class_2246.AIR.getDefaultState();
        }
        return (y == SURFACE - 1 ? class_2246.GRASS_BLOCK : class_2246.STONE).getDefaultState();
    }

    /**
     * Stores the state without neighbor updates, light changes, flags or a result; Minecraft's
     * setBlockState takes flags, notifies neighbors and reports success.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos.method_10062(), state);
    }

    /**
     * Always leaves air, while Minecraft's removeBlock leaves the fluid's block state when a fluid
     * filled the position.
     */
    public void removeBlock(class_2338 pos) {
        setBlockState(pos, class_2246.AIR.getDefaultState());
        blockEntities.remove(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { // getBlockEntity
        return blockEntities.get(pos);
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    /**
     * Builds a new chunk object on every call that holds only the block entities whose x and z
     * fall in that chunk; Minecraft returns the loaded chunk.
     */
    public class_2818 method_8497(int chunkX, int chunkZ) { // getChunk
        Map<class_2338, class_2586> inChunk = new HashMap<>();
        blockEntities.forEach((pos, be) -> {
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) {
                inChunk.put(pos, be);
            }
        });
        return new class_2818(inChunk);
    }

    /** The position above the highest block of the column that blocks motion (air and blocks without collision,
     *  such as torches and portals, do not). */
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) { // getTopPosition
        // The heightmap type is ignored, so every type follows the motion-blocking rule, whereas
        // Minecraft keeps separate heightmaps, and WORLD_SURFACE counts any non-air block.
        int x = pos.method_10263();
        int z = pos.method_10260();
        int top = SURFACE;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == x && p.method_10260() == z && blocksMotion(e.getValue()) && p.method_10264() + 1 > top) {
                top = p.method_10264() + 1;
            }
        }
        while (top > method_31607() && !blocksMotion(method_8320(new class_2338(x, top - 1, z)))) {
            top--;
        }
        return new class_2338(x, top, z);
    }

    private static boolean blocksMotion(class_2680 state) {
        return !state.method_26215() && state.method_26204().getShape() != class_2248.Shape.NONE;
    }

    /** True when no solid block stands inside the entity's box. */
    public boolean method_17892(class_1297 entity) { // isSpaceEmpty
        // Tests whole block cells with the solid-block check and skips other entities and partial
        // shapes; Minecraft tests collision shapes against the box.
        class_238 box = entity.method_5829();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    class_2338 p = new class_2338(x, y, z);
                    if (method_8320(p).method_26212(this, p)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Biomes and structures

    public void setBiome(class_238 area, class_2960 biomeId) {
        biomeAreas.add(Map.entry(area, biomeId));
    }

    protected class_2960 biomeIdAt(class_2338 pos) {
        for (int i = biomeAreas.size() - 1; i >= 0; i--) {
            if (biomeAreas.get(i).getKey().contains(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)) {
                return biomeAreas.get(i).getValue();
            }
        }
        return class_2960.method_60654(registryKey == field_25180 ? "nether_wastes" : registryKey == field_25181 ? "the_end" : "plains");
    }

    protected List<Map.Entry<class_238, class_2960>> biomeAreas() {
        return biomeAreas;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) { // getBiome
        class_2378<class_1959> biomes = method_30349().method_30530(class_7924.field_41236);
        return biomes.method_55841(biomeIdAt(pos)).orElseThrow();
    }

    public void placeStructure(class_2960 structureId, class_238 box) {
        structures.add(Map.entry(structureId, box));
    }

    // Entities

    public List<class_1297> getEntities() {
        return entities;
    }

    /** Adds the entity; a server world fires ENTITY_LOAD at once. */
    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entity.setWorld(this);
        entities.add(entity);
        onEntityLoaded(entity);
        return true;
    }

    protected void onEntityLoaded(class_1297 entity) {
    }

    /** Puts an entity that moves between worlds into this one, without a new load event. */
    public void addEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) { // getEntitiesByClass
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) { // getClosestPlayer
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            double d = player.method_5858(entity);
            if (player != entity && !player.method_7325() && (maxDistance < 0.0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                closest = player;
            }
        }
        return closest;
    }

    /** An explosion that collects the blocks in its radius and breaks them. */
    public class_1927 createExplosion(class_1297 source, double x, double y, double z, float power) {
        class_1927 explosion = new class_1927(this, source, x, y, z, power);
        explosion.collectBlocksAndDamageEntities();
        explosion.method_8350(true);
        return explosion;
    }
}
