package me.pelverex.ember.tool;

import me.pelverex.ember.Ember;
import me.pelverex.ember.tool.util.BlockBreakCheck;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Routes block break and interact events to one tool; one listener is registered per tool
 * instance.
 */
public final class ToolListener implements Listener {

    private final Ember ember;

    private final EmberTool tool;

    public ToolListener(Ember ember, EmberTool tool) {
        this.ember = ember;
        this.tool = tool;
    }

    /**
     * HIGHEST priority with ignoreCancelled means the tool only acts once lower-priority handlers
     * have left the break uncancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockBreak(BlockBreakEvent event) {
        // Events raised by BlockBreakCheck itself are skipped so a tool's own test breaks do not
        // recurse into the tool.
        if (BlockBreakCheck.isFakeEvent(event)) return;
        var playerTool = event.getPlayer().getInventory().getItemInMainHand();
        // Only the main-hand item is checked, so a matching tool in the off hand does nothing on
        // break.
        if (!tool.validate(playerTool)) return;
        if (!(tool instanceof BreakingTool)) return;
        // Either the per-tool node, such as ember.tool.fiery_axe, or the wildcard node grants use.
        if (!(event.getPlayer().hasPermission(String.format("ember.tool.%s", tool.getId()))
                || event.getPlayer().hasPermission("ember.tool.*"))) {
            ember.getJeller().messages().create(ChatColor.RED + "You do not have permission to use that tool!").text()
                    .to(event.getPlayer()).send();
            return;
        }
        ((BreakingTool) tool).onBlockBreak(ember, event, playerTool);
    }

    @EventHandler
    public void playerInteract(PlayerInteractEvent event) {
        // Unlike breaking, this can be the item in either hand, whichever the event reports.
        var playerTool = event.getItem();
        if (!tool.validate(playerTool)) return;
        if (!(tool instanceof InteractiveTool)) return;
        if (!(event.getPlayer().hasPermission(String.format("ember.tool.%s", tool.getId()))
                || event.getPlayer().hasPermission("ember.tool.*"))) {
            ember.getJeller().messages().create(ChatColor.RED + "You do not have permission to use that tool!").text()
                    .to(event.getPlayer()).send();
            return;
        }
        ((InteractiveTool) tool).onInteract(event);
    }

}
