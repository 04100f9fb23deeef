/*
 * Gathers a material, an optional name and lore lines through chained calls; build then makes a
 * new stack and writes the '&'-translated name and lore into its meta.
 */
package me.pelverex.jeller.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a one-item stack with a name and lore, both with '&' colour codes translated.
 */
public class ItemBuilder {

    private final Material material;
    private String name;
    private final List<String> lore;

    public ItemBuilder(final Material material) {
        this.material = material;
        this.lore = new ArrayList<>();
    }

    public ItemBuilder named(final String name) {
        this.name = name;
        return this;
    }

    /**
     * Appends rather than replaces: lore("a") then lore("b") gives two lines, and every later
     * build includes both.
     */
    public ItemBuilder lore(final String... lines) {
        this.lore.addAll(Arrays.asList(lines));
        return this;
    }

    public ItemStack build() {
        final ItemStack itemStack = new ItemStack(this.material);
        final ItemMeta meta = itemStack.getItemMeta();

        // A null name leaves the item's default display name untouched.
        if (this.name != null) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.name));
        }
        meta.setLore(this.lore.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).collect(Collectors.toList()));

        itemStack.setItemMeta(meta);
        return itemStack;
    }

}
