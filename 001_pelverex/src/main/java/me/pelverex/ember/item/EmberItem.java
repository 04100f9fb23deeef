package me.pelverex.ember.item;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.util.messaging.ColoredMessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class EmberItem {

    private final EmberAddon addon;
    private final String id;
    private String encodedId;
    private final Material material;
    private final String guideName;

    public EmberItem(EmberAddon addon, String id, Material material, String guideName) {
        this.addon = addon;
        // Ids are namespaced by addon name, lower-cased with spaces as underscores; addon "My
        // Addon" and id "ruby" give "my_addon:ruby".
        this.id = String.format("%s:%s", addon.getDescription().getName().toLowerCase().replace(" ", "_"), id);
        // Must run after id is set, because the encoding is derived from it.
        generateEncodedId();
        this.material = material;
        this.guideName = guideName;
    }

    public EmberAddon getAddon() {
        return addon;
    }

    /**
     * Turns the id into a string of colour codes that render invisibly in lore; "ab" is hex 6162,
     * giving "&6&1&6&2".
     */
    private void generateEncodedId() {
        String idHex = DatatypeConverter.printHexBinary(this.id.getBytes(StandardCharsets.UTF_8)).toLowerCase();

        StringBuilder encodedIdBuilder = new StringBuilder();

        for (char c : idHex.toCharArray()) {
            encodedIdBuilder.append(String.format("&%s", c));
        }

        this.encodedId = encodedIdBuilder.toString();
    }

    public String getId() {
        return id;
    }

    public String getEncodedId() {
        return encodedId;
    }

    public Material getMaterial() {
        return material;
    }

    public String getGuideName() {
        return guideName;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new HashMap<>();
    }

    /**
     * Checks that a stack is this item: same material and a first lore line exactly equal to the
     * tag that getAsItemStack writes.
     */
    public boolean validate(ItemStack item) {
        return item != null &&
                item.getType() == this.getMaterial() &&
                item.hasItemMeta() &&
                item.getItemMeta().hasLore() &&
                item.getItemMeta().getLore().get(0)
                        .equals(ChatColor.translateAlternateColorCodes('&',
                                String.format("&b%s &3Item&r%s", this.addon.getDescription().getName(), this.getEncodedId())));
    }

    public ItemStack getAsItemStack(int amount) {
        ItemStack item = new ItemStack(this.getMaterial(), amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getGuideName()));
        List<String> lore = new ArrayList<>();
        lore.add(new ColoredMessage(String.format("&b%s &3Item&r%s", this.addon.getDescription().getName(), this.getEncodedId())).toString()); // For differentiating different items
        lore.add(new ColoredMessage(String.format("&8%s", ChatColor.stripColor(new ColoredMessage(this.getGuideName()).toString()))).toString()); // Displays item name in lore
        // The first lore line carries the hidden id, so lore order matters to validate.
        meta.setLore(lore);

        for (Map.Entry<Enchantment, Integer> enchant : this.getEnchantments().entrySet()) {
            // The true argument allows levels above the enchantment's normal maximum.
            meta.addEnchant(enchant.getKey(), enchant.getValue(), true);
        }

        item.setItemMeta(meta);
        return item;
    }

}
