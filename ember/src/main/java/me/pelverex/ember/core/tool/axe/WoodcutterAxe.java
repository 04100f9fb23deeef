/*
 * Defines a diamond-axe tool that fells whole trees. Breaking a log or wood block collects the
 * connected log blocks through BlockVein and breaks each one the player is allowed to break. The
 * tool is then charged one durability per block actually broken. Its recipe uses diamond blocks
 * and two Ember tool rods taken from the plugin's item register.
 */
package me.pelverex.ember.core.tool.axe;

import com.gmail.nossr50.api.AbilityAPI;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.util.BlockBreakCheck;
import me.pelverex.ember.tool.util.BlockVein;
import me.pelverex.jeller.util.Durability;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

@GuideItem("axes")
public class WoodcutterAxe extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {

    public WoodcutterAxe(EmberAddon addon) {
        super(addon, "woodcutter_axe", Material.DIAMOND_AXE, "&aWoodcutter Axe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // Inactive while sneaking, or while mcMMO's tree feller ability is enabled.
        if (!event.getPlayer().isSneaking() && ((Bukkit.getPluginManager().isPluginEnabled("mcMMO") && !AbilityAPI.treeFellerEnabled(event.getPlayer()))
                || !Bukkit.getPluginManager().isPluginEnabled("mcMMO"))) {
            Block block = event.getBlock();

            if (block.getType().name().endsWith("_LOG") || block.getType().name().endsWith("_WOOD")) {
                ItemMeta meta = tool.getItemMeta();
                // The cast assumes the tool's meta is Damageable. Example: a diamond axe has 1561
                // max durability, so one carrying 100 damage has 1461 left.
                int durabilityLeft = tool.getType().getMaxDurability() - ((Damageable) meta).getDamage();

                // The material list holds only _LOG types, although a _WOOD block can also start
                // this search, and the durability left and 32 are passed on to BlockVein with it.
                // The filter before peek keeps the stream's size unknown, so count() must traverse
                // it and the peek really breaks each permitted block. Without that filter, count()
                // could skip the peek.
                int blocksBroken = (int) new BlockVein(
                        block,
                        Stream.of(Material.values())
                                .filter(material -> material.name().endsWith("_LOG"))
                                .collect(Collectors.toList()),
                        durabilityLeft,
                        32
                )
                        .getBlocks()
                        .filter(logBlock -> BlockBreakCheck.canBreak(logBlock, event.getPlayer()))
                        .peek(Block::breakNaturally)
                        .count();

                // Damage equals the number of blocks that passed the check, so a vein with 10
                // permitted logs costs 10 durability.
                Durability.damage(tool, blocksBroken);
            }
        }
    }

    @Override
    public Recipe getRecipe(EmberPlugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(this.getId(), this);
        // Three diamond blocks and two tool rods fill the left two columns, and null entries mark
        // empty slots. The rod is fetched from the register, so "ember:tool_rod" must be
        // registered first.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.DIAMOND_BLOCK), null,
                new ItemStack(Material.DIAMOND_BLOCK), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null,
                null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null
        );
        return recipe;
    }
}
