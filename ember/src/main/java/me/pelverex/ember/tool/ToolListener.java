/*
 * Passes block-break and interact events to the handler of a single tool. Each handler first
 * checks that the held item passes the tool's validate and that the tool implements the matching
 * callback interface. It then checks that the player has either the per-tool permission or the
 * wildcard one. A player lacking both gets a red chat message and the tool is not called. Each
 * instance serves only the tool given to its constructor.
 */
package me.pelverex.ember.tool;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.tool.util.BlockBreakCheck;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public final class ToolListener implements Listener {

    private final EmberPlugin ember;
    private final EmberTool tool;

    public ToolListener(EmberPlugin ember, EmberTool tool) {
        this.ember = ember;
        this.tool = tool;
    }

    /**
     * Runs after lower-priority handlers and is skipped for breaks already cancelled, so the tool
     * only acts on breaks that earlier handlers let through.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockBreak(BlockBreakEvent e) {
        if (BlockBreakCheck.isFakeEvent(e)) {
            return;
        }

        ItemStack playerTool = e.getPlayer().getInventory().getItemInMainHand();

        // Ensure player is holding tool & that it's a block-breaking tool
        if (!tool.validate(playerTool) || !(tool instanceof BreakingTool)) {
            return;
        }

        // Ensure player has permission to use tool
        if (!e.getPlayer().hasPermission(String.format("ember.tool.%s", tool.getId())) && !e.getPlayer().hasPermission("ember.tool.*")) {
            e.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to use that tool!");
            return;
        }

        ((BreakingTool)tool).onBlockBreak(ember, e, playerTool);
    }

    @EventHandler
    public void playerInteract(PlayerInteractEvent e) {
        // This handler uses default priority without ignoreCancelled, so it also sees cancelled
        // interactions. It takes the item the event reports, which may come from either hand,
        // unlike the main-hand item used for breaks.
        ItemStack playerTool = e.getItem();

        // Ensure player is holding tool & that it's an interactive tool
        if (!tool.validate(playerTool) || !(tool instanceof InteractiveTool)) {
            return;
        }

        // Ensure player has permission to use tool
        if (!e.getPlayer().hasPermission(String.format("ember.tool.%s", tool.getId())) && !e.getPlayer().hasPermission("ember.tool.*")) {
            e.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to use that tool!");
            return;
        }

        ((InteractiveTool)tool).onInteract(e, playerTool);
    }

}
