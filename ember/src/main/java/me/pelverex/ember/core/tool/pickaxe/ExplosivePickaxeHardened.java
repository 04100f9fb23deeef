/*
 * Behaves like the ordinary explosive pickaxe but passes 2 instead of 1 to ToolExplosion for each
 * broken block. Durability uses the same formula with the same cap of 5, so a larger blast never
 * costs more than 5 per break. The visual effect still needs both the config flag and the player's
 * preference. Crafting it consumes an existing explosive pickaxe.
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
public class ExplosivePickaxeHardened extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {
    public ExplosivePickaxeHardened(EmberAddon addon) {
        super(addon, "explosive_pickaxe_hardened", Material.DIAMOND_PICKAXE, "&c&lHardened Explosive Pickaxe");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // The count returned here is the only input, besides Unbreaking, to the durability cost.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 2).explode(event.getPlayer());

        // Halve blocks broken, divide further by unbreaking level + 1, capped at 5
        int durability = Math.min(5, Math.round(blocksBroken / 2.0F) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));

        // Example: 20 blocks broken gives round(10.0) = 10, cut to 5 without Unbreaking; with
        // Unbreaking III it is 10 / 4 = 2. A true result plays the item-break sound.
        if(Durability.damage(tool, durability, 1562)) {
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
        }

        // Missing config key defaults to true; both flags must be true before the particle and
        // sound are shown.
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
        // Upgrade recipe consuming one "ember:explosive_pickaxe" between two diamond blocks, above
        // two hardened tool rods flanked by TNT. Both looked-up items must already be in the item
        // register.
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK), plugin.getItemRegister().getItem("ember:explosive_pickaxe").getAsItemStack(1), new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT)
        );

        return recipe;
    }
}
