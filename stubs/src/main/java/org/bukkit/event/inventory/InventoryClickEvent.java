// Stand-in for the Bukkit API's InventoryClickEvent: denying its result cancels it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final InventoryType.SlotType slotType;
    private final ClickType click;
    private Result result = Result.DEFAULT;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot, InventoryType.SlotType slotType, ClickType click) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.slotType = slotType;
        this.click = click;
    }

    public Player getWhoClicked() { return whoClicked; }

    public Inventory getClickedInventory() { return clickedInventory; }

    /** The top inventory of the clicker's view. */
    public Inventory getInventory() { return whoClicked.getOpenInventory(); }

    public int getSlot() { return slot; }

    public InventoryType.SlotType getSlotType() { return slotType; }

    public ClickType getClick() { return click; }

    public boolean isShiftClick() { return click == ClickType.SHIFT_LEFT; }

    public ItemStack getCurrentItem() { return clickedInventory.getItem(slot); }

    public Result getResult() { return result; }

    public void setResult(Result result) { this.result = result; }

    @Override
    public boolean isCancelled() { return result == Result.DENY; }

    /**
     * Uncancelling sets DEFAULT here; Bukkit's inventory events set ALLOW.
     */
    @Override
    public void setCancelled(boolean cancel) { result = cancel ? Result.DENY : Result.DEFAULT; }
}
