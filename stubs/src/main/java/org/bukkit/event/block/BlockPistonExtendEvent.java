// Stand-in for the Bukkit API's BlockPistonExtendEvent.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BlockPistonExtendEvent extends BlockPistonEvent {

    /**
     * Takes no piston block; Bukkit's constructor does.
     */
    public BlockPistonExtendEvent(List<Block> blocks, BlockFace direction, boolean sticky) {
        super(blocks, direction, sticky);
    }
}
