/*
 * Defines a hoe that harvests a fully grown crop on right-click without destroying it. It drops
 * items at the block, resets the crop's age to zero and shows particles. Melon and pumpkin stems,
 * blocks without an age, blocks the player may not break and crops that are not fully grown are
 * left untouched. It also supplies its shaped recipe and its guide category, hoes.
 */
package me.pelverex.ember.tool.implemented.hoe;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.InteractiveTool;
import me.pelverex.ember.tool.util.BlockBreakCheck;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class GentleHoe extends EmberTool implements InteractiveTool, Craftable<Ember>, GuideVisible {

    public GentleHoe(EmberAddon addon) {
        super(addon, "gentle_hoe", Material.DIAMOND_HOE, "&aGentle Hoe");
    }

    @Override
    public void onInteract(PlayerInteractEvent event, ItemStack tool) {
        // With RIGHT_CLICK_BLOCK the event has a clicked block, which the lines below rely on.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            var block = event.getClickedBlock();
            // Stems also carry an age, so they must be excluded before the Ageable check would let
            // them through.
            if (block.getType() == Material.MELON_STEM || block.getType() == Material.PUMPKIN_STEM) return;
            if (!(block.getBlockData() instanceof Ageable)) return;
            // The same break permission check used for vein mining decides whether the player may
            // harvest here.
            if (!BlockBreakCheck.canBreak(block, event.getPlayer())) return;
            var crop = (Ageable) block.getBlockData();
            if (crop.getAge() == crop.getMaximumAge()) {
                if (block.getType() == Material.COCOA) {
                    // Cocoa drops 1 or 2 cocoa beans, because nextInt excludes its upper bound of
                    // 3.
                    block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.COCOA_BEANS, ThreadLocalRandom.current().nextInt(1, 3)));
                } else {
                    // Each natural drop is cloned and its amount replaced by 1 or 2, whatever the
                    // original count was. For example, drops of 1 wheat and 3 seeds become 1 or 2
                    // of each.
                    block.getDrops().forEach(drop -> {
                        var toDrop = drop.clone();
                        toDrop.setAmount(ThreadLocalRandom.current().nextInt(1, 3));
                        block.getWorld().dropItemNaturally(block.getLocation(), toDrop);
                    });
                }
                // Setting the age changes only this data object, and setBlockData then applies it,
                // so the crop replants in place.
                crop.setAge(0);
                block.setBlockData(crop);
                // Nine particles are spread 0.3, 0.2 and 0.3 around the block's location, which is
                // its minimum corner.
                block.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, block.getLocation(), 9, 0.3, 0.2, 0.3);
            }
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        var recipe = new ShapedRecipe(getId(), this);
        // The diamond hoe is the fifth of the nine ingredients and tool_rod is the eighth, so
        // tool_rod must be registered before this recipe is built.
        recipe.setIngredients(new ItemStack(Material.EMERALD), new ItemStack(Material.EMERALD),
                new ItemStack(Material.EMERALD), new ItemStack(Material.WHEAT_SEEDS), new ItemStack(Material.DIAMOND_HOE),
                new ItemStack(Material.WHEAT_SEEDS), new ItemStack(Material.WHEAT_SEEDS),
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.WHEAT_SEEDS));
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.HOES;
    }

}
