/*
 * A craftable, non-placeable hopper item. While it is anywhere in a sneaking player's inventory,
 * it pulls dropped items lying within 6 blocks horizontally and 3 vertically into that inventory.
 * The constructor starts a repeating task, so each instance constructed adds another timer running
 * the same pull. getRecipe surrounds a hopper with ender eyes, diamond blocks and iron blocks.
 */
package me.pelverex.ember.core.item.charm;

import java.util.stream.Stream;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.NonPlaceable;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

@GuideItem("charms")
public class EnderHopperCharm extends EmberItem implements Craftable, NonPlaceable {

    public EnderHopperCharm(EmberAddon addon) {
        super(addon, "ender_hopper_charm", Material.HOPPER, "&5Ender Hopper Charm");

        // The task is scheduled under the plugin named "Ember", looked up when the constructor
        // runs. A delay of 0 and a period of 20 ticks mean it runs at once and then about once a
        // second at the normal 20 ticks per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // A player qualifies only if some inventory slot passes validate, at least one
                // slot is empty (firstEmpty returns -1 when the inventory is full), and the player
                // is sneaking.
                Bukkit.getOnlinePlayers().stream().filter(player -> {
                    return Stream.of(player.getInventory().getContents()).anyMatch(item -> validate(item))
                            && player.getInventory().firstEmpty() != -1
                            && player.isSneaking();
                }).forEach(player -> {
                    // The 6, 3, 6 arguments are half-extents, so the search box is 12 by 6 by 12
                    // blocks centred on the player. The filter keeps only dropped item entities.
                    player.getWorld().getNearbyEntities(player.getLocation(), 6, 3, 6, entity -> {
                        return entity.getType() == EntityType.DROPPED_ITEM;
                    }).forEach(entity -> {
                        Item item = (Item) entity;

                        // Free space is checked again for each item, because pickups earlier in
                        // this pass may have filled the last empty slot.
                        if (player.getInventory().firstEmpty() != -1) {
                            player.getInventory().addItem(item.getItemStack());
                            item.remove();
                        }
                    });
                });
            }
        }.runTaskTimer(Bukkit.getPluginManager().getPlugin("Ember"), 0, 20);
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // Read as three rows of three, ender eyes fill the corners, diamond blocks take the top
        // and bottom middle, iron blocks the two sides, and the hopper sits in the centre.
        recipe.setIngredients(Material.ENDER_EYE, Material.DIAMOND_BLOCK, Material.ENDER_EYE,
                Material.IRON_BLOCK, Material.HOPPER, Material.IRON_BLOCK,
                Material.ENDER_EYE, Material.DIAMOND_BLOCK, Material.ENDER_EYE);
        return recipe;
    }

}
