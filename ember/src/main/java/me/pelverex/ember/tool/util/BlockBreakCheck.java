/*
 * Asks the server whether a player may break a block by firing a synthetic BlockBreakEvent that
 * other listeners can cancel. Such events are marked by hash code so handlers can tell them apart
 * from real breaks.
 */
package me.pelverex.ember.tool.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakCheck {

    private static final List<Integer> fakeEvents = new ArrayList<>();

    public static boolean isFakeEvent(BlockBreakEvent event) {
        return fakeEvents.contains(event.hashCode());
    }

    public static void removeFakeEvent(BlockBreakEvent event) {
        fakeEvents.remove((Integer) event.hashCode());
    }

    public static boolean canBreak(Block block, Player player) {
        BlockBreakEvent breakEvent = new BlockBreakEvent(block, player);
        // Recorded before dispatch, so listeners calling isFakeEvent during callEvent see the
        // event as fake.
        fakeEvents.add(breakEvent.hashCode());
        Bukkit.getPluginManager().callEvent(breakEvent);
        fakeEvents.remove((Integer) breakEvent.hashCode());
        return !breakEvent.isCancelled();
    }
}
