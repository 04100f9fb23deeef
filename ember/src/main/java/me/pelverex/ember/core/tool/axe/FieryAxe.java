/*
 * Defines a diamond-axe tool that smelts wood as it is chopped. When it breaks a block whose type
 * name ends in _LOG or _WOOD, the normal drops are turned off and charcoal is dropped in their
 * place. Any other block breaks as usual. Its recipe mixes vanilla items with the Ember tool rod,
 * which is fetched from the plugin's item register.
 */
package me.pelverex.ember.core.tool.axe;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

@GuideItem("axes")
public class FieryAxe extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {

    public FieryAxe(EmberAddon addon) {
        super(addon, "fiery_axe", Material.DIAMOND_AXE, "&6Fiery Axe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        Block block = event.getBlock();

        if (block.getType().name().endsWith("_LOG") || block.getType().name().endsWith("_WOOD")) {
            // Only the drops are switched off, and the block itself still breaks. nextInt's upper
            // bound is exclusive, so each block yields 1 to 3 charcoal.
            event.setDropItems(false);
            block.getWorld().dropItem(
                    block.getLocation(),
                    new ItemStack(
                            Material.CHARCOAL,
                            ThreadLocalRandom.current().nextInt(1, 4)
                    )
            );
        }
    }

    @Override
    public Recipe getRecipe(EmberPlugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(this.getId(), this);
        // The tool rod is looked up here, so "ember:tool_rod" must already be registered when this
        // recipe is built.
        recipe.setIngredients(
                new ItemStack(Material.NETHER_BRICKS), new ItemStack(Material.COAL_BLOCK), new ItemStack(Material.NETHER_BRICKS),
                new ItemStack(Material.FURNACE), new ItemStack(Material.DIAMOND_AXE), new ItemStack(Material.FURNACE),
                new ItemStack(Material.NETHER_BRICKS), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.NETHER_BRICKS)
        );
        return recipe;
    }
}
