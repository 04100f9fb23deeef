/*
 * Registers tin dust, a gunpowder-based ore drop in the ore guide category.
 */
package me.pelverex.ember.ore.implemented.dust;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.ore.EmberOre;

import org.bukkit.Material;

public class TinDust extends EmberOre implements GuideVisible {

  public TinDust(EmberAddon addon) {
    // 0.04f is half of copper's chance, and the name shares the &7 colour code with silver dust.
    super(addon, "tin_dust", Material.GUNPOWDER, "&7Tin &8Dust", 0.04f);
  }

  @Override
  public GuideCategory getCategory() {
    return EmberCategories.ORE;
  }

}
