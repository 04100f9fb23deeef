// Stand-in for the Bukkit API's ItemStack: a material, an amount and a meta; equal as on a server
// when type, amount and meta are equal.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public int getMaxStackSize() { return type.getMaxStackSize(); }

    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    /** A copy of the meta; air has none. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /**
     * Always accepts the meta and returns true, whereas Bukkit refuses and returns false when the
     * meta does not suit the material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchantLevel(enchantment);
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type
                && Objects.equals(hasItemMeta() ? meta : null, other.hasItemMeta() ? other.meta : null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    /** For example: STICK x2 "Tool Rod" [Ember Item | Tool Rod] damage=3 {DURABILITY=4}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type + " x" + amount);
        if (hasItemMeta()) {
            if (meta.hasDisplayName()) text.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
            if (meta.hasLore()) text.append(" [").append(ChatColor.stripColor(String.join(" | ", meta.getLore()))).append(']');
            if (meta.getDamage() > 0) text.append(" damage=").append(meta.getDamage());
            if (!meta.getEnchants().isEmpty()) text.append(' ').append(meta.getEnchants());
        }
        return text.toString();
    }
}
