/*
 * Produces text for a given player from one machine's stored data.
 */
package me.pelverex.ember.machine;

import org.bukkit.entity.Player;

public interface MachineHUD {

    String getText(MachineData data, Player player);

}
