/*
 * Defines an iron pickaxe that has no special break or interact behaviour and is set apart only by
 * the fixed enchantments it reports and its crafting recipe.
 */
package me.pelverex.ember.core.tool.pickaxe;

import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.Ember;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.EmberTool;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

@GuideItem("pickaxes")
public class ICBINADPPickaxe extends EmberTool implements Craftable<Ember> {
    public ICBINADPPickaxe(EmberAddon addon) {
        super(addon, "icbinadp_pickaxe", Material.IRON_PICKAXE, "&b&lI Can't Believe It's Not a Diamond Pickaxe Pickaxe");
    }

    @Override
    public Map<Enchantment, Integer> getEnchantments() {
        // A new map is built on every call, so callers may change it without affecting later
        // calls. Unbreaking IV and Efficiency VI are above the enchanting table's usual limits,
        // while Fortune is III.
        Map<Enchantment, Integer> enchants = new HashMap<>();

        enchants.put(Enchantment.DURABILITY, 4);
        enchants.put(Enchantment.DIG_SPEED, 6);
        enchants.put(Enchantment.LOOT_BONUS_BLOCKS, 3);

        return enchants;
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        // Eight diamond blocks ring an iron pickaxe, with the tool rod in the bottom middle slot
        // taking the place of the ninth block.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.IRON_PICKAXE), new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK),
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                new ItemStack(Material.DIAMOND_BLOCK)
        );

        return recipe;
    }
}
