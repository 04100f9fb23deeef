package me.pelverex.ember.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.pelverex.ember.util.messaging.ColoredMessage;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A mutable builder: every setter changes this instance and returns it. Lore, item flags and
 * enchants accumulate across calls.
 */
public class ItemBuilder {

    private Material material;
    private int amount;
    private String displayName;
    private List<String> lore;
    private List<ItemFlag> itemFlags;
    private List<Enchant> enchants;
    private boolean unbreakable;

    public ItemBuilder(final Material material) {
        this(material, 1);
    }

    public ItemBuilder(final Material material, final int amount) {
        this.material = material;
        // The constructor stores the amount without the 1 to 64 check that amount() applies.
        this.amount = amount;
        this.displayName = "";
        this.lore = new ArrayList<>();
        this.itemFlags = new ArrayList<>();
        this.enchants = new ArrayList<>();
        this.unbreakable = false;
    }

    public ItemBuilder ofType(final Material material) {
        this.material = material;
        return this;
    }

    public ItemBuilder amount(final int amount) throws IllegalArgumentException {
        if (amount >= 1 && amount <= 64) {
            this.amount = amount;
        } else {
            throw new IllegalArgumentException("Amount must be between 1 and 64 inclusive!");
        }
        return this;
    }

    public ItemBuilder named(final String displayName) {
        return named(displayName, false);
    }

    public ItemBuilder named(final String displayName, final boolean convertColorCodes) {
        // With convertColorCodes set, the name passes through ColoredMessage before it is stored.
        this.displayName = convertColorCodes ? new ColoredMessage(displayName).toString() : displayName;
        return this;
    }

    public ItemBuilder withLore(final List<String> lore) {
        return withLore(lore, false);
    }

    public ItemBuilder withLore(List<String> lore, final boolean convertColorCodes) {
        if (convertColorCodes) {
            lore = lore.stream()
                    .map(ColoredMessage::new)
                    .map(ColoredMessage::toString)
                    .collect(Collectors.toList());
        }
        // Appends to the lore already collected. Call clearLore first to replace it.
        this.lore.addAll(lore);
        return this;
    }

    public ItemBuilder clearLore() {
        this.lore.clear();
        return this;
    }

    public ItemBuilder withItemFlags(final List<ItemFlag> itemFlags) {
        this.itemFlags.addAll(itemFlags);
        return this;
    }

    public ItemBuilder withEnchants(final List<Enchant> enchants) {
        this.enchants.addAll(enchants);
        return this;
    }

    public ItemBuilder unbreakable() {
        this.unbreakable = true;
        return this;
    }

    /**
     * May be called repeatedly. Each call makes a new stack from the current builder state.
     */
    public ItemStack build() {
        final ItemStack stack = new ItemStack(material, amount);
        final ItemMeta meta = stack.getItemMeta();

        // After named(""), the item keeps its default name.
        if (!displayName.isEmpty())
            meta.setDisplayName(displayName);
        // Lore is always set, even as an empty list.
        meta.setLore(lore);
        meta.addItemFlags(itemFlags.toArray(new ItemFlag[]{}));
        for (final Enchant enchant : enchants)
            meta.addEnchant(enchant.getEnchantment(), enchant.getLevel(), enchant.isUnsafe());
        meta.setUnbreakable(unbreakable);

        stack.setItemMeta(meta);

        return stack;
    }

}
