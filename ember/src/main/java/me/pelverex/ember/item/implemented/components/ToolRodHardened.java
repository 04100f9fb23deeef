/*
 * Defines the hardened tool rod, a blaze-rod component whose recipe uses a regular tool rod and so
 * depends on the plugin's item register.
 */
package me.pelverex.ember.item.implemented.components;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.GuideVisible;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * BUILT-IN ITEMS
 */
public class ToolRodHardened extends EmberItem implements Craftable<Ember>, GuideVisible {

  public ToolRodHardened(EmberAddon addon) {
    super(addon, "tool_rod_hardened", Material.BLAZE_ROD, "&2Hardened Tool Rod");
  }

  @Override
  public Recipe getRecipe(Ember plugin) {
    ShapedRecipe recipe = new ShapedRecipe(getId(), this);
    // Full ItemStacks are used so that the custom tool rod stack can fill the fifth position. That
    // stack is fetched by the id ember:tool_rod with amount 1, so the tool rod must be registered
    // before this runs.
    recipe.setIngredients(new ItemStack(Material.BLAZE_POWDER), new ItemStack(Material.DIAMOND),
        new ItemStack(Material.BLAZE_POWDER), new ItemStack(Material.ENDER_PEARL),
        plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.ENDER_PEARL),
        new ItemStack(Material.BLAZE_POWDER), new ItemStack(Material.DIAMOND), new ItemStack(Material.BLAZE_POWDER));
    return recipe;
  }

  @Override
  public GuideCategory getCategory() {
    return EmberCategories.COMPONENTS;
  }

}
