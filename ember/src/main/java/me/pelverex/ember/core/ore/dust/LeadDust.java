/*
 * Registers lead dust as an ore-guide item with id lead_dust, gunpowder appearance, a colored name
 * and 0.025f for EmberOre.
 */
package me.pelverex.ember.core.ore.dust;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

@GuideItem("ore")
public class LeadDust extends EmberOre {

    public LeadDust(EmberAddon addon) {
        super(addon, "lead_dust", Material.GUNPOWDER, "&9Lead &8Dust", 0.025f);
    }
}
