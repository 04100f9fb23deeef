/*
 * An enchantment with its level for ItemBuilder; an unsafe one may go past the enchantment's
 * normal level limit.
 */
package me.pelverex.ember.util;

import org.bukkit.enchantments.Enchantment;

public class Enchant {

    private final Enchantment enchantment;
    private final int level;
    private final boolean unsafe;

    public Enchant(Enchantment enchantment, int level, boolean unsafe) {
        this.enchantment = enchantment;
        this.level = level;
        this.unsafe = unsafe;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }

    public boolean isUnsafe() {
        return unsafe;
    }

}
