/*
 * Breaks a whole connected vein of the same ore when the player mines one ore block while not
 * sneaking. BlockVein collects the blocks. Each block that passes BlockBreakCheck is broken
 * through BlockBreak, and the tool takes one damage per block broken. Sneaking, or mining a block
 * whose material name does not end in "_ORE", leaves the event to normal mining.
 */
package me.pelverex.ember.tool.implemented.pickaxe;

import java.util.Arrays;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.util.BlockBreak;
import me.pelverex.ember.tool.util.BlockBreakCheck;
import me.pelverex.ember.tool.util.BlockVein;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Pickaxe which acts as an ORE_VEIN util
 *
 * @see Craftable
 * @see GuideVisible
 */
public class RavinePickaxe extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {
    public RavinePickaxe(EmberAddon addon) {
        super(addon, "ravine_pickaxe", Material.DIAMOND_PICKAXE, "&9Ravine Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // Sneaking turns off vein mining, so the player can break a single ore normally.
        if (!event.getPlayer().isSneaking()) {
            Block block = event.getBlock();
            // Matching is by material name suffix, so any material whose name ends in "_ORE"
            // qualifies.
            if (block.getType().name().endsWith("_ORE")) {
                ItemMeta meta = tool.getItemMeta();
                // The remaining durability is the material's maximum minus the current damage. For
                // example, a maximum of 1561 with 61 damage leaves 1500. This value is passed to
                // BlockVein along with a single-element list holding the broken ore's type.
                int durabilityLeft = tool.getType().getMaxDurability() - ((Damageable) meta).getDamage();

                // The BlockBreak side effect lives in peek(), so it only runs because count() has
                // to walk the filtered stream. Blocks rejected by canBreak are neither broken nor
                // counted.
                int blocksBroken = (int) new BlockVein(block, Arrays.asList(block.getType()), durabilityLeft, 8)
                        .getBlocks()
                        .filter(veinBlock -> BlockBreakCheck.canBreak(veinBlock, event.getPlayer()))
                        .peek(veinBlock -> new BlockBreak(veinBlock, event.getPlayer()))
                        .count();

                ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + blocksBroken);
                // The meta is a copy, so the added damage only takes effect once it is written
                // back to the tool.
                tool.setItemMeta(meta);
            }
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // A diamond pickaxe sits between two diamond blocks, with two hardened tool rods below it.
        // The null entries leave the other positions without an ingredient.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.DIAMOND_PICKAXE),
                new ItemStack(Material.DIAMOND_BLOCK),
                null,
                plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1),
                null,
                null,
                plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1),
                null
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
