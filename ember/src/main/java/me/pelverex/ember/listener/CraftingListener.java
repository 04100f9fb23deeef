/*
 * Handles clicks and drags in crafting inventories. When a player clicks a registered custom item
 * in the result slot, the default handling is denied; the listener instead consumes one item from
 * each grid stack, clears the result and adds the item to the clicker's inventory. Any other click
 * or drag in a crafting grid schedules a check for the next tick, after the change has been
 * applied. If RecipeManager matches the grid, its output becomes the result and the player's view
 * is refreshed.
 */
package me.pelverex.ember.listener;

import java.util.Objects;
import java.util.stream.Stream;

import me.pelverex.ember.Ember;
import me.pelverex.ember.crafting.RecipeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftingListener implements Listener {

    private final Ember ember;

    public CraftingListener(Ember ember) {
        this.ember = ember;
    }

    @EventHandler(ignoreCancelled = true)
    public void moveItem(InventoryClickEvent event) {
        // The view's top inventory, so a shift-click from the player's inventory into the grid
        // counts too.
        if (!(event.getInventory() instanceof CraftingInventory)) return;

        if (event.getSlotType() == InventoryType.SlotType.RESULT
                && ember.getItemRegister().isItem(event.getCurrentItem())) {
            // Denying the result stops the server from moving the result item itself, so the steps
            // below are the only ones that consume ingredients and hand out the item.
            event.setResult(Event.Result.DENY);

            // Empty grid slots are null in the matrix, so they are filtered out; every other stack
            // loses one item whatever the recipe needs.
            Stream.of(((CraftingInventory) event.getClickedInventory()).getMatrix())
                    .filter(Objects::nonNull)
                    .forEach(item -> item.setAmount(item.getAmount() - 1));

            // The item is read before the slot is cleared, otherwise there would be nothing left
            // to give.
            final ItemStack result = event.getCurrentItem();

            ((CraftingInventory) event.getClickedInventory()).setResult(null);
            // What does not fit in the inventory is dropped at the player's feet.
            event.getWhoClicked().getInventory().addItem(result).values().forEach(left ->
                    event.getWhoClicked().getWorld().dropItem(event.getWhoClicked().getLocation(), left));
        } else {
            // Reached for every other slot of a crafting inventory, including the grid slots, so
            // that placing ingredients triggers recipe matching.
            checkForCustomRecipe((CraftingInventory) event.getInventory(), (Player) event.getWhoClicked());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void dragItem(InventoryDragEvent event) {
        if (event.getInventory() instanceof CraftingInventory) {
            checkForCustomRecipe((CraftingInventory) event.getInventory(), (Player) event.getWhoClicked());
        }
    }

    private void checkForCustomRecipe(CraftingInventory inventory, Player player) {
        // A one-tick delay lets the grid reflect the click or drag before the recipe lookup reads
        // it.
        new BukkitRunnable() {
            @Override
            public void run() {
                RecipeManager.getInstance().getRecipe(inventory).ifPresent((recipe) -> {
                    inventory.setResult(recipe.getOutput().getAsItemStack(1));

                    player.updateInventory();
                });
            }
        }.runTaskLater(ember, 1);
    }

}
