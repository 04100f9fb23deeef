package me.pelverex.ember.tool.util;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Breaks the blocks in a cube around a centre for an explosive tool. The centre itself is left to
 * the break event that set the explosion off.
 */
public class ToolExplosion {

    private final Location centre;
    private final int radius;
    /**
     * The materials that may break; null lets every material break.
     */
    private final List<Material> allowed;

    public ToolExplosion(Location centre, int radius) {
        this(centre, radius, null);
    }

    public ToolExplosion(Location centre, int radius, List<Material> allowed) {
        this.centre = centre;
        this.radius = radius;
        this.allowed = allowed;
    }

    /**
     * Breaks, as the player, every block within the radius on each axis that is not air, is
     * allowed and passes BlockBreakCheck.
     *
     * @return the number of blocks broken
     */
    public int explode(Player player) {
        int broken = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = centre.clone().add(x, y, z).getBlock();
                    if ((x != 0 || y != 0 || z != 0) && block.getType() != Material.AIR
                            && (allowed == null || allowed.contains(block.getType()))
                            && BlockBreakCheck.canBreak(block, player)) {
                        new BlockBreak(block, player);
                        broken++;
                    }
                }
            }
        }
        return broken;
    }
}
