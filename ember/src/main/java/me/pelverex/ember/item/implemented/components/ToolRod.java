/*
 * Defines the basic tool rod component, a stick-based craftable item shown in the guide's
 * components category.
 */
package me.pelverex.ember.item.implemented.components;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.GuideVisible;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

/**
 * BUILT-IN ITEMS
 */
public class ToolRod extends EmberItem implements Craftable, GuideVisible {

  /**
   * ToolRodHardened looks up this id as ember:tool_rod, so renaming it breaks that recipe.
   */
  public ToolRod(EmberAddon addon) {
    super(addon, "tool_rod", Material.STICK, "&aTool Rod");
  }

  @Override
  public Recipe getRecipe(Plugin plugin) {
    ShapedRecipe recipe = new ShapedRecipe(getId(), this);
    // The stick is the fifth of nine ingredients, with diamonds, iron ingots and redstone around
    // it.
    recipe.setIngredients(Material.REDSTONE, Material.DIAMOND, Material.REDSTONE, Material.IRON_INGOT, Material.STICK,
        Material.IRON_INGOT, Material.REDSTONE, Material.DIAMOND, Material.REDSTONE);
    return recipe;
  }

  @Override
  public GuideCategory getCategory() {
    return EmberCategories.COMPONENTS;
  }

}
