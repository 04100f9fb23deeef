/*
 * Defines a diamond axe that, when it breaks a log or wood block, also breaks the connected logs
 * that BlockVein finds and the player is allowed to break. It then charges one point of damage for
 * each block it broke. Sneaking skips all of this, as does mcMMO being enabled while AbilityAPI
 * reports tree feller for the player, and then only the single block breaks normally.
 */
package me.pelverex.ember.tool.implemented.axe;

import com.gmail.nossr50.api.AbilityAPI;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.Ember;
import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.util.BlockBreakCheck;
import me.pelverex.ember.tool.util.BlockVein;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class WoodcutterAxe extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {

    public WoodcutterAxe(EmberAddon addon) {
        super(addon, "woodcutter_axe", Material.DIAMOND_AXE, "&aWoodcutter Axe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // The plugin-enabled check comes first, so AbilityAPI is called only when mcMMO is
        // running.
        if (event.getPlayer().isSneaking() || (Bukkit.getPluginManager().isPluginEnabled("mcMMO") && AbilityAPI.treeFellerEnabled(event.getPlayer())))
            return;
        var block = event.getBlock();
        if (block.getType().name().endsWith("_LOG") || block.getType().name().endsWith("_WOOD")) {
            var meta = tool.getItemMeta();
            // Remaining durability bounds the vein. For example, a diamond axe (maximum 1561) that
            // already has 1500 damage leaves 61, which is passed to BlockVein together with 32.
            var durabilityLeft = tool.getType().getMaxDurability() - ((Damageable) meta).getDamage();
            // Only materials whose names end in _LOG are given to the vein, so a _WOOD block can
            // start a vein but is not collected by it. The stream is lazy: peek breaks each block
            // only because count() pulls every element through the filter, and the count becomes
            // the extra damage.
            var blocksBroken = new BlockVein(block, Stream.of(Material.values())
                    .filter(material -> material.name().endsWith("_LOG")).collect(Collectors.toList()), durabilityLeft, 32)
                    .getBlocks()
                    .filter(veinBlock -> BlockBreakCheck.canBreak(veinBlock, event.getPlayer()))
                    .peek(Block::breakNaturally)
                    .count();
            ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + (int) blocksBroken);
            // The meta is a copy, so the new damage has no effect on the item until it is written
            // back here.
            tool.setItemMeta(meta);
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        var recipe = new ShapedRecipe(getId(), this);
        recipe.setIngredients(new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.DIAMOND_BLOCK),
                null, new ItemStack(Material.DIAMOND_BLOCK), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                null, null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null);
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.AXES;
    }

}
