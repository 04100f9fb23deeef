/*
 * Vein-mines ores: breaking an ore with this pickaxe while not sneaking also breaks connected
 * blocks of the same material that the player is allowed to break. The vein is limited by the
 * tool's remaining durability, and the tool then loses one durability per block broken this way.
 * getRecipe supplies the shaped crafting grid.
 */
package me.pelverex.ember.core.tool.pickaxe;

import java.util.Arrays;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.util.BlockBreak;
import me.pelverex.ember.tool.util.BlockBreakCheck;
import me.pelverex.ember.tool.util.BlockVein;
import me.pelverex.jeller.util.Durability;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

@GuideItem("pickaxes")
public class RavinePickaxe extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {
    public RavinePickaxe(EmberAddon addon) {
        super(addon, "ravine_pickaxe", Material.DIAMOND_PICKAXE, "&9Ravine Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // Make sure player is not holding shift
        if(event.getPlayer().isSneaking()) return;

        Block block = event.getBlock();
        // The test is by name, so any material whose name ends in "_ORE" qualifies and everything
        // else breaks normally.
        if(block.getType().name().endsWith("_ORE")) {
            ItemMeta meta = tool.getItemMeta();

            // Remaining durability is the material maximum minus current damage; a diamond pickaxe
            // at 100 damage has 1561 - 100 = 1461 left. The cast assumes the meta is Damageable.
            int durabilityLeft = tool.getType().getMaxDurability() - ((Damageable) meta).getDamage();
            // The vein is limited to the clicked block's material and is given the remaining
            // durability as a bound. Blocks the player may not break are filtered out, a
            // BlockBreak is created for each remaining block in peek, and count both runs that
            // pipeline and yields the number of blocks.
            int blocksBroken = (int) new BlockVein(
                    block,
                    Arrays.asList(block.getType()),
                    durabilityLeft,
                    8
            ).getBlocks()
            .filter(
                veinBlock -> BlockBreakCheck.canBreak(veinBlock, event.getPlayer())
            ).peek(
                veinBlock -> new BlockBreak(veinBlock, event.getPlayer())
            ).count();

            // Damage the tool by the number of blocks broken
            Durability.damage(tool, blocksBroken);
        }
    }

    /**
     * Durability is charged at one per block that passed the permission filter, so the bound
     * passed to BlockVein keeps the charge within what the tool has left.
     */
    @Override
    public Recipe getRecipe(EmberPlugin plugin) {
        // A diamond pickaxe sits between two diamond blocks on the top row, above two hardened
        // tool rods, with the null side slots left empty.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.DIAMOND_PICKAXE), new ItemStack(Material.DIAMOND_BLOCK),
                null, plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), null,
                null, plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), null
        );

        return recipe;
    }
}
