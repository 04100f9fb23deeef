/*
 * Defines a diamond shovel that, on breaking a block, blasts nearby soft-ground blocks and then
 * wears down by an amount taken from the blast's block count. After that it may show an explosion
 * effect. The explosion must run first, because its returned count drives the durability cost.
 * getRecipe builds a shaped 3×3 recipe from vanilla items and the registered tool rod.
 */
package me.pelverex.ember.core.tool.shovel;

import java.util.Arrays;
import java.util.List;

import me.pelverex.ember.Ember;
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

@GuideItem("shovels")
public class ExplosiveShovel extends EmberTool implements BreakingTool, Craftable<Ember> {

    /**
     * Only these materials are handed to ToolExplosion. The hardened shovel reuses this same list.
     */
    public static final List<Material> ALLOWED_MATERIALS = Arrays.asList(Material.GRASS_BLOCK, Material.DIRT,
            Material.SAND, Material.GRAVEL, Material.CLAY, Material.PODZOL, Material.COARSE_DIRT, Material.GRASS_PATH,
            Material.SNOW_BLOCK, Material.SNOW, Material.RED_SAND, Material.FARMLAND, Material.SOUL_SAND,
            Material.MYCELIUM);

    public ExplosiveShovel(EmberAddon addon) {
        super(addon, "explosive_shovel", Material.DIAMOND_SHOVEL, "&cExplosive Shovel");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // The second argument is 1 here and 2 in the hardened variant. The returned count sets the
        // wear below.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 1, ALLOWED_MATERIALS).explode(event.getPlayer());

        // Wear is half the blocks, rounded, then integer-divided by Unbreaking level plus one, and
        // capped at 5. For example, 9 blocks with Unbreaking II gives round(4.5)=5, then 5/3=1.
        // Without Unbreaking, 25 blocks gives 13, capped to 5.
        int durability = Math.min(5, Math.round((float)blocksBroken / 2) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));

        // A true result from Durability.damage plays the item-break sound, audible only to the
        // wielding player.
        if (Durability.damage(tool, durability, 1562))
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);

        // This is read from config.json on every break. A missing key counts as enabled, and the
        // stored value must be a JSON boolean or the cast throws.
        boolean particleEffect = (boolean)JsonFile.load(plugin, "config.json").getOrDefault("fancy-explosion-effect", true);
        if (particleEffect && PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
            event.getBlock().getWorld().spawnParticle(Particle.EXPLOSION_HUGE, event.getBlock().getLocation(), 1);
            event.getBlock().getWorld().playSound(event.getBlock().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        // The grid has a diamond block top centre, TNT–rod–TNT across the middle and a rod bottom
        // centre. Null slots require that grid cell to be empty.
        recipe.setIngredients(
                null, new ItemStack(Material.DIAMOND_BLOCK), null,
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), new ItemStack(Material.TNT),
                null, plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1), null
        );

        return recipe;
    }

}
