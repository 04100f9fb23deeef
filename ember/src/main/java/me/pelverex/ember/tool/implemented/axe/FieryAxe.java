/*
 * Defines a diamond-axe tool that, when it breaks any log or wood block, drops a random amount of
 * charcoal in place of the block's usual drops. It also files itself under the axes guide category
 * and supplies a shaped recipe that uses another registered item. The break handler only changes
 * what drops, so the block is still broken by the event itself.
 */
package me.pelverex.ember.tool.implemented.axe;

import java.util.concurrent.ThreadLocalRandom;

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

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FieryAxe extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {

    public FieryAxe(EmberAddon addon) {
        super(addon, "fiery_axe", Material.DIAMOND_AXE, "&6Fiery Axe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        var block = event.getBlock();
        // Matching is by the end of the material name, so any type ending in _LOG or _WOOD
        // qualifies, for example OAK_LOG or STRIPPED_OAK_WOOD. Other blocks keep their normal
        // drops.
        if (block.getType().name().endsWith("_LOG") || block.getType().name().endsWith("_WOOD")) {
            // Turning off the normal drops stops the log itself from dropping alongside the
            // charcoal.
            event.setDropItems(false);
            // The upper bound of nextInt is exclusive, so 1 to 3 charcoal drop at the block's
            // location.
            block.getWorld().dropItem(block.getLocation(), new ItemStack(Material.CHARCOAL, ThreadLocalRandom.current().nextInt(1, 4)));
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        var recipe = new ShapedRecipe(getId(), this);
        // The tool_rod stack is fetched from the item register by its key, so that item must
        // already be registered when this recipe is built. It is the eighth of the nine
        // ingredients.
        recipe.setIngredients(new ItemStack(Material.NETHER_BRICKS), new ItemStack(Material.COAL_BLOCK),
                new ItemStack(Material.NETHER_BRICKS), new ItemStack(Material.FURNACE),
                new ItemStack(Material.DIAMOND_AXE), new ItemStack(Material.FURNACE),
                new ItemStack(Material.NETHER_BRICKS), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                new ItemStack(Material.NETHER_BRICKS));
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.AXES;
    }

}
