// Stand-in for the Bukkit API's Enchantment: the enchantments the plug-in reads and gives.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY(3), DIG_SPEED(5), LOOT_BONUS_BLOCKS(3), SILK_TOUCH(1);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }
}
