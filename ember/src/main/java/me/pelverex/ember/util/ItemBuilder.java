/*
 * Fluent builder that collects material, amount, name, lore, flags, enchantments and
 * unbreakability, then turns them into a new ItemStack in build. Setters return the same builder
 * so calls chain. Lore, flags and enchants are appended across calls rather than replaced. build
 * can be called repeatedly, producing a fresh stack from the current state each time.
 */
package me.pelverex.ember.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.pelverex.ember.util.messaging.ColoredMessage;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private Material material;
    private int amount;
    private String displayName;
    private List<String> lore;
    private List<ItemFlag> itemFlags;
    private List<Enchant> enchants;
    private boolean unbreakable;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.material = material;
        this.amount = amount;
        // An empty name means none, because build only sets a display name when this string is
        // non-empty.
        this.displayName = "";
        this.lore = new ArrayList<>();
        this.itemFlags = new ArrayList<>();
        this.enchants = new ArrayList<>();
        this.unbreakable = false;
    }

    public ItemBuilder ofType(Material material) {
        this.material = material;
        return this;
    }

    /**
     * Only this setter enforces 1 to 64; the constructors accept any amount unchecked.
     */
    public ItemBuilder amount(int amount) throws IllegalArgumentException {
        if (amount < 1 || amount > 64) {
            throw new IllegalArgumentException("Amount must be between 1 and 64 inclusive!");
        }
        this.amount = amount;
        return this;
    }

    public ItemBuilder named(String displayName) {
        return named(displayName, false);
    }

    public ItemBuilder named(String displayName, boolean convertColorCodes) {
        this.displayName = convertColorCodes ? new ColoredMessage(displayName).toString() : displayName;
        return this;
    }

    public ItemBuilder withLore(List<String> lore) {
        return withLore(lore, false);
    }

    /**
     * Conversion maps each line through ColoredMessage into a new list, leaving the caller's list
     * unchanged, and the lines are then appended after any existing lore.
     */
    public ItemBuilder withLore(List<String> lore, boolean convertColorCodes) {
        if (convertColorCodes) {
            lore = lore.stream().map(ColoredMessage::new).map(ColoredMessage::toString).collect(Collectors.toList());
        }
        
        this.lore.addAll(lore);
        return this;
    }

    /**
     * This is the only way to drop lore added earlier, since withLore always appends.
     */
    public ItemBuilder clearLore() {
        this.lore.clear();
        return this;
    }

    public ItemBuilder withItemFlags(List<ItemFlag> itemFlags) {
        this.itemFlags.addAll(itemFlags);
        return this;
    }

    public ItemBuilder withEnchants(List<Enchant> enchants) {
        this.enchants.addAll(enchants);
        return this;
    }

    public ItemBuilder unbreakable() {
        this.unbreakable = true;
        return this;
    }

    public ItemStack build() {
        ItemStack stack = new ItemStack(material, amount);
        ItemMeta meta = stack.getItemMeta();

        if (!displayName.isEmpty()) {
            meta.setDisplayName(displayName);
        }

        // Lore and flags are always applied, even when their lists are empty.
        meta.setLore(lore);
        meta.addItemFlags(itemFlags.toArray(new ItemFlag[0]));

        // Each enchant's isUnsafe value goes to addEnchant as its level-restriction flag, so
        // unsafe enchants may exceed normal level limits.
        for (Enchant enchant : enchants) {
            meta.addEnchant(enchant.getEnchantment(), enchant.getLevel(), enchant.isUnsafe());
        }

        meta.setUnbreakable(unbreakable);

        stack.setItemMeta(meta);
        return stack;
    }

}
