/*
 * Defines a craftable charm item that cannot be placed and that, while a sneaking holder has a
 * free inventory slot, pulls nearby dropped items into their inventory. The constructor passes the
 * item's id, material and name to the parent constructor and also starts a repeating server task.
 * Each constructed instance therefore runs its own pickup loop. getRecipe supplies a shaped recipe
 * and getCategory files the item under the charms guide category.
 */
package me.pelverex.ember.item.implemented.charm;

import java.util.stream.Stream;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.item.NonPlaceable;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class EnderHopperCharm extends EmberItem implements Craftable, GuideVisible, NonPlaceable {

  public EnderHopperCharm(EmberAddon addon) {
    super(addon, "ender_hopper_charm", Material.HOPPER, "&5Ender Hopper Charm");
    // The task is owned by the plugin found under the name Ember and starts with no delay.
    new BukkitRunnable() {
      public void run() {
        // Runs every 20 ticks on the main thread. A player qualifies only with a matching charm
        // stack, at least one empty slot, and sneaking.
        Bukkit.getOnlinePlayers().stream()
            .filter(player -> Stream.of(player.getInventory().getContents()).anyMatch(item -> validate(item))
                && player.getInventory().firstEmpty() != -1 && player.isSneaking())
            .forEach(player -> player.getWorld()
                .getNearbyEntities(player.getLocation(), 6, 3, 6, entity -> entity.getType() == EntityType.DROPPED_ITEM)
                .forEach(entity -> {
                  // The entity filter only passes dropped-item entities, so this cast holds.
                  Item item = (Item) entity;
                  // Checked again for each entity because earlier pickups in the same pass can
                  // fill the last empty slot.
                  if (player.getInventory().firstEmpty() != -1) {
                    player.getInventory().addItem(item.getItemStack());
                    item.remove();
                  }
                }));
      }
    }.runTaskTimer(Bukkit.getPluginManager().getPlugin("Ember"), 0, 20);
  }

  @Override
  public Recipe getRecipe(Plugin plugin) {
    ShapedRecipe recipe = new ShapedRecipe(getId(), this);
    // The hopper is the fifth of nine ingredients, and ender eyes take the first, third, seventh
    // and ninth positions.
    recipe.setIngredients(Material.ENDER_EYE, Material.DIAMOND_BLOCK, Material.ENDER_EYE, Material.IRON_BLOCK,
        Material.HOPPER, Material.IRON_BLOCK, Material.ENDER_EYE, Material.DIAMOND_BLOCK, Material.ENDER_EYE);
    return recipe;
  }

  @Override
  public GuideCategory getCategory() {
    return EmberCategories.CHARMS;
  }

}
