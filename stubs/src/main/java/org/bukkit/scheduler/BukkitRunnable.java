// Stand-in for the Bukkit API's BukkitRunnable: a task handed to the scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitScheduler.Task task;

    public void runTaskLater(Plugin plugin, long delay) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
    }
}
