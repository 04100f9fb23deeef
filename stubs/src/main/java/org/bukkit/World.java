// Stand-in for the Bukkit API's World: a sparse map of blocks (everything else is air), crop ages,
// dropped item entities, and the particles and sounds it shows to the players.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Server server;
    private final String name;
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, Integer> ages = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Material getType(int x, int y, int z) { return types.getOrDefault(x + ":" + y + ":" + z, Material.AIR); }

    public void setType(int x, int y, int z, Material type) {
        types.put(x + ":" + y + ":" + z, type);
        ages.remove(x + ":" + y + ":" + z);
    }

    public int getAge(int x, int y, int z) { return ages.getOrDefault(x + ":" + y + ":" + z, 0); }

    public void setAge(int x, int y, int z, int age) { ages.put(x + ":" + y + ":" + z, age); }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(location.clone(), item.clone());
        entities.add(entity);
        server.print(String.format("[drop] %s at %s", item, location));
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        // No random offset here: Bukkit's dropItemNaturally scatters the item, this stub drops it
        // at the exact location.
        return dropItem(location, item);
    }

    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid());
        return new ArrayList<>(entities);
    }

    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter) {
        return getEntities().stream().filter(entity -> Math.abs(entity.getLocation().getX() - location.getX()) <= x
                && Math.abs(entity.getLocation().getY() - location.getY()) <= y
                && Math.abs(entity.getLocation().getZ() - location.getZ()) <= z && filter.test(entity))
                .collect(Collectors.toList());
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        server.print(String.format("[particle] %s x%d at %s", particle, count, location));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        spawnParticle(particle, location, count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(String.format("[sound] %s at %s", sound, location));
    }
}
