/*
 * Registers copper dust as an ore-guide item with id copper_dust, gunpowder appearance, a colored
 * name and 0.08f passed to EmberOre.
 */
package me.pelverex.ember.core.ore.dust;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

@GuideItem("ore")
public class CopperDust extends EmberOre {

    public CopperDust(EmberAddon addon) {
        super(addon, "copper_dust", Material.GUNPOWDER, "&cCopper &8Dust", 0.08f);
    }
}
