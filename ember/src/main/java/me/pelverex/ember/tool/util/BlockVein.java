/*
 * Collects a connected group of blocks of the given materials around a start block. It recurses
 * through the 3x3x3 cube around each block it finds, limited by distance from the start block and
 * by a maximum count.
 */
package me.pelverex.ember.tool.util;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockVein {

    private final Block originalBlock;
    private final List<Material> materials;
    private final Set<Block> blocks;

    private final int max;
    private final int range;

    public BlockVein(Block startBlock, List<Material> materials, int max, int range) {
        this.originalBlock = startBlock;
        this.materials = materials;
        // A LinkedHashSet keeps blocks in the order they were found.
        this.blocks = new LinkedHashSet<>();

        this.max = max;
        this.range = range;

        reloadBlocks();
    }

    public void reloadBlocks() {
        blocks.clear();
        // Rebuilds from scratch, so blocks whose type has changed since the last scan drop out.
        blocks.addAll(recurseBlocks(originalBlock, materials, new LinkedHashSet<>()));
    }

    private Set<Block> recurseBlocks(Block startBlock, List<Material> materials, LinkedHashSet<Block> blocks) {
        for (int x = -1; x < 2; x++) {
            for (int y = -1; y < 2; y++) {
                for (int z = -1; z < 2; z++) {
                    Block block = startBlock.getLocation().clone().add(x, y, z).getBlock();

                    if (block != null && !blocks.contains(block)) {
                        if (materials.contains(block.getType())) {
                            // Distance is measured to the original block rather than the current
                            // one, so the group stays within a sphere of radius range around the
                            // start.
                            if (block.getLocation().distance(originalBlock.getLocation()) <= range) {
                                // Once max blocks are held, further matches are still visited but
                                // no longer added.
                                if (blocks.size() < max) {
                                    blocks.add(block);
                                    blocks.addAll(recurseBlocks(block, materials, blocks));
                                }
                            }
                        }
                    }
                }
            }
        }

        return blocks;
    }

    public Stream<Block> getBlocks() {
        return blocks.stream();
    }
}
