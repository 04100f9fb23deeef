/*
 * A tool rod crafting component, listed in the guide's components category. It is shown as a stick
 * and crafted from redstone, diamonds, iron ingots and a plain stick.
 */
package me.pelverex.ember.core.item.components;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

@GuideItem("components")
public class ToolRod extends EmberItem implements Craftable {

    public ToolRod(EmberAddon addon) {
        super(addon, "tool_rod", Material.STICK, "&aTool Rod");
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // Read as three rows, redstone fills the corners, diamonds take the top and bottom middle,
        // iron ingots the sides, and a vanilla stick sits in the centre.
        recipe.setIngredients(Material.REDSTONE, Material.DIAMOND, Material.REDSTONE,
                Material.IRON_INGOT, Material.STICK, Material.IRON_INGOT,
                Material.REDSTONE, Material.DIAMOND, Material.REDSTONE);
        return recipe;
    }
}
