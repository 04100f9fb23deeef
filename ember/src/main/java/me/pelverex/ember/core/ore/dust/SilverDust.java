/*
 * Registers silver dust as an ore-guide item with id silver_dust, gunpowder appearance, a colored
 * name and 0.01f passed to EmberOre.
 */
package me.pelverex.ember.core.ore.dust;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

@GuideItem("ore")
public class SilverDust extends EmberOre {

    public SilverDust(EmberAddon addon) {
        super(addon, "silver_dust", Material.GUNPOWDER, "&7Silver &8Dust", 0.01f);
    }
}
