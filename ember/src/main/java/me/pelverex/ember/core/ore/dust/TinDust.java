/*
 * Registers tin dust as an ore-guide item with id tin_dust, gunpowder appearance, a colored name
 * and 0.04f for EmberOre.
 */
package me.pelverex.ember.core.ore.dust;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

@GuideItem("ore")
public class TinDust extends EmberOre {

    public TinDust(EmberAddon addon) {
        super(addon, "tin_dust", Material.GUNPOWDER, "&7Tin &8Dust", 0.04f);
    }
}
