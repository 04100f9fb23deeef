/*
 * Keeps menu items by slot and builds a new chest inventory, owned by the menu, each time one is
 * requested. Clicks go to the item in the clicked slot. Items and the fill item must be set before
 * open, because the inventory is rebuilt from contents on every call and changes show only in
 * later inventories.
 */
package me.pelverex.jeller.menu;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A single-page menu of the given number of rows; slots without an item show the fill item.
 */
public class SimpleMenu implements InventoryHolder, Menu {

    private final String name;
    private final int rows;
    private final Map<Integer, MenuItem> contents;
    private ItemStack fillItem;

    public SimpleMenu(final String name, final int rows) {
        this.name = name;
        this.rows = rows;
        this.contents = new HashMap<>();
    }

    public void addItem(final int slot, final MenuItem item) {
        this.contents.put(slot, item);
    }

    public void setFillItem(final ItemStack fillItem) {
        this.fillItem = fillItem;
    }

    @Override
    public Inventory getInventory() {
        // The size is rows times 9, so 2 rows give 18 slots. The menu is passed as the inventory's
        // holder, which ties an open inventory back to this object. The name's '&' codes become
        // chat colours.
        final Inventory inventory = Bukkit.createInventory(this, this.rows * 9, ChatColor.translateAlternateColorCodes('&', this.name));

        for (int slot = 0; slot < this.rows * 9; slot++) {
            // A slot whose item has a null stack stays empty instead of getting the fill item, as
            // slot 4 of the menu test shows. While no fill item is set, every unused slot stays
            // empty.
            inventory.setItem(slot, this.contents.containsKey(slot) ? this.contents.get(slot).getItemStack() : this.fillItem);
        }

        return inventory;
    }

    @Override
    public void onMenuClick(final Player whoClicked, final int slot, final ItemStack clickedItemStack, final ClickType clickType) {
        // Clicks on fill slots, or on slots with no item, do nothing.
        if (this.contents.containsKey(slot)) {
            this.contents.get(slot).execute(clickType, whoClicked);
        }
    }

    @Override
    public void open(final Player player) {
        player.openInventory(this.getInventory());
    }

}
