/*
 * Core addon: when enabled, it registers the built-in guide categories, then the items, tools,
 * ores and machines from its own packages, all through the registers that AddonManager injects
 * into EmberAddon.
 */
package me.pelverex.ember.core;

import me.pelverex.ember.EmberCategories;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.tool.implemented.GuideItem;

public class CoreAddon extends EmberAddon {

    @Override
    public void onEnable() {
        // These are the shared constants from EmberCategories, registered with this addon as owner.
        getGuideCategoryRegister().registerCategories(this, EmberCategories.PICKAXES,
                EmberCategories.HOES,
                EmberCategories.AXES,
                EmberCategories.SHOVELS,
                EmberCategories.CHARMS,
                EmberCategories.ORE,
                EmberCategories.COMPONENTS,
                EmberCategories.MACHINES);

        // Items, tools and ores each go through their own register method, and each is given a
        // package name to scan.
        getItemRegister().registerItems(this, "me.pelverex.ember.core.item");
        getItemRegister().registerTools(this, "me.pelverex.ember.core.tool");
        // The guide book has no newer form in the core packages.
        getItemRegister().registerTool(this, GuideItem.class);
        getItemRegister().registerOres(this, "me.pelverex.ember.core.ore.dust");

        getMachineRegister().registerMachines(this, "me.pelverex.ember.core.machine");
    }
}
