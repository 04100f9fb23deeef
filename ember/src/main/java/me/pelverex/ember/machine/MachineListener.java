/*
 * Keeps the stored machine records in step with block changes for one registered machine. Placing
 * its item creates a record, breaking the block deletes it, pistons move records along with pushed
 * or pulled blocks, and main-hand clicks are forwarded to machines that implement
 * InteractiveMachine. One instance is registered per machine, so each event reaches every
 * machine's listener. All handlers run at HIGHEST priority and skip cancelled events, so they act
 * only on changes that other handlers let through.
 */
package me.pelverex.ember.machine;

import java.util.Comparator;
import java.util.stream.Stream;

import me.pelverex.ember.EmberPlugin;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class MachineListener implements Listener {
    private final EmberPlugin ember;
    private final EmberMachine machine;

    public MachineListener(final EmberPlugin ember, final EmberMachine machine) {
        this.ember = ember;
        this.machine = machine;
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onBlockPlace(final BlockPlaceEvent event) {
        if (event.getItemInHand() != null) {
            // Only the item this listener's machine places starts a record, filled with that
            // machine's default data.
            if (this.machine.getBlock().validate(event.getItemInHand())) {
                MachineData.create(this.ember, event.getBlockPlaced().getLocation(), this.machine);
            }
        }
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onBlockBreak(final BlockBreakEvent event) {
        // The record is removed whatever machine owns it; once one listener deletes the file, the
        // others find no record.
        if (MachineData.isMachine(this.ember, event.getBlock().getLocation())) {
            MachineData.get(this.ember, event.getBlock().getLocation()).delete();
        }
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onPistonExtend(final BlockPistonExtendEvent event) {
        this.handlePiston(event.getDirection(), event.getBlocks().stream());
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onPistonRetract(final BlockPistonRetractEvent event) {
        // Non-sticky pistons pull no blocks back, so only sticky retractions move records.
        if (event.isSticky()) {
            this.handlePiston(event.getDirection(), event.getBlocks().stream());
        }
    }

    private void handlePiston(final BlockFace direction, Stream<Block> machines) {
        // Only moved blocks that hold a record of this listener's machine are relocated, so each
        // record moves once however many machines are registered; the rest are ignored.
        machines = machines.filter(block -> MachineData.isMachine(this.ember, block.getLocation())
                && this.machine.getId().equalsIgnoreCase(MachineData.get(this.ember, block.getLocation()).getMachine()));

        // Records are moved leading block first because each move replaces any file at the
        // destination. Pushing up blocks at y 64 and 65 moves 65 to 66 before 64 to 65; the
        // reverse order would let 64's file overwrite 65's before it had moved.
        switch (direction) {
            case UP:
                machines = machines.sorted(Comparator.comparingInt(Block::getY).reversed());
                break;

            case DOWN:
                machines = machines.sorted(Comparator.comparingInt(Block::getY));
                break;

            case EAST:
                machines = machines.sorted(Comparator.comparingInt(Block::getX).reversed());
                break;

            case WEST:
                machines = machines.sorted(Comparator.comparingInt(Block::getX));
                break;

            case SOUTH:
                machines = machines.sorted(Comparator.comparingInt(Block::getZ).reversed());
                break;

            case NORTH:
                machines = machines.sorted(Comparator.comparingInt(Block::getZ));
                break;
        }

        // Each block's record goes one block along the piston direction.
        machines.forEach(block ->
                MachineData.moveMachine(this.ember, block.getLocation(), block.getRelative(direction).getLocation())
        );
    }

    // Handle interactions with Ember machine blocks to pass events to the machines
    // while preventing doubles of the event being fired by checking for the main hand.
    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onMachineInteract(final PlayerInteractEvent event) {
        if (event.getClickedBlock() != null) {
            if (MachineData.isMachine(this.ember, event.getClickedBlock().getLocation())) {
                if (event.getHand() == EquipmentSlot.HAND) {
                    MachineData data = MachineData.get(this.ember, event.getClickedBlock().getLocation());
                    // Every machine's listener sees the click, so only the one whose id matches
                    // the stored record acts.
                    if (this.machine.getId().equalsIgnoreCase(data.getMachine())) {
                        if (this.machine instanceof InteractiveMachine) {
                            ((InteractiveMachine) this.machine).onInteract(data, event);
                        }
                    }
                }
            }
        }
    }
}
