/*
 * Adds a small explosion around every block the pickaxe breaks. The explosion's broken-block count
 * sets how much extra wear the tool takes, reduced by Unbreaking and capped at 5 per break. The
 * pickaxe is destroyed once its damage passes a fixed threshold. A visual and sound effect is
 * added only when both the server config and the player's own preference allow it.
 */
package me.pelverex.ember.tool.implemented.pickaxe;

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

/**
 * Pickaxe which blows up a 1-block radius on block break
 *
 * @see Craftable
 * @see GuideVisible
 */
public class ExplosivePickaxe extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {
    public ExplosivePickaxe(EmberAddon addon) {
        super(addon, "explosive_pickaxe", Material.DIAMOND_PICKAXE, "&cExplosive Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // A radius of 1 around the broken block. The count returned by explode() drives the wear
        // calculation below.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 1).explode(event.getPlayer());

        // Half the count is rounded, then integer-divided by Unbreaking level + 1, then capped at
        // 5. For example, 9 blocks with no Unbreaking gives round(4.5) = 5, and 5 / 1 = 5. With
        // Unbreaking III it gives 5 / 4 = 1.
        int durability = Math.min(5, Math.round((float) blocksBroken / 2) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));
        ItemMeta meta = tool.getItemMeta();
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + durability);
            // getItemMeta() returns a copy, so the new damage only takes effect once the meta is
            // written back to the tool.
            tool.setItemMeta(meta);

            // Once damage exceeds 1562, the stack amount is set to 0, which removes the item, and
            // the item-break sound plays for the player.
            if (((Damageable) meta).getDamage() > 1562) {
                // Item is broken (uh-oh!)
                tool.setAmount(0);
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1f, 1f);
            }
        }

        // The config key defaults to true when it is missing, and its value is cast to boolean.
        // Both the server setting and the player's FANCY_EXPLOSIVE_TOOLS preference must be on for
        // the effect to show.
        if ((boolean) JsonFile.load(plugin, "config.json").getOrDefault("fancy-explosion-effect", true) && PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
            event.getBlock().getWorld().spawnParticle(Particle.EXPLOSION_HUGE, event.getBlock().getLocation(), 1);
            event.getBlock().getWorld().playSound(event.getBlock().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 1f);
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        // The top row is TNT, a diamond block and TNT. The tool rods fill the middle of the next
        // two rows, and the null entries leave the other positions without an ingredient.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        recipe.setIngredients(
                new ItemStack(Material.TNT),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.TNT),
                null,
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                null,
                null,
                plugin.getItemRegister().getItem("ember:tool_rod").getAsItemStack(1),
                null
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
