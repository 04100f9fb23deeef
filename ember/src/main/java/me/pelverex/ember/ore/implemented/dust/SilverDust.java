/*
 * Registers silver dust, the rarest of the four gunpowder-based ore drops, shown in the ore guide
 * category.
 */
package me.pelverex.ember.ore.implemented.dust;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

public class SilverDust extends EmberOre implements GuideVisible {

    public SilverDust(EmberAddon addon) {
        // 0.010f is an eighth of copper's 0.08f. The &7 colour matches tin, so only the word
        // Silver separates their names.
        super(addon, "silver_dust", Material.GUNPOWDER, "&7Silver &8Dust", 0.010f);
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.ORE;
    }

}
