/*
 * Gives an iron pickaxe a fixed set of enchantments at Unbreaking 4, Efficiency 6 and Fortune 3.
 * It is made from an iron pickaxe, seven diamond blocks and a tool rod. It has no break behaviour
 * of its own.
 */
package me.pelverex.ember.tool.implemented.pickaxe;

import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.EmberTool;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * A realistic mock of a Diamond Pickaxe
 *
 * @see Craftable
 * @see GuideVisible
 */
public class ICBINADPPickaxe extends EmberTool implements Craftable<Ember>, GuideVisible {

    public ICBINADPPickaxe(EmberAddon addon) {
        super(addon, "icbinadp_pickaxe", Material.IRON_PICKAXE, "&b&lI Can't Believe It's Not a Diamond Pickaxe Pickaxe");
    }

    @Override
    public Map<Enchantment, Integer> getEnchantments() {
        // A new HashMap is built on every call, so changes a caller makes to the returned map do
        // not carry over to later calls.
        Map<Enchantment, Integer> enchants = new HashMap<>();
        // DURABILITY, DIG_SPEED and LOOT_BONUS_BLOCKS are Bukkit's constants for Unbreaking,
        // Efficiency and Fortune.
        enchants.put(Enchantment.DURABILITY, 4);
        enchants.put(Enchantment.DIG_SPEED, 6);
        enchants.put(Enchantment.LOOT_BONUS_BLOCKS, 3);
        return enchants;
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // The iron pickaxe is in the centre, a tool rod is directly below it, and diamond blocks
        // fill the remaining seven positions.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.IRON_PICKAXE),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_BLOCK),
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                new ItemStack(Material.DIAMOND_BLOCK)
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
