package me.pelverex.jeller.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Wears tools down.
 */
public final class Durability {

    private Durability() {}

    /**
     * Damages the item against its material's maximum durability.
     */
    public static boolean damage(final ItemStack item, final int damage) {
        return damage(item, damage, item.getType().getMaxDurability());
    }

    /**
     * Adds the damage to the item's meta and writes it back. Past maxDamage the item is used up:
     * its amount becomes 0 and this returns true.
     */
    public static boolean damage(final ItemStack item, final int damage, final int maxDamage) {
        final ItemMeta meta = item.getItemMeta();
        if (!(meta instanceof Damageable)) {
            return false;
        }

        ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + damage);
        item.setItemMeta(meta);

        if (((Damageable) meta).getDamage() > maxDamage) {
            item.setAmount(0);
            return true;
        }
        return false;
    }

}
