/*
 * Smelts a broken block's drop on the spot: when this pickaxe breaks a block, its first drop is
 * matched against the server's furnace recipes and the smelted result is dropped instead. If the
 * block drops nothing or no furnace recipe takes that drop, nothing is changed and the break
 * proceeds normally. getRecipe supplies the shaped crafting grid.
 */
package me.pelverex.ember.core.tool.pickaxe;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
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
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;

@GuideItem("pickaxes")
public class FieryPickaxe extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {
    public FieryPickaxe(EmberAddon addon) {
        super(addon, "fiery_pickaxe", Material.DIAMOND_PICKAXE, "&6Fiery Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        Block block = event.getBlock();
        // Drops are computed for this particular tool, so a block the tool cannot harvest returns
        // an empty collection and skips the smelting below.
        Collection<ItemStack> droppedItems = block.getDrops(tool);
        if(droppedItems.iterator().hasNext()) {
            // If block has a drop, check if it has a furnace recipe
            ItemStack droppedItem = droppedItems.iterator().next(); // Get first result (next item in 'hasNext()' check)
            // Walks every registered server recipe in iteration order and takes the first furnace
            // recipe whose input matches the drop by material alone, ignoring amount and meta.
            StreamSupport.stream(Spliterators.spliteratorUnknownSize(Bukkit.recipeIterator(), Spliterator.ORDERED), false)
                    .filter(recipe -> recipe instanceof FurnaceRecipe && ((FurnaceRecipe) recipe).getInput().getType() == droppedItem.getType())
                    .findFirst()
                    .ifPresent(recipe -> {
                        // The type is saved before the block is set to air, because getType would
                        // report AIR afterwards and Fortune.roll needs the mined block's type.
                        Material type = block.getType();
                        block.setType(Material.AIR);
                        // One stack of the smelted result is dropped, its size taken from
                        // Fortune.roll with the original block type and the tool's Fortune level.
                        block.getWorld().dropItemNaturally(
                                block.getLocation(),
                                new ItemStack(
                                        recipe.getResult().getType(),
                                        Fortune.roll(
                                                type,
                                                tool.getEnchantmentLevel(
                                                    Enchantment.LOOT_BONUS_BLOCKS
                                                )
                                        )
                                )
                        );
                    });
        }
    }

    @Override
    public me.pelverex.ember.crafting.Recipe getRecipe(EmberPlugin plugin) {
        // The return type is written fully qualified because org.bukkit.inventory.Recipe is
        // imported for the recipe scan. Nether bricks fill the corners, with coal block on top,
        // furnaces on the sides, a diamond pickaxe in the centre and the tool rod below it.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.NETHER_BRICKS), new ItemStack(Material.COAL_BLOCK), new ItemStack(Material.NETHER_BRICKS),
                new ItemStack(Material.FURNACE), new ItemStack(Material.DIAMOND_PICKAXE), new ItemStack(Material.FURNACE),
                new ItemStack(Material.NETHER_BRICKS), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.NETHER_BRICKS)
        );

        return recipe;
    }
}
