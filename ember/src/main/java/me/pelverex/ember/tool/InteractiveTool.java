/*
 * Contract for tools that react when their holder interacts, receiving the held item.
 */
package me.pelverex.ember.tool;

import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public interface InteractiveTool {
    void onInteract(PlayerInteractEvent e, ItemStack tool);
}
