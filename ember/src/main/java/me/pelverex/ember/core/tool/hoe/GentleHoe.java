/*
 * Harvests fully grown crops in place when a player right-clicks them with this hoe, leaving the
 * plant replanted at age zero. onInteract checks the click type, the player's permission and the
 * crop's age, drops one or two of each product, writes the reset age back to the block, shows
 * particles and costs the hoe one durability. getRecipe supplies its crafting grid.
 */
package me.pelverex.ember.core.tool.hoe;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.Ember;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.InteractiveTool;
import me.pelverex.ember.tool.util.BlockBreakCheck;
import me.pelverex.jeller.util.Durability;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@GuideItem("hoes")
public class GentleHoe extends EmberTool implements InteractiveTool, Craftable<Ember> {
    public GentleHoe(EmberAddon addon) {
        super(addon, "gentle_hoe", Material.DIAMOND_HOE, "&aGentle Hoe");
    }

    @Override
    public void onInteract(PlayerInteractEvent event, ItemStack tool) {
        // Only right-clicks on a block count; every other action leaves the event untouched.
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();

            // Melon and pumpkin stems are rejected before the Ageable test, so this tool never
            // resets a stem.
            if(block.getType() == Material.MELON_STEM || block.getType() == Material.PUMPKIN_STEM) return;

            if(block.getBlockData() instanceof Ageable) {
                Ageable crop = (Ageable) block.getBlockData();

                // Crops that are still growing are ignored, so a half-grown plant is never reset.
                if(crop.getAge() == crop.getMaximumAge()) {
                    // Before we "break" the block, make sure the player is allowed to
                    if(BlockBreakCheck.canBreak(block, event.getPlayer())) {
                        // Cocoa always yields cocoa beans instead of its normal drops, one or two
                        // of them, because nextInt's upper bound of 3 is exclusive.
                        if (block.getType() == Material.COCOA) {
                            block.getWorld().dropItemNaturally(
                                    block.getLocation(),
                                    new ItemStack(
                                            Material.COCOA_BEANS,
                                            ThreadLocalRandom.current().nextInt(1, 3)
                                    )
                            );
                        } else {
                            // Each normal drop keeps its type but its amount is replaced with 1 or
                            // 2, whatever the usual count was, so a drop of 3 seeds becomes 1 or
                            // 2.
                            block.getDrops().forEach(drop -> {
                                // The drop is cloned before its amount changes, so the stack
                                // handed back by getDrops is not modified.
                                ItemStack toDrop = drop.clone();
                                toDrop.setAmount(
                                        ThreadLocalRandom.current().nextInt(1, 3)
                                );
                                block.getWorld().dropItemNaturally(block.getLocation(), toDrop);
                            });
                        }

                        crop.setAge(0); // Reset growth age
                        // Writing the data back is what replants the crop; changing the age on the
                        // Ageable copy alone does not alter the block in the world.
                        block.setBlockData(crop);

                        block.getWorld().spawnParticle(Particle.VILLAGER_HAPPY,
                                block.getLocation(), 9,
                                0.3, 0.2, 0.3);

                        // One point of durability per harvest, no matter how many items dropped.
                        Durability.damage(tool, 1);
                    }
                }
            }
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        // Nine slots read as three rows: emeralds across the top, wheat seeds beside a plain
        // diamond hoe, and the tool rod under it between two more seeds. The rod is looked up by
        // id in the item register, so it must be registered before this recipe is built.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.EMERALD), new ItemStack(Material.EMERALD), new ItemStack(Material.EMERALD),
                new ItemStack(Material.WHEAT_SEEDS), new ItemStack(Material.DIAMOND_HOE), new ItemStack(Material.WHEAT_SEEDS),
                new ItemStack(Material.WHEAT_SEEDS), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.WHEAT_SEEDS)
        );

        return recipe;
    }
}
