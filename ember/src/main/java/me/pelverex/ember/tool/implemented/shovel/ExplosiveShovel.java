/*
 * Makes a diamond shovel that, on each block it breaks, clears nearby blocks of the listed soft
 * materials and adds wear to the held item scaled by how many fell. It can also show a large
 * explosion effect, builds its shaped recipe from items in the item register, and files itself
 * under the shovels guide category.
 */
package me.pelverex.ember.tool.implemented.shovel;

import java.util.Arrays;
import java.util.List;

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
import me.pelverex.ember.tool.util.ToolExplosion;
import me.pelverex.ember.util.file.JsonFile;
import me.pelverex.ember.util.file.PlayerPrefs;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ExplosiveShovel extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {

    /**
     * The hardened shovel reuses this list for its own explosion, so changes here affect both
     * tools.
     */
    public static final List<Material> ALLOWED_MATERIALS = Arrays.asList(Material.GRASS_BLOCK, Material.DIRT, Material.SAND, Material.GRAVEL, Material.CLAY, Material.PODZOL, Material.COARSE_DIRT, Material.GRASS_PATH, Material.SNOW_BLOCK, Material.SNOW, Material.RED_SAND, Material.FARMLAND, Material.SOUL_SAND, Material.MYCELIUM);

    public ExplosiveShovel(EmberAddon addon) {
        super(addon, "explosive_shovel", Material.DIAMOND_SHOVEL, "&cExplosive Shovel");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // The explosion is centered on the broken block's location with 1 as its second argument,
        // and explode returns the count that drives wear below.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 1, ALLOWED_MATERIALS).explode(event.getPlayer());

        int durability = Math.min(5, Math.round(blocksBroken / 2f) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));
        ItemMeta meta = tool.getItemMeta();
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + durability);
            // getItemMeta hands back a copy, so the added damage only reaches the stack once the
            // meta is set back.
            tool.setItemMeta(meta);

            // If the damage of the tool is above 1562...
            if (((Damageable) meta).getDamage() > 1562) {
                // Remove the item from the player's inventory.
                tool.setAmount(0);
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
            }
        }

        // config.json is read on every break and a missing key counts as true; effects play only
        // when this server switch and the player's own preference are both true.
        if ((boolean) JsonFile.load(plugin, "config.json").getOrDefault("fancy-explosion-effect", true)) {
            if (PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
                event.getBlock().getWorld().spawnParticle(Particle.EXPLOSION_HUGE, event.getBlock().getLocation(), 1);
                event.getBlock().getWorld().playSound(event.getBlock().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
            }
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        // Nine slots read row by row, where null leaves a slot empty: a diamond block on top, TNT
        // either side of a tool rod in the middle, and a second rod below.
        recipe.setIngredients(
                null, new ItemStack(Material.DIAMOND_BLOCK), null,
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.TNT),
                null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null
        );

        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.SHOVELS;
    }
}
