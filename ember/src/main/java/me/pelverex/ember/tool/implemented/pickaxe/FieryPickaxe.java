/*
 * Replaces a block's normal drop with its smelted form. It looks up the first drop of the broken
 * block, searches the server's recipes for a furnace recipe whose input matches that drop, and if
 * one is found, removes the block and drops the recipe's result. The dropped amount comes from
 * Fortune.roll, based on the original block type and the tool's Fortune level. If there are no
 * drops or no matching furnace recipe, this method changes nothing.
 */
package me.pelverex.ember.tool.implemented.pickaxe;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.util.Fortune;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Pickaxe which smelts blocks on break
 *
 * @see Craftable
 * @see GuideVisible
 */
public class FieryPickaxe extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {

    public FieryPickaxe(EmberAddon addon) {
        super(addon, "fiery_pickaxe", Material.DIAMOND_PICKAXE, "&6Fiery Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        Block block = event.getBlock();
        // The tool is passed in so the drops reflect what this specific tool would yield.
        Collection<ItemStack> droppedItems = block.getDrops(tool);
        // A block with no drops, such as one this tool cannot harvest, is left alone.
        if (droppedItems.iterator().hasNext()) {
            // Only the first drop is considered, and any further drops are ignored by the smelting
            // lookup.
            ItemStack droppedItem = droppedItems.iterator().next();
            // Bukkit.recipeIterator() is wrapped in a sequential stream and scanned on every
            // break. findFirst takes the earliest furnace recipe whose input material equals the
            // drop's material.
            StreamSupport.stream(Spliterators.spliteratorUnknownSize(Bukkit.recipeIterator(), Spliterator.ORDERED), false)
                    .filter(recipe -> recipe instanceof FurnaceRecipe && ((FurnaceRecipe) recipe).getInput().getType() == droppedItem.getType())
                    .findFirst()
                    .ifPresent(recipe -> {
                        // The type is saved before the block is cleared, so Fortune.roll sees the
                        // original block rather than AIR.
                        Material type = block.getType();
                        block.setType(Material.AIR);
                        // Only the result's material is used. The amount comes from Fortune.roll,
                        // not from the recipe's result stack.
                        block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(recipe.getResult().getType(), Fortune.roll(type, tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS))));
                    });
        }
    }

    @Override
    public me.pelverex.ember.crafting.Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // A diamond pickaxe sits in the centre, surrounded by nether bricks, a coal block, two
        // furnaces and a tool rod.
        recipe.setIngredients(
                new ItemStack(Material.NETHER_BRICKS),
                new ItemStack(Material.COAL_BLOCK),
                new ItemStack(Material.NETHER_BRICKS),
                new ItemStack(Material.FURNACE),
                new ItemStack(Material.DIAMOND_PICKAXE),
                new ItemStack(Material.FURNACE),
                new ItemStack(Material.NETHER_BRICKS),
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                new ItemStack(Material.NETHER_BRICKS)
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
