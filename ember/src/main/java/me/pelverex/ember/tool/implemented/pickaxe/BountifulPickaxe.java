/*
 * Gives the broken block a one-in-ten chance of being replaced by an "upgraded" drop. Nether
 * quartz ore becomes a quartz block. Each listed ore becomes the next block in a fixed ladder, in
 * an amount scaled by the tool's Fortune level. The constructor also registers a shapeless vanilla
 * recipe that turns a quartz block into four quartz, so the special drop can be turned back into
 * quartz items.
 */
package me.pelverex.ember.tool.implemented.pickaxe;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.util.Fortune;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;

/**
 * Pickaxe which has a chance of finding an "ore upgrade" (see code for details)
 *
 * @see Craftable
 * @see GuideVisible
 */
public class BountifulPickaxe extends EmberTool implements BreakingTool, Craftable, GuideVisible {

    public BountifulPickaxe(EmberAddon addon) {
        super(addon, "bountiful_pickaxe", Material.DIAMOND_PICKAXE, "&dBountiful Pickaxe");
        // Vanilla recipe turning a quartz block back into quartz
        ShapelessRecipe recipe = new ShapelessRecipe(new NamespacedKey(Bukkit.getPluginManager().getPlugin("Ember"), "quartz_ore_to_quartz"), new ItemStack(Material.QUARTZ, 4));
        // A single quartz block is the only ingredient, and it yields a stack of four quartz.
        recipe.addIngredient(Material.QUARTZ_BLOCK);
        // The recipe is added to the server each time this constructor runs.
        Bukkit.getServer().addRecipe(recipe);
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        Block block = event.getBlock();
        // nextFloat() is uniform in [0, 1), so this passes on roughly 10% of breaks. On the other
        // 90% this method leaves the block untouched.
        if (ThreadLocalRandom.current().nextFloat() < 0.1f) {
            // 10% chance
            if (block.getType() == Material.NETHER_QUARTZ_ORE) {
                // Special case
                ItemStack itemToDrop = new ItemStack(Material.QUARTZ_BLOCK);
                // The ore is cleared before the quartz block is dropped at its location.
                block.setType(Material.AIR);
                block.getWorld().dropItemNaturally(block.getLocation(), itemToDrop);
            } else {
                // This is the upgrade ladder, where each entry is replaced by the entry after it.
                // For example, COAL_ORE drops IRON_ORE and DIAMOND_ORE drops EMERALD_ORE. A block
                // type not in this array gets no upgrade.
                Material[] blockTypes = {
                        Material.COAL_ORE,
                        Material.IRON_ORE,
                        Material.GOLD_ORE,
                        Material.REDSTONE_ORE,
                        Material.LAPIS_ORE,
                        Material.DIAMOND_ORE,
                        Material.EMERALD_ORE,
                        Material.EMERALD_BLOCK
                };
                for (int i = 0; i < blockTypes.length; i++) {
                    Material blockType = blockTypes[i];

                    // The i + 1 bound means EMERALD_BLOCK, the last entry, matches but has no
                    // successor, so breaking it never produces an upgrade.
                    if (block.getType() == blockType && i + 1 < blockTypes.length) {
                        // Fortune.roll is called while the block still has its original type,
                        // because setType(AIR) only runs after the stack is built.
                        ItemStack itemToDrop = new ItemStack(
                                blockTypes[i + 1],
                           Fortune.roll(block.getType(), tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS))
                        );
                        block.setType(Material.AIR);
                        block.getWorld().dropItemNaturally(block.getLocation(), itemToDrop);
                        // Ore types are unique in the ladder, so the scan stops at the first
                        // match.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        // The recipe is the pickaxe plus one item from each rung of the ladder, from coal up to
        // emerald. Because Craftable is used raw here, the parameter is a plain Plugin.
        me.pelverex.ember.crafting.ShapelessRecipe recipe = new me.pelverex.ember.crafting.ShapelessRecipe(getId(), this);
        recipe.setIngredients(
                Material.DIAMOND_PICKAXE,
                Material.COAL,
                Material.IRON_INGOT,
                Material.GOLD_INGOT,
                Material.REDSTONE,
                Material.LAPIS_LAZULI,
                Material.DIAMOND,
                Material.EMERALD
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
