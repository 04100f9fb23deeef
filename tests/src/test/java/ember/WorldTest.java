/*
 * Drives world interactions through console lines and direct Bukkit calls: crafting an Ember item
 * in a workbench, the ender hopper charm, ore dust drops, and barrel storage, moving and capacity.
 * Each test starts its own host on the @TempDir server folder. The capacity test then restarts on
 * the same folder with the barrel disabled, to check that an existing barrel block is handled
 * without errors.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldTest {

    @TempDir
    File server;

    @Test
    void craftingGridShowsTheEmberItemAndTakingItUsesOneOfEach() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            // The tool rod pattern in grid order, three per row; every ingredient is given as a
            // stack of two so one craft can be shown to use exactly one of each.
            Material[] rod = {Material.REDSTONE, Material.DIAMOND, Material.REDSTONE, Material.IRON_INGOT, Material.STICK,
                    Material.IRON_INGOT, Material.REDSTONE, Material.DIAMOND, Material.REDSTONE};
            PlayerInventory inventory = host.player().getInventory();
            host.run("workbench");
            for (int i = 0; i < 9; i++) {
                inventory.setItem(i, new ItemStack(rod[i], 2));
                // put moves inventory slot i into grid slot i+1, because grid slot 0 holds the
                // result.
                host.run("put " + i + " " + (i + 1));
            }
            CraftingInventory grid = (CraftingInventory) host.player().getOpenInventory();
            // The result is only filled in once a tick runs.
            assertNull(grid.getItem(0));
            host.run("tick");
            // substring(2) drops the two-character colour code in front of the name.
            assertEquals("Tool Rod", grid.getItem(0).getItemMeta().getDisplayName().substring(2));

            host.run("click 0");
            // Taking the result puts the rod into inventory slot 0 and leaves a single item in
            // every grid slot.
            assertTrue(host.run("inv").contains("0: STICK x1 \"Tool Rod\""));
            assertTrue(Stream.of(grid.getMatrix()).allMatch(stack -> stack.getAmount() == 1));

            // After clearing the centre and the result, the crafted rod is put into the centre; no
            // result may appear, so an Ember item does not count as a plain stick.
            grid.setItem(5, null);
            grid.setResult(null);
            host.run("put 0 5", "tick");
            assertNull(grid.getItem(0));

            // A shift-click from the player's inventory fills the grid as well.
            inventory.setItem(0, new ItemStack(Material.STICK));
            // The fired event does not move the stick by itself, so the next lines copy it into
            // the centre and empty the slot before the tick.
            Bukkit.getPluginManager().callEvent(new InventoryClickEvent(host.player(), inventory, 0, InventoryType.SlotType.CONTAINER, ClickType.SHIFT_LEFT));
            grid.setItem(5, inventory.getItem(0));
            inventory.setItem(0, null);
            host.run("tick");
            assertEquals("Tool Rod", grid.getItem(0).getItemMeta().getDisplayName().substring(2));

            // With the inventory full, the item is dropped at the player's feet.
            for (int i = 0; i < 36; i++) inventory.setItem(i, new ItemStack(Material.DIRT, 64));
            assertTrue(host.run("click 0").contains("[drop] STICK x1 \"Tool Rod\""));
        }
    }

    @Test
    void enderHopperCharmCannotBePlacedAndPullsItemsWhileSneaking() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            host.run("/ember give Steve ember:ender_hopper_charm");
            // Placing the charm is cancelled, so it remains an item in the inventory.
            assertTrue(host.run("place 3 64 0").contains("[place] cancelled"));
            // Five iron ingots lie at 2 64 2 and one gold ingot at 20 64 0; 20 ticks without
            // sneaking pull nothing in.
            host.run("drop 2 64 2 IRON_INGOT 5", "drop 20 64 0 GOLD_INGOT 1", "tick 20");
            assertFalse(host.run("inv").contains("IRON_INGOT"));
            host.run("sneak on", "tick 20");
            String inventory = host.run("inv");
            // While sneaking, the near stack arrives whole in slot 1 beside the charm, and the
            // distant gold is left.
            assertTrue(inventory.contains("1: IRON_INGOT x5") && !inventory.contains("GOLD_INGOT"));
        }
    }

    @Test
    void breakingOresSometimesDropsOreDusts() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            StringBuilder drops = new StringBuilder();
            // Dust drops are random, so 100 iron ore breaks are run; the (?s) flag lets the
            // pattern match across all the output lines, and one gunpowder drop of 1 to 3 named as
            // a dust is enough.
            for (int i = 0; i < 100; i++) drops.append(host.run("set 0 64 0 IRON_ORE", "break 0 64 0"));
            assertTrue(drops.toString().matches("(?s).*\\[drop\\] GUNPOWDER x[1-3] \"\\w+ Dust\".*"));
            assertFalse(host.run("set 0 64 0 STONE", "break 0 64 0").contains("Dust"));
        }
    }

    @Test
    void barrelStoresTakesShowsRefusesAndMoves() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            PlayerInventory inventory = host.player().getInventory();
            host.run("/ember give Steve ember:barrel", "place 2 64 0");
            Path records = new File(host.dataFolder, "machines/simple").toPath();
            try (Stream<Path> files = Files.list(records)) {
                assertEquals(1, files.count());
            }

            inventory.setItem(0, new ItemStack(Material.IRON_INGOT, 10));
            // The plain right-click and the sneaking one together move all ten ingots in, leaving
            // slot 0 empty.
            host.run("right 2 64 0", "sneak on", "right 2 64 0");
            assertNull(inventory.getItem(0));
            inventory.setItem(0, new ItemStack(Material.GOLD_INGOT, 1));
            assertTrue(host.run("right 2 64 0").contains("Invalid item type for this barrel!"));
            // The action bar shows tier, item, fill and count: 10 of 4096 is 0.244 percent,
            // printed as 0.24%.
            assertTrue(host.run("look 2 64 0", "tick 10").contains("[action bar] Copper Barrel - Iron Ingot - 0.24% - 10"));
            assertTrue(host.run("break 2 64 0").contains("You cannot destroy a barrel that is not empty!"));

            // A plain left-click takes one ingot out and a sneaking one takes the remaining nine,
            // bringing slot 1 to 10.
            host.run("sneak off", "left 2 64 0");
            assertEquals(1, inventory.getItem(1).getAmount());
            host.run("sneak on", "left 2 64 0");
            assertEquals(10, inventory.getItem(1).getAmount());

            // The piston at 1 64 0 pushes the barrel east to 3 64 0, and the machine moves with
            // it, now reading EMPTY.
            host.run("piston 1 64 0 EAST");
            assertTrue(host.run("look 3 64 0", "tick 10").contains("[action bar] Copper Barrel - EMPTY"));
            // An empty barrel can be broken; it drops its item and its record file is removed.
            assertTrue(host.run("break 3 64 0").contains("[drop] STRIPPED_DARK_OAK_LOG x1 \"Basic Barrel\""));
            try (Stream<Path> files = Files.list(records)) {
                assertEquals(0, files.count());
            }
        }
    }

    @Test
    void barrelStopsAtItsTierCapacityButNaniteHasNone() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            PlayerInventory inventory = host.player().getInventory();
            host.run("/ember give Steve ember:barrel", "place 2 64 0", "sneak on");
            // 64 sneaking right-clicks of 64 ingots fill the barrel to 64 times 64, which is 4096,
            // the copper tier's capacity.
            for (int i = 0; i < 64; i++) {
                inventory.setItem(0, new ItemStack(Material.IRON_INGOT, 64));
                host.run("right 2 64 0");
            }
            inventory.setItem(0, new ItemStack(Material.IRON_INGOT, 64));
            // Once the barrel is full, both a sneaking and a plain right-click are refused and the
            // stack stays at 64.
            host.run("right 2 64 0", "sneak off", "right 2 64 0");
            assertEquals(64, inventory.getItem(0).getAmount());
            assertTrue(host.run("look 2 64 0", "tick 10").contains("Iron Ingot - 100% - 4096"));

            Path record;
            try (Stream<Path> files = Files.list(new File(host.dataFolder, "machines/simple").toPath())) {
                record = files.findFirst().orElseThrow();
            }
            // Rewriting the tier in the record file from COPPER to NANITE takes effect on the next
            // interaction, and a nanite barrel has no limit, so one more ingot goes in for 4097.
            Files.writeString(record, Files.readString(record).replace("COPPER", "NANITE"));
            host.run("right 2 64 0");
            assertEquals(63, inventory.getItem(0).getAmount());
            assertTrue(host.run("tick 10").contains("Nanite Barrel - Iron Ingot - 4097"));
        }
        // With the barrel listed in disabled.txt, a restart on the same folder must print no line
        // containing threw while the saved barrel block is looked at over 20 ticks.
        Files.writeString(new File(server, "plugins/Ember/disabled.txt").toPath(), "ember:barrel\n");
        try (EmberHost host = new EmberHost(server)) {
            assertFalse(host.run("set 2 64 0 STRIPPED_DARK_OAK_LOG", "look 2 64 0", "tick 20").contains("threw"));
        }
    }
}
