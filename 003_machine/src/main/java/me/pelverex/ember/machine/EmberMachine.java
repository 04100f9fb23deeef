/*
 * Base type for a machine: holds its owning addon, a namespaced id and the item that places it,
 * and supplies the initial data stored when one is placed.
 */
package me.pelverex.ember.machine;

import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.item.EmberItem;

public abstract class EmberMachine {
    private final EmberAddon addon;
    private final String id;
    private final EmberItem block;

    public EmberMachine(final EmberAddon addon, final String id, final EmberItem block) {
        this.addon = addon;
        // Addon name "My Addon" and id "press" give "my_addon:press".
        this.id = String.format("%s:%s", addon.getDescription().getName().toLowerCase().replace(" ", "_"), id);
        this.block = block;
    }

    public EmberAddon getAddon() {
        return addon;
    }

    public String getId() {
        return id;
    }

    public EmberItem getBlock() {
        return block;
    }

    public Map<String, Object> getDefaultData() {
        return new HashMap<>();
    }
}
