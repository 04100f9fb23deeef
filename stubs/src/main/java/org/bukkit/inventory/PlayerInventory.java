// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first nine the hotbar.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory(Player player) {
        super(null, 36, player.getName());
    }

    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    /** The live stack in the held slot, or air. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
