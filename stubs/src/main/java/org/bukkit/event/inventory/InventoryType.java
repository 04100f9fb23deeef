// Stand-in for the Bukkit API's InventoryType, for its SlotType.
package org.bukkit.event.inventory;

public enum InventoryType {
;

    public enum SlotType { RESULT, CRAFTING, CONTAINER }
}
