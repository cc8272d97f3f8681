// Stand-in for Minecraft's Items (item/Items), for the stand-in host.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792() { // AIR
        @Override
        public String getTranslationKey() {
            return "block.minecraft.air";
        }
    });
    public static final class_1792 STICK = register("stick", new class_1792());
    /**
     * Bread, apples, golden apples and cooked beef are plain items with no food data in this stub,
     * while in Minecraft they can be eaten.
     */
    public static final class_1792 BREAD = register("bread", new class_1792());
    public static final class_1792 ROTTEN_FLESH = register("rotten_flesh", new class_1792());
    public static final class_1792 BONE = register("bone", new class_1792());
    public static final class_1792 STRING = register("string", new class_1792());
    public static final class_1792 GUNPOWDER = register("gunpowder", new class_1792());
    public static final class_1792 SPIDER_EYE = register("spider_eye", new class_1792());
    public static final class_1792 SLIME_BALL = register("slime_ball", new class_1792());
    public static final class_1792 PRISMARINE_SHARD = register("prismarine_shard", new class_1792());
    public static final class_1792 GHAST_TEAR = register("ghast_tear", new class_1792());
    public static final class_1792 field_8137 = register("nether_star", new class_1792()); // NETHER_STAR
    public static final class_1792 field_8613 = register("dragon_breath", new class_1792()); // DRAGON_BREATH
    public static final class_1792 field_8477 = register("diamond", new class_1792()); // DIAMOND
    public static final class_1792 field_8687 = register("emerald", new class_1792()); // EMERALD
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792()); // BLAZE_ROD
    public static final class_1792 COAL = register("coal", new class_1792());
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792());
    public static final class_1792 GOLD_INGOT = register("gold_ingot", new class_1792());
    public static final class_1792 NETHERITE_INGOT = register("netherite_ingot", new class_1792());
    public static final class_1792 APPLE = register("apple", new class_1792());
    public static final class_1792 GOLDEN_APPLE = register("golden_apple", new class_1792());
    public static final class_1792 COOKED_BEEF = register("cooked_beef", new class_1792());
    public static final class_1792 LEATHER = register("leather", new class_1792());
    public static final class_1792 FEATHER = register("feather", new class_1792());
    /**
     * A plain item here, whereas Minecraft's arrow is an ArrowItem that bows and crossbows fire.
     */
    public static final class_1792 ARROW = register("arrow", new class_1792());
    public static final class_1792 BOOK = register("book", new class_1792());
    /**
     * A plain item here; in Minecraft it is an ExperienceBottleItem that is thrown on use.
     */
    public static final class_1792 EXPERIENCE_BOTTLE = register("experience_bottle", new class_1792());
    public static final class_1792 GLOWSTONE_DUST = register("glowstone_dust", new class_1792());
    public static final class_1792 REDSTONE = register("redstone", new class_1792());
    public static final class_1792 LAPIS_LAZULI = register("lapis_lazuli", new class_1792());
    /**
     * Ender pearls, eggs and snowballs only get the stack limit of 16 here; Minecraft makes them
     * EnderPearlItem, EggItem and SnowballItem, which are thrown on use.
     */
    public static final class_1792 ENDER_PEARL = register("ender_pearl", new class_1792(16));
    public static final class_1792 EGG = register("egg", new class_1792(16));
    public static final class_1792 SNOWBALL = register("snowball", new class_1792(16));
    /**
     * A plain item with a stack limit of one; Minecraft's ShieldItem blocks attacks while raised.
     */
    public static final class_1792 field_8255 = register("shield", new class_1792(1)); // SHIELD
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(1)); // TOTEM_OF_UNDYING
    public static final class_1792 ELYTRA = register("elytra", new class_1792(1));
    public static final class_1792 ENCHANTED_BOOK = register("enchanted_book", new class_1792(1));
    public static final class_1792 WOODEN_SWORD = register("wooden_sword", new class_1829());
    public static final class_1792 WOODEN_AXE = register("wooden_axe", new class_1743());
    public static final class_1792 WOODEN_HOE = register("wooden_hoe", new class_1794());
    public static final class_1792 STONE_SWORD = register("stone_sword", new class_1829());
    public static final class_1792 STONE_AXE = register("stone_axe", new class_1743());
    public static final class_1792 STONE_HOE = register("stone_hoe", new class_1794());
    public static final class_1792 field_8371 = register("iron_sword", new class_1829()); // IRON_SWORD
    public static final class_1792 field_8475 = register("iron_axe", new class_1743()); // IRON_AXE
    public static final class_1792 IRON_HOE = register("iron_hoe", new class_1794());
    public static final class_1792 GOLDEN_SWORD = register("golden_sword", new class_1829());
    public static final class_1792 GOLDEN_AXE = register("golden_axe", new class_1743());
    public static final class_1792 GOLDEN_HOE = register("golden_hoe", new class_1794());
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword", new class_1829());
    public static final class_1792 DIAMOND_AXE = register("diamond_axe", new class_1743());
    public static final class_1792 DIAMOND_HOE = register("diamond_hoe", new class_1794());
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829()); // NETHERITE_SWORD
    public static final class_1792 field_22025 = register("netherite_axe", new class_1743()); // NETHERITE_AXE
    public static final class_1792 NETHERITE_HOE = register("netherite_hoe", new class_1794());
    public static final class_1792 LEATHER_HELMET = register("leather_helmet", new class_1792(1));
    public static final class_1792 LEATHER_CHESTPLATE = register("leather_chestplate", new class_1792(1));
    public static final class_1792 LEATHER_LEGGINGS = register("leather_leggings", new class_1792(1));
    public static final class_1792 LEATHER_BOOTS = register("leather_boots", new class_1792(1));
    public static final class_1792 field_8743 = register("iron_helmet", new class_1792(1)); // IRON_HELMET
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1792(1)); // IRON_CHESTPLATE
    public static final class_1792 IRON_LEGGINGS = register("iron_leggings", new class_1792(1));
    public static final class_1792 IRON_BOOTS = register("iron_boots", new class_1792(1));
    public static final class_1792 GOLDEN_HELMET = register("golden_helmet", new class_1792(1));
    public static final class_1792 GOLDEN_CHESTPLATE = register("golden_chestplate", new class_1792(1));
    public static final class_1792 GOLDEN_LEGGINGS = register("golden_leggings", new class_1792(1));
    public static final class_1792 GOLDEN_BOOTS = register("golden_boots", new class_1792(1));
    public static final class_1792 DIAMOND_HELMET = register("diamond_helmet", new class_1792(1));
    public static final class_1792 DIAMOND_CHESTPLATE = register("diamond_chestplate", new class_1792(1));
    public static final class_1792 DIAMOND_LEGGINGS = register("diamond_leggings", new class_1792(1));
    public static final class_1792 DIAMOND_BOOTS = register("diamond_boots", new class_1792(1));
    public static final class_1792 NETHERITE_HELMET = register("netherite_helmet", new class_1792(1));
    public static final class_1792 NETHERITE_CHESTPLATE = register("netherite_chestplate", new class_1792(1));
    public static final class_1792 NETHERITE_LEGGINGS = register("netherite_leggings", new class_1792(1));
    public static final class_1792 NETHERITE_BOOTS = register("netherite_boots", new class_1792(1));
    public static final class_1792 field_8102 = register("bow", new class_1753()); // BOW
    public static final class_1792 field_8399 = register("crossbow", new class_1764()); // CROSSBOW
    public static final class_1792 field_8547 = register("trident", new class_1835()); // TRIDENT
    public static final class_1792 MACE = register("mace", new class_9362());
    public static final class_1792 BUCKET = register("bucket", new class_1755(class_2246.AIR));
    public static final class_1792 WATER_BUCKET = register("water_bucket", new class_1755(class_2246.WATER));
    public static final class_1792 LAVA_BUCKET = register("lava_bucket", new class_1755(class_2246.LAVA));
    public static final class_1792 STONE = register("stone", new class_1747(class_2246.STONE));
    public static final class_1792 DIRT = register("dirt", new class_1747(class_2246.DIRT));
    public static final class_1792 GRASS_BLOCK = register("grass_block", new class_1747(class_2246.GRASS_BLOCK));
    public static final class_1792 COBBLESTONE = register("cobblestone", new class_1747(class_2246.COBBLESTONE));
    public static final class_1792 OAK_LOG = register("oak_log", new class_1747(class_2246.OAK_LOG));
    public static final class_1792 OAK_PLANKS = register("oak_planks", new class_1747(class_2246.OAK_PLANKS));
    public static final class_1792 GLASS = register("glass", new class_1747(class_2246.GLASS));
    public static final class_1792 SAND = register("sand", new class_1747(class_2246.SAND));
    public static final class_1792 GRAVEL = register("gravel", new class_1747(class_2246.GRAVEL));
    public static final class_1792 OBSIDIAN = register("obsidian", new class_1747(class_2246.OBSIDIAN));
    public static final class_1792 field_22019 = register("ancient_debris", new class_1747(class_2246.ANCIENT_DEBRIS)); // ANCIENT_DEBRIS
    public static final class_1792 DRAGON_EGG = register("dragon_egg", new class_1747(class_2246.DRAGON_EGG));
    /**
     * A plain block item for the standing torch; Minecraft's torch item can also place the wall
     * torch against the side of a block.
     */
    public static final class_1792 TORCH = register("torch", new class_1747(class_2246.field_10336));
    public static final class_1792 CHEST = register("chest", new class_1747(class_2246.CHEST));
    public static final class_1792 ENDER_CHEST = register("ender_chest", new class_1747(class_2246.field_10443));
    public static final class_1792 CRAFTING_TABLE = register("crafting_table", new class_1747(class_2246.CRAFTING_TABLE));
    public static final class_1792 FURNACE = register("furnace", new class_1747(class_2246.FURNACE));
    public static final class_1792 ANVIL = register("anvil", new class_1747(class_2246.ANVIL));
    public static final class_1792 ENCHANTING_TABLE = register("enchanting_table", new class_1747(class_2246.ENCHANTING_TABLE));
    public static final class_1792 GRINDSTONE = register("grindstone", new class_1747(class_2246.GRINDSTONE));
    public static final class_1792 SMITHING_TABLE = register("smithing_table", new class_1747(class_2246.SMITHING_TABLE));
    public static final class_1792 STONECUTTER = register("stonecutter", new class_1747(class_2246.STONECUTTER));
    public static final class_1792 BREWING_STAND = register("brewing_stand", new class_1747(class_2246.field_10333));
    public static final class_1792 LOOM = register("loom", new class_1747(class_2246.field_10083));
    public static final class_1792 FLETCHING_TABLE = register("fletching_table", new class_1747(class_2246.field_16331));
    public static final class_1792 CARTOGRAPHY_TABLE = register("cartography_table", new class_1747(class_2246.field_16336));
    public static final class_1792 LEVER = register("lever", new class_1747(class_2246.LEVER));
    /**
     * A plain block item here, while Minecraft's door item is a TallBlockItem that places both
     * halves of the door.
     */
    public static final class_1792 OAK_DOOR = register("oak_door", new class_1747(class_2246.OAK_DOOR));
    public static final class_1792 OAK_TRAPDOOR = register("oak_trapdoor", new class_1747(class_2246.OAK_TRAPDOOR));
    public static final class_1792 OAK_FENCE_GATE = register("oak_fence_gate", new class_1747(class_2246.OAK_FENCE_GATE));
    public static final class_1792 OAK_BUTTON = register("oak_button", new class_1747(class_2246.OAK_BUTTON));
    public static final class_1792 TNT = register("tnt", new class_1747(class_2246.TNT));
    public static final class_1792 BARREL = register("barrel", new class_1747(class_2246.BARREL));
    public static final class_1792 DIAMOND_BLOCK = register("diamond_block", new class_1747(class_2246.DIAMOND_BLOCK));
    public static final class_1792 IRON_BLOCK = register("iron_block", new class_1747(class_2246.IRON_BLOCK));
    /**
     * A plain block item with a stack limit of one, whereas Minecraft's BedItem places both the
     * foot and the head of the bed.
     */
    public static final class_1792 RED_BED = register("red_bed", new class_1747(class_2246.RED_BED, 1));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.register(class_7923.field_41178, class_2960.method_60655("minecraft", path), item).comp_349();
    }
}
