// Stand-in for the Bukkit API's Material: the blocks and items the plug-in and its tests use, with
// their stack sizes and tool durabilities.
package org.bukkit;

/**
 * Holds only these constants and none of Bukkit's other members, such as isBlock or matchMaterial.
 */
public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, COARSE_DIRT, GRASS_BLOCK, GRASS_PATH, PODZOL, MYCELIUM, FARMLAND, SAND, RED_SAND,
    GRAVEL, CLAY, SNOW, SNOW_BLOCK, SOUL_SAND, GLASS, WATER, SPAWNER, BOOKSHELF, COBWEB, BARRIER, COMMAND_BLOCK,
    CHEST, CRAFTING_TABLE, FURNACE, HOPPER, TNT, NETHER_BRICKS, END_CRYSTAL,
    OAK_LOG, BIRCH_LOG, STRIPPED_DARK_OAK_LOG,
    COAL_ORE, IRON_ORE, GOLD_ORE, REDSTONE_ORE, LAPIS_ORE, DIAMOND_ORE, EMERALD_ORE, NETHER_QUARTZ_ORE,
    COAL_BLOCK, IRON_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, REDSTONE_BLOCK, QUARTZ_BLOCK,
    COAL, CHARCOAL, IRON_INGOT, GOLD_INGOT, REDSTONE, LAPIS_LAZULI, DIAMOND, EMERALD, QUARTZ,
    WHEAT, WHEAT_SEEDS, CARROTS, POTATOES, BEETROOTS, NETHER_WART, COCOA, COCOA_BEANS, MELON_STEM, PUMPKIN_STEM,
    STICK, BLAZE_ROD, BLAZE_POWDER, GUNPOWDER, PAPER, ARROW, ENDER_EYE, ENDER_PEARL(16), SIGN(16),
    GRAY_STAINED_GLASS_PANE, GREEN_CONCRETE, RED_CONCRETE, ENCHANTED_BOOK(1), WRITABLE_BOOK(1),
    IRON_PICKAXE(1, 250), DIAMOND_PICKAXE(1, 1561), DIAMOND_AXE(1, 1561), DIAMOND_SHOVEL(1, 1561),
    DIAMOND_HOE(1, 1561);

    private final int maxStackSize;
    private final short maxDurability;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this(maxStackSize, 0);
    }

    Material(int maxStackSize, int maxDurability) {
        this.maxStackSize = maxStackSize;
        this.maxDurability = (short) maxDurability;
    }

    public int getMaxStackSize() { return maxStackSize; }

    public short getMaxDurability() { return maxDurability; }
}
