// Stand-in for Minecraft's Blocks (block/Blocks), for the stand-in host.
package net.minecraft;

public class class_2246 {
    /**
     * Only the blocks listed here are registered, while Minecraft's Blocks registers every vanilla
     * block, so a block path missing from this list is absent from the block registry.
     */
    public static final class_2248 AIR = register("air", new class_2248(class_2248.Shape.AIR));
    public static final class_2248 WATER = register("water", new class_2248(class_2248.Shape.WATER));
    public static final class_2248 LAVA = register("lava", new class_2248(class_2248.Shape.LAVA));
    public static final class_2248 STONE = register("stone", new class_2248());
    public static final class_2248 COBBLESTONE = register("cobblestone", new class_2248());
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248());
    public static final class_2248 DIRT = register("dirt", new class_2248());
    public static final class_2248 COARSE_DIRT = register("coarse_dirt", new class_2248());
    public static final class_2248 ROOTED_DIRT = register("rooted_dirt", new class_2248());
    public static final class_2248 PODZOL = register("podzol", new class_2248());
    public static final class_2248 MYCELIUM = register("mycelium", new class_2248());
    /**
     * Mud counts as a full solid cube here, though Minecraft's mud has a collision box two pixels
     * lower than a full block.
     */
    public static final class_2248 MUD = register("mud", new class_2248());
    public static final class_2248 CLAY = register("clay", new class_2248());
    public static final class_2248 SAND = register("sand", new class_2248());
    public static final class_2248 RED_SAND = register("red_sand", new class_2248());
    public static final class_2248 GRAVEL = register("gravel", new class_2248());
    public static final class_2248 SNOW_BLOCK = register("snow_block", new class_2248());
    public static final class_2248 ICE = register("ice", new class_2248());
    public static final class_2248 PACKED_ICE = register("packed_ice", new class_2248());
    public static final class_2248 BLUE_ICE = register("blue_ice", new class_2248());
    public static final class_2248 NETHERRACK = register("netherrack", new class_2248());
    public static final class_2248 END_STONE = register("end_stone", new class_2248());
    public static final class_2248 MOSS_BLOCK = register("moss_block", new class_2248());
    public static final class_2248 SANDSTONE = register("sandstone", new class_2248());
    public static final class_2248 RED_SANDSTONE = register("red_sandstone", new class_2248());
    public static final class_2248 OBSIDIAN = register("obsidian", new class_2248());
    public static final class_2248 OAK_LOG = register("oak_log", new class_2248());
    public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248());
    public static final class_2248 STONE_BRICKS = register("stone_bricks", new class_2248());
    public static final class_2248 ANCIENT_DEBRIS = register("ancient_debris", new class_2248());
    public static final class_2248 IRON_BLOCK = register("iron_block", new class_2248());
    public static final class_2248 DIAMOND_BLOCK = register("diamond_block", new class_2248());
    public static final class_2248 TNT = register("tnt", new class_2248());
    public static final class_2248 BARREL = register("barrel", new class_2248());
    public static final class_2248 field_10083 = register("loom", new class_2248().workstation()); // LOOM
    public static final class_2248 field_16331 = register("fletching_table", new class_2248()); // FLETCHING_TABLE
    public static final class_2248 field_16336 = register("cartography_table", new class_2248().workstation()); // CARTOGRAPHY_TABLE
    public static final class_2248 GLASS = register("glass", new class_2248(class_2248.Shape.CLEAR));
    public static final class_2248 CHEST = register("chest", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 field_10443 = register("ender_chest", new class_2248(class_2248.Shape.PARTIAL)); // ENDER_CHEST
    public static final class_2248 SPAWNER = register("spawner", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 OAK_DOOR = register("oak_door", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 SPRUCE_DOOR = register("spruce_door", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 BIRCH_DOOR = register("birch_door", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 IRON_DOOR = register("iron_door", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 OAK_TRAPDOOR = register("oak_trapdoor", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 SPRUCE_TRAPDOOR = register("spruce_trapdoor", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 IRON_TRAPDOOR = register("iron_trapdoor", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 OAK_FENCE_GATE = register("oak_fence_gate", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 SPRUCE_FENCE_GATE = register("spruce_fence_gate", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 field_10333 = register("brewing_stand", new class_2248(class_2248.Shape.PARTIAL)); // BREWING_STAND
    public static final class_2248 DRAGON_EGG = register("dragon_egg", new class_2248(class_2248.Shape.PARTIAL));
    public static final class_2248 field_10336 = register("torch", new class_2248(class_2248.Shape.NONE)); // TORCH
    public static final class_2248 field_10099 = register("wall_torch", new class_2248(class_2248.Shape.NONE)); // WALL_TORCH
    public static final class_2248 field_22092 = register("soul_torch", new class_2248(class_2248.Shape.NONE)); // SOUL_TORCH
    public static final class_2248 field_22093 = register("soul_wall_torch", new class_2248(class_2248.Shape.NONE)); // SOUL_WALL_TORCH
    public static final class_2248 OAK_BUTTON = register("oak_button", new class_2248(class_2248.Shape.NONE));
    public static final class_2248 SPRUCE_BUTTON = register("spruce_button", new class_2248(class_2248.Shape.NONE));
    public static final class_2248 STONE_BUTTON = register("stone_button", new class_2248(class_2248.Shape.NONE));
    public static final class_2248 field_10316 = register("nether_portal", new class_2248(class_2248.Shape.NONE)); // NETHER_PORTAL
    public static final class_2248 field_10027 = register("end_portal", new class_2248(class_2248.Shape.NONE)); // END_PORTAL
    public static final class_2248 CRAFTING_TABLE = register("crafting_table", new class_2304().workstation());
    public static final class_2248 FURNACE = register("furnace", new class_2363() {});
    public static final class_2248 ANVIL = register("anvil", new class_2199().workstation());
    public static final class_2248 ENCHANTING_TABLE = register("enchanting_table", new class_2331().workstation());
    public static final class_2248 GRINDSTONE = register("grindstone", new class_3713().workstation());
    public static final class_2248 SMITHING_TABLE = register("smithing_table", new class_3717().workstation());
    public static final class_2248 STONECUTTER = register("stonecutter", new class_3718().workstation());
    public static final class_2248 LEVER = register("lever", new class_2401());
    public static final class_2248 RED_BED = register("red_bed", new class_2244());

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.register(class_7923.field_41175, class_2960.method_60655("minecraft", path), block).comp_349();
    }
}
