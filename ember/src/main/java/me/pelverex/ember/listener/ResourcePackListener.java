/*
 * Sends every joining player a fixed resource pack, from a delayed task owned by the Ember plugin
 * passed to the constructor.
 */
package me.pelverex.ember.listener;

import me.pelverex.ember.Ember;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ResourcePackListener implements Listener {

    private final Ember ember;

    public ResourcePackListener(Ember ember) {
        this.ember = ember;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Sends the pack 20 ticks (about one second) after joining, from a main-thread task.
        new BukkitRunnable() {
            public void run() {
                // The player is read from the captured join event when the task fires, not when
                // the event is handled.
                event.getPlayer().setResourcePack("http://packs.example/resource-pack.zip");
            }
        }.runTaskLater(ember, 20);
    }
    
}
