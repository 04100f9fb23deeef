/*
 * Applies the same explosion-and-wear logic as the regular explosive pickaxe, but with a radius of
 * 2. This means far more blocks can be broken per swing, while wear is still capped at 5. Damage
 * is read from the passed tool's meta, but it is written back to, and the break is applied on,
 * whatever item is in the player's main hand. The recipe upgrades an existing explosive pickaxe
 * using hardened tool rods, TNT and diamond blocks.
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
 * Pickaxe which blows up a 2-block radius on block break
 *
 * @see Craftable
 * @see GuideVisible
 */
public class ExplosivePickaxeHardened extends EmberTool implements BreakingTool, Craftable<Ember>, GuideVisible {
    public ExplosivePickaxeHardened(EmberAddon addon) {
        super(addon, "explosive_pickaxe_hardened", Material.DIAMOND_PICKAXE, "&c&lHardened Explosive Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // The radius of 2 reaches further than the regular explosive pickaxe's radius of 1.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 2).explode(event.getPlayer());

        // Because of the cap, a blast of 9 or more blocks with no Unbreaking costs 5. For example,
        // 25 blocks gives round(12.5) = 13, which is capped to 5. With Unbreaking II, 13 / 3 = 4.
        int durability = Math.min(5, Math.round((float) blocksBroken / 2) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));
        ItemMeta meta = tool.getItemMeta();
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(((Damageable) meta).getDamage() + durability);
            // The updated copy of the meta is applied to the main-hand item, not to the tool
            // parameter.
            event.getPlayer().getInventory().getItemInMainHand().setItemMeta(meta);

            // Past 1562 damage, the main-hand stack is emptied and the break sound plays.
            if (((Damageable) meta).getDamage() > 1562) {
                // Item is broken (uh-oh!)
                event.getPlayer().getInventory().getItemInMainHand().setAmount(0);
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1f, 1f);
            }
        }

        // A missing config key counts as enabled. The player's preference must also be on,
        // otherwise the blast happens without the particle and sound.
        if ((boolean) JsonFile.load(plugin,"config.json").getOrDefault("fancy-explosion-effect", true) && PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
            event.getBlock().getWorld().spawnParticle(Particle.EXPLOSION_HUGE, event.getBlock().getLocation(), 1);
            event.getBlock().getWorld().playSound(event.getBlock().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 1f);
        }
    }

    @Override
    public Recipe getRecipe(Ember plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);
        // The centre column takes an explosive pickaxe looked up from the item register, with two
        // hardened tool rods below it.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK),
                plugin.getItemRegister().getItem("ember:explosive_pickaxe").getAsItemStack(1),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.TNT),
                plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1),
                new ItemStack(Material.TNT),
                new ItemStack(Material.TNT),
                plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1),
                new ItemStack(Material.TNT)
        );
        return recipe;
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.PICKAXES;
    }
}
