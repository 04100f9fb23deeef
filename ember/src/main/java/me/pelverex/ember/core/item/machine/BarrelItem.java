/*
 * Defines the placeable item for the basic barrel. It is an Ember item with id "barrel", shown as
 * a stripped dark oak log and listed in the guide's machines section. Its shaped recipe is built
 * on request from vanilla materials only, so it depends on nothing else being registered first.
 */
package me.pelverex.ember.core.item.machine;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

@GuideItem("machines")
public class BarrelItem extends EmberItem implements Craftable {

    public BarrelItem(EmberAddon addon) {
        super(addon, "barrel", Material.STRIPPED_DARK_OAK_LOG, "&cBasic Barrel");
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(this.getId(), this);
        recipe.setIngredients(
                Material.CHEST, Material.REDSTONE_BLOCK, Material.CHEST,
                Material.REDSTONE_BLOCK, Material.IRON_BLOCK, Material.REDSTONE_BLOCK,
                Material.CHEST, Material.REDSTONE_BLOCK, Material.CHEST
        );
        return recipe;
    }
}
