package me.pelverex.jeller.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class MenuListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A shift-click in the player's inventory below would move the item into the menu.
        if (event.getInventory().getHolder() instanceof Menu && event.isShiftClick())
            event.setResult(Event.Result.DENY);

        // Only clicks in the menu's own inventory are handled; other clicks in the player's
        // inventory below pass through untouched.
        if (event.getClickedInventory() != null && event.getClickedInventory().getHolder() instanceof Menu && event.getWhoClicked() instanceof Player) {
            // Denied before dispatch so the item never moves, even if the menu's handler throws.
            event.setResult(Event.Result.DENY);

            Menu menu = (Menu) event.getClickedInventory().getHolder();
            menu.onMenuClick((Player) event.getWhoClicked(), event.getSlot(), event.getCurrentItem(), event.getClick());
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Drops the page record on close so a stale page is not used the next time.
        if (event.getInventory().getHolder() instanceof PagedMenu && event.getPlayer() instanceof Player) {
            PagedMenu.playerPages.remove(event.getPlayer().getUniqueId());
        }
    }

}
