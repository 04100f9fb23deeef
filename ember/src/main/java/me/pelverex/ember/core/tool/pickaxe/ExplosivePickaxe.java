/*
 * Sets off a tool explosion around every block broken with this pickaxe, then charges durability
 * from how many blocks the explosion broke. An explosion particle and sound follow only when both
 * the server config and the player's own preference allow them. getRecipe supplies the shaped
 * crafting grid.
 */
package me.pelverex.ember.core.tool.pickaxe;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.tool.BreakingTool;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.util.ToolExplosion;
import me.pelverex.ember.util.file.JsonFile;
import me.pelverex.ember.util.file.PlayerPrefs;
import me.pelverex.jeller.util.Durability;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

@GuideItem("pickaxes")
public class ExplosivePickaxe extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {
    public ExplosivePickaxe(EmberAddon addon) {
        super(addon, "explosive_pickaxe", Material.DIAMOND_PICKAXE, "&cExplosive Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // explode returns the number of blocks it broke, which drives the durability cost below;
        // the hardened variant passes 2 where this one passes 1.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 1).explode(event.getPlayer());

        // Halve blocks broken, divide further by unbreaking level + 1, capped at 5
        int durability = Math.min(5, Math.round(blocksBroken / 2.0F) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));

        // Worked example: 9 blocks broken gives round(4.5) = 5; with Unbreaking II that becomes 5
        // / 3 = 1 by integer division, and with no Unbreaking it stays 5, the most any single
        // break can cost. When the damage call returns true the item-break sound plays to the
        // player.
        if(Durability.damage(tool, durability, 1562)) {
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
        }

        // A missing config key counts as enabled. The config flag and the player's
        // FANCY_EXPLOSIVE_TOOLS preference must both be true, and both values are cast straight to
        // boolean.
        if((boolean) (JsonFile.load(plugin, "config.json").getOrDefault("fancy-explosion-effect", true)) && PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
            event.getBlock().getWorld().spawnParticle(
                    Particle.EXPLOSION_HUGE,
                    event.getBlock().getLocation(),
                    1
            );
            event.getBlock().getWorld().playSound(
                    event.getBlock().getLocation(),
                    Sound.ENTITY_GENERIC_EXPLODE,
                    1, 1
            );
        }
    }

    @Override
    public Recipe getRecipe(EmberPlugin plugin) {
        // Two TNT flank a diamond block on the top row, with a tool rod in the middle of the
        // second and third rows; the null side slots are empty.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.TNT), new ItemStack(Material.DIAMOND_BLOCK), new ItemStack(Material.TNT),
                null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null,
                null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null
        );

        return recipe;
    }
}
