package me.pelverex.ember.ore;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;

/**
 * Base for items that can drop when natural ore blocks break.
 */
public abstract class EmberOre extends EmberItem {

  /**
   * Probability from 0 to 1, compared against a uniform roll in [0, 1). For example, 0.08 gives
   * roughly an 8% chance per broken ore.
   */
  private final float dropChance;

  protected EmberOre(EmberAddon addon, String id, Material material, String guideName, float dropChance) {
    super(addon, id, material, guideName);
    this.dropChance = dropChance;
  }

  /**
   * Gets the chance to drop from a naturally-occurring ore being broken
   */
  public float getDropChance() {
    return dropChance;
  }

}
