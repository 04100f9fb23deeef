package me.pelverex.ember.addon;

import me.pelverex.ember.item.ItemRegister;

/**
 * Subclasses are created by AddonManager, which fills both private fields by reflection after
 * construction.
 */
public abstract class EmberAddon {

    private AddonDescription description;
    private ItemRegister itemRegister;
    
    public final AddonDescription getDescription() { return this.description; }
    protected final ItemRegister getItemRegister() { return this.itemRegister; }

    public void onEnable() {}
    public void onDisable() {}

}
