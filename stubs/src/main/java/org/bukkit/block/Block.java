// Stand-in for the Bukkit API's Block: a view of one place in a world. Plain drops: one of the
// block's own material, whatever the tool. Crops carry Ageable data.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Material getType() { return world.getType(x, y, z); }

    public void setType(Material type) { world.setType(x, y, z, type); }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /** The age limit of a crop, or -1 for a block that does not grow. */
    private static int maximumAge(Material type) {
        switch (type) {
            case WHEAT: case CARROTS: case POTATOES: case MELON_STEM: case PUMPKIN_STEM:
                return 7;
            case BEETROOTS: case NETHER_WART:
                return 3;
            case COCOA:
                return 2;
            default:
                return -1;
        }
    }

    public BlockData getBlockData() {
        Material type = getType();
        if (maximumAge(type) < 0) {
            // Any block data check other than Ageable fails here, unlike Bukkit, whose data for
            // stairs, logs or slabs is Directional, Orientable or Waterlogged.
            return () -> type;
        }
        return new Ageable() {
            private int age = world.getAge(x, y, z);

            public Material getMaterial() { return type; }

            public int getAge() { return age; }

            public void setAge(int age) { this.age = age; }

            public int getMaximumAge() { return maximumAge(type); }
        };
    }

    public void setBlockData(BlockData data) {
        setType(data.getMaterial());
        if (data instanceof Ageable) {
            world.setAge(x, y, z, ((Ageable) data).getAge());
        }
    }

    public Collection<ItemStack> getDrops() {
        return getType() == Material.AIR ? Collections.emptyList() : List.of(new ItemStack(getType()));
    }

    public Collection<ItemStack> getDrops(ItemStack tool) {
        return getDrops();
    }

    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        getDrops().forEach(drop -> world.dropItemNaturally(getLocation(), drop));
        setType(Material.AIR);
        return true;
    }

    public boolean breakNaturally(ItemStack tool) {
        return breakNaturally();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Block && ((Block) other).world == world && ((Block) other).x == x
                && ((Block) other).y == y && ((Block) other).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }
}
