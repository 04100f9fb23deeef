// Stand-in for the Bukkit API's Entity: something at a place in the world until it is removed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

    protected Location location;
    private boolean valid = true;

    protected Entity(Location location) {
        this.location = location;
    }

    public abstract EntityType getType();

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean isValid() { return valid; }

    public void remove() { valid = false; }
}
