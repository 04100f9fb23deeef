/*
 * Base for machines: it binds the owning addon, a namespaced id and the item that stands for the
 * machine's block. Subclasses decide whether their block may be broken and may supply the initial
 * data for new records.
 */
package me.pelverex.ember.machine;

import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.item.EmberItem;

import org.bukkit.event.block.BlockBreakEvent;

public abstract class EmberMachine {

    private final EmberAddon addon;
    private final String id;
    private final EmberItem block;

    public EmberMachine(EmberAddon addon, String id, EmberItem block) {
        this.addon = addon;
        // An addon named "My Addon" and an id "furnace" give "my_addon:furnace".
        this.id = String.format("%s:%s",
                addon.getDescription().getName().toLowerCase().replace(" ", "_"),
                id);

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

    /**
     * MachineData.create copies this map into each new record; the base machine starts with no
     * data.
     */
    public Map<String, Object> getDefaultData() {
        return new HashMap<>();
    }

    /**
     * Returning true lets MachinesListener delete the record and drop the machine item; false
     * cancels the break.
     */
    public abstract boolean onBreak(MachineData data, BlockBreakEvent event);

}
