/*
 * Implemented alongside EmberMachine by machines that respond to player interactions with their
 * block.
 */
package me.pelverex.ember.machine;

import org.bukkit.event.player.PlayerInteractEvent;

public interface InteractiveMachine {

    void onInteract(MachineData data, PlayerInteractEvent event);

}
