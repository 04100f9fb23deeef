package me.pelverex.ember.tool;

import me.pelverex.ember.Ember;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Tools that react to a player breaking a block while holding them in the main hand.
 */
public interface BreakingTool {

    void onBlockBreak(Ember plugin, BlockBreakEvent event, ItemStack tool);

}
