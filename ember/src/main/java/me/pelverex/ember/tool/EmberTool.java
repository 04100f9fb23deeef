/*
 * Abstract base for tool items that adds no members of its own and passes the addon, id, material
 * and guide name straight to EmberItem.
 */
package me.pelverex.ember.tool;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;

public abstract class EmberTool extends EmberItem {

    protected EmberTool(EmberAddon addon, String id, Material material, String guideName) {
        super(addon, id, material, guideName);
    }

}
