// Stand-in for the Bukkit API's Item: a dropped item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(location);
        this.itemStack = itemStack;
    }

    @Override
    public EntityType getType() { return EntityType.DROPPED_ITEM; }

    public ItemStack getItemStack() { return itemStack; }
}
