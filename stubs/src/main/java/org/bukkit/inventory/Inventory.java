// Stand-in for the Bukkit API's Inventory: numbered slots holding the live stacks put in them; a
// stack whose amount drops to 0 is gone.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.stream.IntStream;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] slots;
    private final String title;

    /**
     * Any size is accepted here; Bukkit's createInventory requires a multiple of 9 for chest
     * inventories.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() { return holder; }

    public int getSize() { return slots.length; }

    public String getTitle() { return title; }

    public ItemStack getItem(int slot) {
        ItemStack item = slots[slot];
        return item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item;
    }

    /**
     * The stack itself is stored, so later changes to it show in the slot; Bukkit's setItem stores
     * a copy.
     */
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    public ItemStack[] getContents() {
        return IntStream.range(0, slots.length).mapToObj(this::getItem).toArray(ItemStack[]::new);
    }

    public int firstEmpty() {
        return IntStream.range(0, slots.length).filter(slot -> getItem(slot) == null).findFirst().orElse(-1);
    }

    /** Tops up similar stacks first, then fills empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            for (int slot = 0; slot < slots.length && item.getAmount() > 0; slot++) {
                ItemStack present = getItem(slot);
                if (present != null && present.isSimilar(item)) {
                    int moved = Math.min(item.getAmount(), present.getMaxStackSize() - present.getAmount());
                    present.setAmount(present.getAmount() + Math.max(0, moved));
                    item.setAmount(item.getAmount() - Math.max(0, moved));
                }
            }
            for (int slot = firstEmpty(); slot >= 0 && item.getAmount() > 0; slot = firstEmpty()) {
                ItemStack part = item.clone();
                part.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                setItem(slot, part);
                item.setAmount(item.getAmount() - part.getAmount());
            }
            if (item.getAmount() > 0) leftover.put(i, item);
        }
        return leftover;
    }
}
