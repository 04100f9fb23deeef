/*
 * Defines a stronger variant of the explosive shovel that shares the base shovel's material list,
 * wear formula and effect logic. It passes 2 instead of 1 to ToolExplosion. Its recipe consumes a
 * finished explosive shovel plus hardened tool rods, so the base item must be registered first.
 */
package me.pelverex.ember.core.tool.shovel;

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

@GuideItem("shovels")
public class ExplosiveShovelHardened extends EmberTool implements BreakingTool, Craftable<EmberPlugin> {

    public ExplosiveShovelHardened(EmberAddon addon) {
        super(addon, "explosive_shovel_hardened", Material.DIAMOND_SHOVEL, "&c&lHardened Explosive Shovel");
    }

    @Override
    public void onBlockBreak(Plugin plugin, BlockBreakEvent event, ItemStack tool) {
        // Compared with the base shovel, the only change is the second argument, 2. The allowed
        // materials are the base shovel's shared list.
        int blocksBroken = new ToolExplosion(event.getBlock().getLocation(), 2,
                ExplosiveShovel.ALLOWED_MATERIALS).explode(event.getPlayer());

        // The same cap of 5 applies here, so a larger blast costs no more than the base shovel's
        // worst case. For example, 30 blocks gives round(15)=15, capped to 5.
        int durability = Math.min(5, Math.round((float)blocksBroken / 2) / (tool.getEnchantmentLevel(Enchantment.DURABILITY) + 1));

        if (Durability.damage(tool, durability, 1562))
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);

        // Both the server-wide config flag and the player's own preference must be on. The sound
        // and particle then play at the broken block for everyone nearby.
        boolean particleEffect = (boolean)JsonFile.load(plugin, "config.json").getOrDefault("fancy-explosion-effect", true);
        if (particleEffect && PlayerPrefs.get(event.getPlayer()).get(PlayerPrefs.Preference.FANCY_EXPLOSIVE_TOOLS)) {
            event.getBlock().getWorld().spawnParticle(Particle.EXPLOSION_HUGE, event.getBlock().getLocation(), 1);
            event.getBlock().getWorld().playSound(event.getBlock().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
        }
    }

    @Override
    public Recipe getRecipe(EmberPlugin plugin) {
        ShapedRecipe recipe = new ShapedRecipe(getId(), this);

        // The grid fills every slot. It has diamond blocks beside the explosive shovel on top,
        // with TNT flanking a hardened rod in both lower rows.
        recipe.setIngredients(
                new ItemStack(Material.DIAMOND_BLOCK),
                plugin.getItemRegister().getItem("ember:explosive_shovel").getAsItemStack(1),
                new ItemStack(Material.DIAMOND_BLOCK),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT),
                new ItemStack(Material.TNT), plugin.getItemRegister().getItem("ember:tool_rod_hardened").getAsItemStack(1), new ItemStack(Material.TNT)
        );

        return recipe;
    }

}
