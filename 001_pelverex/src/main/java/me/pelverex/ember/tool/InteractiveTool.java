package me.pelverex.ember.tool;

import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Tools that react to a player interact event involving the held item.
 */
public interface InteractiveTool {

    void onInteract(PlayerInteractEvent event);

}
