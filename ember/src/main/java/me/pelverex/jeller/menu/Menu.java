/*
 * Contract for a clickable inventory menu: open shows it to a player, and onMenuClick receives
 * each click on its own inventory.
 */
package me.pelverex.jeller.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public interface Menu {

    void onMenuClick(Player whoClicked, int slot, ItemStack clickedItemStack, ClickType clickType);
    void open(Player player);

}
