/*
 * Registers lead dust, a gunpowder-based ore drop shown in the ore guide category.
 */
package me.pelverex.ember.ore.implemented.dust;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

public class LeadDust extends EmberOre implements GuideVisible {

    public LeadDust(EmberAddon addon) {
        // The 0.025f drop chance sits between tin's 0.04f and silver's 0.010f, and the &9 colour
        // sets its name apart.
        super(addon, "lead_dust", Material.GUNPOWDER, "&9Lead &8Dust", 0.025f);
    }

    @Override
    public GuideCategory getCategory() {
        return EmberCategories.ORE;
    }

}
