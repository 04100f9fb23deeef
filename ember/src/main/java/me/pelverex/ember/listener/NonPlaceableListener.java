/*
 * Cancels any block placement whose held item matches a registered item marked NonPlaceable, such
 * as the ender hopper charm, so those items stay in inventories.
 */
package me.pelverex.ember.listener;

import me.pelverex.ember.Ember;
import me.pelverex.ember.item.NonPlaceable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class NonPlaceableListener implements Listener {

  private final Ember ember;

  public NonPlaceableListener(Ember ember) {
    this.ember = ember;
  }

  /**
   * HIGHEST priority lets this cancel run after handlers at lower priorities.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onPlace(BlockPlaceEvent event) {
    if (ember.getItemRegister().getItems()
        .anyMatch(item -> item.validate(event.getItemInHand()) && item instanceof NonPlaceable)) {
      event.setCancelled(true);
    }
  }

}
