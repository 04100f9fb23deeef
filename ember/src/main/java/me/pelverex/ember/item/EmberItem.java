/*
 * Describes a custom item and turns it into Bukkit ItemStacks that can be recognised later. The
 * constructor prefixes the id with the addon name and derives an encoded form of it.
 * getAsItemStack writes that encoded form into the first lore line, and validate accepts a stack
 * only if it has the same material and exactly that first line.
 */
package me.pelverex.ember.item;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.util.CustomModelData;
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
        // Example: an addon named "Cool Stuff" with id "gem" gives "cool_stuff:gem".
        this.id = String.format("%s:%s", addon.getDescription().getName().toLowerCase().replace(" ", "_"), id);
        generateEncodedId();
        this.material = material;
        this.guideName = guideName;
    }

    public EmberAddon getAddon() {
        return addon;
    }

    /**
     * Each hex digit of the UTF-8 id gets an '&' prefix, so "ab" becomes hex 6162 and then
     * "&6&1&6&2"; every hex digit is a colour code character, so once translated this part of the
     * lore shows no text.
     */
    private void generateEncodedId() {
        String idHex = DatatypeConverter.printHexBinary(id.getBytes(StandardCharsets.UTF_8)).toLowerCase();
        StringBuilder encodedIdBuilder = new StringBuilder();
        for (char c: idHex.toCharArray()) encodedIdBuilder.append(String.format("&%s", c));
        encodedId = encodedIdBuilder.toString();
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

    /**
     * Returns no enchantments by default; getAsItemStack applies whatever this returns and ignores
     * level limits.
     */
    public Map<Enchantment, Integer> getEnchantments() {
        return new HashMap<>();
    }

    /**
     * A null stack, or one without metadata or lore, is rejected before the lore is read; display
     * name, amount and model data play no part in the match.
     */
    public boolean validate(ItemStack item) {
        return item != null && item.getType() == getMaterial() && item.hasItemMeta()
                && item.getItemMeta().hasLore()
                && item.getItemMeta().getLore().get(0).equals(ChatColor.translateAlternateColorCodes('&',
                String.format("&b%s &3Item&r%s", addon.getDescription().getName(), getEncodedId())));
    }

    public ItemStack getAsItemStack(int amount) {
        return getAsItemStack(amount, 1);
    }

    /**
     * The first lore line carries the addon name and the encoded id that validate looks for; the
     * second line repeats the guide name in dark gray, with its own colours stripped.
     */
    public ItemStack getAsItemStack(int amount, int model) {
        ItemStack item = new ItemStack(getMaterial(), amount);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getGuideName()));

        List<String> lore = new ArrayList<>();
        lore.add(new ColoredMessage(String.format("&b%s &3Item&r%s", addon.getDescription().getName(), getEncodedId()))
                .toString());
        lore.add(new ColoredMessage(String.format("&8%s",
                ChatColor.stripColor(new ColoredMessage(getGuideName()).toString()))).toString());

        meta.setLore(lore);

        for (Map.Entry<Enchantment, Integer> enchant : getEnchantments().entrySet())
            meta.addEnchant(enchant.getKey(), enchant.getValue(), true);

        item.setItemMeta(meta);

        CustomModelData.set(item, model);

        return item;
    }

}
