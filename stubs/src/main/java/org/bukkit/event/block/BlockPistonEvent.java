// Stand-in for the Bukkit API's BlockPistonEvent: the blocks a piston moves and the direction
// they move in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.CancellableEvent;

public abstract class BlockPistonEvent extends CancellableEvent {

    private final List<Block> blocks;
    private final BlockFace direction;
    private final boolean sticky;

    protected BlockPistonEvent(List<Block> blocks, BlockFace direction, boolean sticky) {
        this.blocks = blocks;
        this.direction = direction;
        this.sticky = sticky;
    }

    public List<Block> getBlocks() { return blocks; }

    public BlockFace getDirection() { return direction; }

    public boolean isSticky() { return sticky; }
}
