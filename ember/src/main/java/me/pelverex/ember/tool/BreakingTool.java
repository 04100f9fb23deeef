/*
 * Contract for tools that react when their holder breaks a block, receiving the plugin.
 */
package me.pelverex.ember.tool;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public interface BreakingTool {
    void onBlockBreak(Plugin plugin, BlockBreakEvent e, ItemStack tool);
}
