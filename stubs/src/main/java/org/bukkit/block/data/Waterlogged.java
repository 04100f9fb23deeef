// Stand-in for the Bukkit API's Waterlogged block data (no block of the stand-in world holds water).
package org.bukkit.block.data;

public interface Waterlogged extends BlockData {

    boolean isWaterlogged();
}
