/*
 * Variant of the explosive shovel with the same wear, break and effect handling, but with 2 passed
 * to ToolExplosion and a recipe that consumes a standard explosive shovel, so it is crafted as an
 * upgrade. It shares that shovel's material list and guide category.
 */
package me.pelverex.ember.tool.implemented.shovel;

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

public class ExplosiveShovelHardened extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {

    public ExplosiveShovelHardened(EmberAddon addon) {
        super(addon, "explosive_shovel_hardened", Material.DIAMOND_SHOVEL, "&c&lHardened Explosive Shovel");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // Only the second argument differs from the standard shovel; the material list is the
        // standard shovel's.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 2, ExplosiveShovel.ALLOWED_MATERIALS).explode(event.getPlayer());

        // Same wear formula, capped at 5 per break however many blocks fall; for example 30 blocks
        // with Unbreaking III gives 15/4=3, and 3 blocks with no Unbreaking gives round(1.5)=2.
        int durability = Math.min(5, Math.round(blocksBroken / 2f) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));
        ItemMeta meta = tool.getItemMeta();
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + durability);
            // The edited meta is a copy, so it must be set back for the damage to stick.
            tool.setItemMeta(meta);

            // If the damage of the tool is above 1562...
            if (((Damageable) meta).getDamage() > 1562) {
                // Remove the item from the player's inventory.
                tool.setAmount(0);
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
            }
        }

        // config.json is reloaded per break; a missing key counts as true, and the player
        // preference must also be true.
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

        // The top row holds a standard explosive shovel between two diamond blocks, so crafting
        // uses it up; the lower rows hold hardened rods flanked by TNT.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK), plugin.getItemRegister().getItem("ember:explosive_shovel").getAsItemStack(1), new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT)
        );

        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.SHOVELS;
    }
}
