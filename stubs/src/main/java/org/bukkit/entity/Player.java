// Stand-in for the Bukkit API's Player: what the player is sent (chat, action bar, sounds, resource
// pack requests, opened inventories) is written to the server's output and kept; an operator holds
// every permission, anyone else none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

    private final Server server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory;
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;
    private Location target;
    private boolean sneaking;
    /**
     * Players start as operators in this stub, and hasPermission returns this flag for any
     * permission, unlike a server, where each permission is resolved on its own and new players
     * are not operators.
     */
    private boolean op = true;

    public Player(Server server, String name, UUID uuid) {
        super(new Location(server.getWorld(), 0.5, 64, 0.5));
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.inventory = new PlayerInventory(this);
    }

    @Override
    public EntityType getType() { return EntityType.PLAYER; }

    @Override
    public String getName() { return name; }

    public UUID getUniqueId() { return uuid; }

    public PlayerInventory getInventory() { return inventory; }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public void setOp(boolean op) { this.op = op; }

    @Override
    public boolean hasPermission(String permission) { return op; }

    /** Every chat line the player was sent, with its colour codes. */
    public List<String> getMessages() { return messages; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[chat] " + ChatColor.stripColor(message));
    }

    @Override
    public Spigot spigot() { return new Spigot(); }

    public class Spigot extends CommandSender.Spigot {

        Spigot() {
            super(Player.this);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            if (position == ChatMessageType.ACTION_BAR) {
                server.print("[action bar] " + ChatColor.stripColor(TextComponent.toLegacyText(components)));
            } else {
                sendMessage(components);
            }
        }
    }

    /**
     * Only prints the sound; the location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[sound] " + sound);
    }

    public void setResourcePack(String url) {
        server.print("[resource pack] " + url);
    }

    public void lookAt(Location target) { this.target = target; }

    /**
     * Uses the point set by lookAt instead of tracing the player's line of sight.
     */
    public Block getTargetBlockExact(int maxDistance) {
        if (target == null || target.getBlock().getType().name().equals("AIR")
                || target.distance(location) > maxDistance) {
            return null;
        }
        return target.getBlock();
    }

    /**
     * Gives the inventory itself or null, where Bukkit gives an InventoryView.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        if (openInventory != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
        }
        openInventory = inventory;
        printInventory(inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
            server.print("[close] " + ChatColor.stripColor(closed.getTitle()));
        }
    }

    public void updateInventory() {}

    /** Writes an inventory's title and its filled slots to the output. */
    public void printInventory(Inventory inventory) {
        server.print(String.format("[inventory] %s (%d slots)", ChatColor.stripColor(inventory.getTitle()), inventory.getSize()));
        IntStream.range(0, inventory.getSize()).filter(slot -> inventory.getItem(slot) != null)
                .forEach(slot -> server.print(String.format("  %d: %s", slot, inventory.getItem(slot))));
    }
}
