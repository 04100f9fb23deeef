/*
 * Declares the services Ember exposes to the rest of the plugin and to addons, so that callers can
 * depend on this abstract type instead of the concrete Ember class.
 */
package me.pelverex.ember;

import me.pelverex.ember.addon.AddonManager;
import me.pelverex.ember.guide.Guide;
import me.pelverex.ember.guide.GuideCategoryRegister;
import me.pelverex.ember.item.ItemRegister;
import me.pelverex.ember.machine.MachineRegister;
import me.pelverex.jeller.JellerPlugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * In Ember, these getters return values only after onEnable has run, and several of them return
 * null after onDisable.
 */
public abstract class EmberPlugin extends JavaPlugin {

  /**
   * Gets the Jeller instance for the Ember plugin.
   *
   * @return Ember's Jeller instance.
   */
  public abstract JellerPlugin getJeller();

  /**
   * Gets the addon manager for the Ember plugin.
   *
   * @return Ember's addon manager.
   */
  public abstract AddonManager getAddonManager();

  /**
   * Gets the item register for the Ember plugin.
   *
   * @return Ember's item register.
   */
  public abstract ItemRegister getItemRegister();

  /**
   * Gets the guide category register for the Ember plugin.
   *
   * @return Ember's guide category register.
   */
  public abstract GuideCategoryRegister getGuideCategoryRegister();

  /**
   * Gets the machine register for the Ember plugin.
   *
   * @return Ember's machine register.
   */
  public abstract MachineRegister getMachineRegister();

  /**
   * Gets the guide for the Ember plugin.
   *
   * @return Ember's guide.
   */
  public abstract Guide getGuide();
}
