/*
 * Keeps on-disk machine records (MachineData) in step with the world's blocks. Placing an item
 * that a registered machine's block item accepts creates a record at the placed location. Breaking
 * a recorded block asks the machine whether the break is allowed, then either deletes the record
 * and drops the machine item in place of normal drops, or cancels the break. Pistons carry records
 * along with the blocks they move, and main-hand interactions are passed to machines that
 * implement InteractiveMachine. Each handler runs at HIGHEST priority and ignores events that are
 * already cancelled.
 */
package me.pelverex.ember.listener;

import java.util.Comparator;
import java.util.stream.Stream;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.machine.EmberMachine;
import me.pelverex.ember.machine.InteractiveMachine;
import me.pelverex.ember.machine.MachineData;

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

public class MachinesListener implements Listener {

    private final EmberPlugin ember;

    public MachinesListener(EmberPlugin ember) {
        this.ember = ember;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.getItemInHand() == null) return;

        // If several machines accept the same item, findAny picks one of them, so each machine
        // item should match only one machine.
        ember.getMachineRegister().getMachines()
        .filter(machine -> machine.getBlock().validate(event.getItemInHand()))
        .findAny()
        .ifPresent(machine -> MachineData.create(ember, event.getBlockPlaced().getLocation(), machine));
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (MachineData.isMachine(ember, event.getBlock().getLocation())) {
            final MachineData data = MachineData.get(ember, event.getBlock().getLocation());
            // getMachine throws IllegalArgumentException when the id stored in the record is not
            // registered.
            final EmberMachine machine = ember.getMachineRegister().getMachine(data.getMachine());

            if (machine.onBreak(data, event)) {
                data.delete();

                // Normal drops are suppressed and exactly one machine item is dropped, so the
                // player can place the machine again.
                event.setDropItems(false);
                event.getBlock().getWorld().dropItem(event.getBlock().getLocation(),
                        machine.getBlock().getAsItemStack(1));
            } else {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPistonExtend(BlockPistonExtendEvent event) {
        handlePiston(event.getDirection(), event.getBlocks().stream());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPistonRetract(BlockPistonRetractEvent event) {
        // Only sticky pistons pull blocks back with them
        if (event.isSticky())
            handlePiston(event.getDirection(), event.getBlocks().stream());
    }
    
    private void handlePiston(BlockFace direction, Stream<Block> machines) {
        // The filter is lazy and only runs when forEach below consumes the stream; non-machine
        // blocks are never moved.
        machines = machines.filter(block -> MachineData.isMachine(ember, block.getLocation()));

        // Move the blocks furthest along the direction first, so no machine file is
        // overwritten before it has been moved itself
        switch (direction) {
            case UP:
                // For example, pushing up machines at y=64 and y=65 moves the y=65 record to 66
                // first and then the y=64 record to 65; in the other order, the move with
                // REPLACE_EXISTING would overwrite the y=65 file.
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
            // Faces outside the six axis directions leave the stream unsorted.
            default:
                break;
        }

        machines.forEach(block -> MachineData.moveMachine(ember, block.getLocation(),
                block.getRelative(direction).getLocation()));
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMachineInteract(PlayerInteractEvent event) {
        // Interact events fire once for each hand, so only the main hand is handled and a machine
        // sees one interaction per click.
        if (event.getClickedBlock() == null
                || !MachineData.isMachine(ember, event.getClickedBlock().getLocation())
                || event.getHand() != EquipmentSlot.HAND)
            return;

        final MachineData data = MachineData.get(ember, event.getClickedBlock().getLocation());
        final EmberMachine machine = ember.getMachineRegister().getMachine(data.getMachine());

        // InteractiveMachine is a separate interface, so only machines that implement it as well
        // as extending EmberMachine receive interactions.
        if (machine.getId().equalsIgnoreCase(data.getMachine())
                && machine instanceof InteractiveMachine) {
            ((InteractiveMachine) machine).onInteract(data, event);
        }
    }

}
