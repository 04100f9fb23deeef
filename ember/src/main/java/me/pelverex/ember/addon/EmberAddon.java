/*
 * Base class for addons. The description and the three shared registers have no setters;
 * AddonManager fills them by reflection after construction, so they are still null inside a
 * subclass constructor. onEnable and onDisable do nothing unless overridden.
 */
package me.pelverex.ember.addon;

import me.pelverex.ember.guide.GuideCategoryRegister;
import me.pelverex.ember.item.ItemRegister;
import me.pelverex.ember.machine.MachineRegister;

public abstract class EmberAddon {

    private AddonDescription description;
    private ItemRegister itemRegister;
    private MachineRegister machineRegister;
    private GuideCategoryRegister guideCategoryRegister;

    public final AddonDescription getDescription() {
        return description;
    }

    public final ItemRegister getItemRegister() {
        return itemRegister;
    }

    public final MachineRegister getMachineRegister() {
        return machineRegister;
    }

    public final GuideCategoryRegister getGuideCategoryRegister() {
        return guideCategoryRegister;
    }

    public void onEnable() {}

    public void onDisable() {}

}
