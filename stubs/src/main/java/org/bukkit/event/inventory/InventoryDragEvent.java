// Stand-in for the Bukkit API's InventoryDragEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends CancellableEvent {

    private final Player whoClicked;
    private final Inventory inventory;

    /**
     * Bukkit's builds from a view, cursors and slots instead.
     */
    public InventoryDragEvent(Player whoClicked, Inventory inventory) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
    }

    public Player getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }
}
