/*
 * Gives each block broken with this pickaxe a one-in-ten chance to drop the next item on a fixed
 * ore ladder instead of its own drop. Nether quartz ore becomes a quartz block, and the
 * constructor registers a shapeless server recipe that turns one quartz block back into four
 * quartz. getRecipe lists the pickaxe's own shapeless ingredients.
 */
package me.pelverex.ember.core.tool.pickaxe;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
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

@GuideItem("pickaxes")
public class BountifulPickaxe extends EmberTool implements BreakingTool, Craftable {
    public BountifulPickaxe(EmberAddon addon) {
        super(addon, "bountiful_pickaxe", Material.DIAMOND_PICKAXE, "&dBountiful Pickaxe");

        // The quartz recipe is registered in the constructor, so it exists as soon as the tool is
        // created; its key's namespace comes from the plugin named "Ember".
        ShapelessRecipe recipe = new ShapelessRecipe(
                new NamespacedKey(
                        Bukkit.getPluginManager().getPlugin("Ember"),
                        "quartz_ore_to_quartz"
                ),
                new ItemStack(Material.QUARTZ, 4)
        );
        recipe.addIngredient(Material.QUARTZ_BLOCK);

        Bukkit.getServer().addRecipe(recipe);
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        Block block = event.getBlock();

        // nextFloat returns a value in [0, 1), so the upgrade fires on about one break in ten;
        // otherwise the break goes ahead as normal.
        if(ThreadLocalRandom.current().nextFloat() < 0.10F) { // 10% chance to upgrade block
            if(block.getType() == Material.NETHER_QUARTZ_ORE) {
                ItemStack itemToDrop = new ItemStack(Material.QUARTZ_BLOCK);
                // The block is cleared by hand and the quartz block dropped at its location, and
                // the early return skips the ore ladder below.
                block.setType(Material.AIR);
                block.getWorld().dropItemNaturally(block.getLocation(), itemToDrop);
                return;
            }

            // Ordered ladder where a match at index i drops the material at i + 1; for example
            // iron ore at index 1 drops gold ore. The emerald block is last, so it is only ever a
            // result and is never upgraded itself, because the i + 1 check fails for it.
            final Material[] blockTypes = {
                    Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE,
                    Material.REDSTONE_ORE, Material.LAPIS_ORE, Material.DIAMOND_ORE,
                    Material.EMERALD_ORE, Material.EMERALD_BLOCK,
            };

            for(int i = 0; i < blockTypes.length; i++) {
                if(block.getType() == blockTypes[i]) {
                    if((i + 1) < blockTypes.length) {
                        // The amount comes from Fortune.roll with the mined block's type and the
                        // tool's Fortune level.
                        ItemStack itemToDrop = new ItemStack(blockTypes[i + 1], Fortune.roll(
                                block.getType(),
                                tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS)
                        ));
                        block.setType(Material.AIR);
                        block.getWorld().dropItemNaturally(block.getLocation(), itemToDrop);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        // Written fully qualified because org.bukkit.inventory.ShapelessRecipe is imported for the
        // quartz recipe. The ingredients are a diamond pickaxe plus one of each product of the
        // ores on the ladder.
        me.pelverex.ember.crafting.ShapelessRecipe recipe = new me.pelverex.ember.crafting.ShapelessRecipe(getId(), this);

        recipe.setIngredients(
                Material.DIAMOND_PICKAXE, Material.COAL, Material.IRON_INGOT, Material.GOLD_INGOT,
                Material.REDSTONE, Material.LAPIS_LAZULI, Material.DIAMOND, Material.EMERALD
        );

        return recipe;
    }
}
