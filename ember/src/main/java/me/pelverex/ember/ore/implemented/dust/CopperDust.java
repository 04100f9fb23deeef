/*
 * Registers copper dust, a gunpowder-based ore drop listed under the guide's ore category.
 */
package me.pelverex.ember.ore.implemented.dust;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

public class CopperDust extends EmberOre implements GuideVisible {

  public CopperDust(EmberAddon addon) {
    // 0.08f is the highest drop chance among the four dusts, double tin's 0.04f.
    super(addon, "copper_dust", Material.GUNPOWDER, "&cCopper &8Dust", 0.08f);
  }

  @Override
  public GuideCategory getCategory() {
    return EmberCategories.ORE;
  }

}
