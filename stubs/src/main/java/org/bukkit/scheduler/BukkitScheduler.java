// Stand-in for the server's scheduler: tasks run as the host's ticks pass, in tick order; a task
// that throws is logged and the rest still run.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Server server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /** A delay below one tick runs on the next tick; a period of 0 runs once. */
    Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.forEach(task -> task.cancelled |= task.plugin == plugin);
    }

    /** Passes one tick, running every task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextRun > currentTick) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException exception) {
                server.print("[WARNING] Task of " + task.plugin.getName() + " threw an exception");
                exception.printStackTrace();
            }
            if (task.period > 0) task.nextRun += task.period;
            else task.cancelled = true;
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
