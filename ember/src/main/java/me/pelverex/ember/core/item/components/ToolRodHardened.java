/*
 * A hardened tool rod component, shown as a blaze rod, whose recipe takes a ToolRod. It declares
 * Craftable<Ember> so that getRecipe receives the Ember plugin and can look up the registered tool
 * rod. Its ingredients are item stacks rather than materials, so the custom item can sit among
 * vanilla ones.
 */
package me.pelverex.ember.core.item.components;

import me.pelverex.ember.Ember;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@GuideItem("components")
public class ToolRodHardened extends EmberItem implements Craftable<Ember> {

    public ToolRodHardened(EmberAddon addon) {
        super(addon, "tool_rod_hardened", Material.BLAZE_ROD, "&2Hardened Tool Rod");
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        recipe.setIngredients(new ItemStack(Material.BLAZE_POWDER), new ItemStack(Material.DIAMOND),
                new ItemStack(Material.BLAZE_POWDER), new ItemStack(Material.ENDER_PEARL),
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                new ItemStack(Material.ENDER_PEARL), new ItemStack(Material.BLAZE_POWDER),
                new ItemStack(Material.DIAMOND), new ItemStack(Material.BLAZE_POWDER));
        return recipe;
    }
}
