/*
 * Core addon: when enabled, it registers the built-in guide categories, then the items, tools,
 * ores and machines from its own packages, all through the registers that AddonManager injects
 * into EmberAddon.
 */
package me.pelverex.ember.core;

import me.pelverex.ember.addon.EmberAddon;

public class CoreAddon extends EmberAddon {

    @Override
    public void onEnable() {
        // These are the shared constants from CoreCategories, registered with this addon as owner.
        getGuideCategoryRegister().registerCategories(this, CoreCategories.PICKAXES,
                CoreCategories.HOES,
                CoreCategories.AXES,
                CoreCategories.SHOVELS,
                CoreCategories.CHARMS,
                CoreCategories.ORE,
                CoreCategories.COMPONENTS,
                CoreCategories.MACHINES);

        // Items, tools and ores each go through their own register method, and each is given a
        // package name to scan.
        getItemRegister().registerItems(this, "me.pelverex.ember.core.item");
        getItemRegister().registerTools(this, "me.pelverex.ember.core.tool");
        getItemRegister().registerOres(this, "me.pelverex.ember.core.ore.dust");

        getMachineRegister().registerMachines(this, "me.pelverex.ember.core.machine");
    }
}
