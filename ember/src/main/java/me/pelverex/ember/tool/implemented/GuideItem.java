/*
 * Defines an enchanted-book item that opens the Ember plugin's guide for whoever right-clicks with
 * it, in the air or on a block, and supplies the shaped recipe that crafts it.
 */
package me.pelverex.ember.tool.implemented;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideManager;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.InteractiveTool;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GuideItem extends EmberTool implements InteractiveTool, Craftable {

    public GuideItem(EmberAddon addon) {
        super(addon, "guide", Material.ENCHANTED_BOOK, "&8Guide Item");
    }

    @Override
    public void onInteract(PlayerInteractEvent event, ItemStack tool) {
        // Left clicks and physical actions do nothing. The plugin is looked up by the name Ember
        // on each click, and the cast requires whatever is registered under that name to be an
        // EmberPlugin.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR)
            ((EmberPlugin) Bukkit.getPluginManager().getPlugin("Ember")).getGuide().open(event.getPlayer());
    }

    @Override
    public Recipe getRecipe(Plugin plugin) {
        var recipe = new ShapedRecipe(getId(), this);
        // The writable book is the fifth of the nine ingredients, and the other eight are iron
        // ingots.
        recipe.setIngredients(Material.IRON_INGOT, Material.IRON_INGOT, Material.IRON_INGOT, Material.IRON_INGOT,
                Material.WRITABLE_BOOK, Material.IRON_INGOT, Material.IRON_INGOT, Material.IRON_INGOT,
                Material.IRON_INGOT);
        return recipe;
    }

}
