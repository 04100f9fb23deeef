// Stand-in helper: the cancel flag that the Bukkit API's cancellable events each hold.
package org.bukkit.event;

public abstract class CancellableEvent extends Event implements Cancellable {

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
