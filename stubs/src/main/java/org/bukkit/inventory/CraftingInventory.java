// Stand-in for the Bukkit API's CraftingInventory: slot 0 the result, slots 1 to 9 the grid.
package org.bukkit.inventory;

import java.util.stream.IntStream;

public class CraftingInventory extends Inventory {

    public CraftingInventory(String title) {
        super(null, 10, title);
    }

    /** The live grid stacks, null where a slot is empty. */
    public ItemStack[] getMatrix() {
        return IntStream.rangeClosed(1, 9).mapToObj(this::getItem).toArray(ItemStack[]::new);
    }

    public void setResult(ItemStack result) { setItem(0, result); }
}
