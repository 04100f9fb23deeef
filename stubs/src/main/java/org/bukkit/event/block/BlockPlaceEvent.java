// Stand-in for the Bukkit API's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends CancellableEvent {

    private final Block placed;
    private final ItemStack itemInHand;
    private final Player player;

    /**
     * Bukkit's also takes replaced state, placed-against block, build flag and hand.
     */
    public BlockPlaceEvent(Block placed, ItemStack itemInHand, Player player) {
        this.placed = placed;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Block getBlockPlaced() { return placed; }

    public ItemStack getItemInHand() { return itemInHand; }

    public Player getPlayer() { return player; }
}
