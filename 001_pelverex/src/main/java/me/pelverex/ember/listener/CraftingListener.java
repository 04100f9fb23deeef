package me.pelverex.ember.listener;

import me.pelverex.ember.Ember;
import me.pelverex.ember.crafting.RecipeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Recomputes the custom crafting result whenever a crafting grid is clicked or dragged into.
 */
public class CraftingListener implements Listener {

  private final Ember plugin;

  public CraftingListener(Ember plugin) {
    this.plugin = plugin;
  }

  @EventHandler(ignoreCancelled = true)
  public void moveItem(InventoryClickEvent event) {
    // Clicks use the clicked inventory, so clicks in the player's own slots do not trigger a
    // check.
    if (event.getClickedInventory() instanceof CraftingInventory) {
      checkForCustomRecipe((CraftingInventory) event.getClickedInventory(), (Player) event.getWhoClicked());
    }
  }

  @EventHandler(ignoreCancelled = true)
  public void dragItem(InventoryDragEvent event) {
    if (event.getInventory() instanceof CraftingInventory) {
      checkForCustomRecipe((CraftingInventory) event.getInventory(), (Player) event.getWhoClicked());
    }
  }

  /**
   * Check for a custom crafting recipe on the inventory.
   * 
   * @param inventory The inventory
   * @param player    Player who clicked the inventory
   */
  private void checkForCustomRecipe(CraftingInventory inventory, Player player) {
    // The check is delayed one tick so the grid reflects the click or drag that fired the event
    // before it is matched. The result is only set when a recipe matches, and a stale result is
    // not cleared here.
    new BukkitRunnable() {
      public void run() {
        // checking for a recipe
        RecipeManager.getInstance().getRecipe(inventory).ifPresent(recipe -> {
          // we found a recipe
          inventory.setResult(recipe.getOutput().getAsItemStack(1));
          // The client is resynced because the result slot was changed outside the normal crafting
          // flow.
          player.updateInventory();
        });
      }
    }.runTaskLater(plugin, 1);
  }

}
