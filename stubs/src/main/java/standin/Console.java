// The stand-in host's console start: loads a plug-in jar into a server folder (its data folder is
// plugins/<name>), enables it, joins one player (an operator) and reads lines from standard input:
//   /command ...              run a command as the player
//   tab /partial              tab-complete a command line
//   click SLOT [left|shift_left|right]   click a slot of the open inventory
//   close | inv | workbench   close the open inventory | show it and the player's | open a crafting grid
//   put INVSLOT GRIDSLOT      move a stack from the player's inventory into the crafting grid (1-9)
//   hold SLOT                 hold the hotbar slot (0-8)
//   set X Y Z MATERIAL [age] | block X Y Z      set a block | show it
//   break X Y Z | place X Y Z | right [X Y Z] | left [X Y Z]   act with the held item
//   sneak on|off | op on|off | look X Y Z
//   piston X Y Z FACE [pull]  a piston at X Y Z facing FACE pushes (or, sticky, pulls back)
//   drop X Y Z MATERIAL N     drop items on the ground
//   tick [N]                  let N ticks (default 1) pass
// It prints what the player sees and the log, and disables the plug-in at end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {

    private final Server server;
    private final JavaPlugin plugin;
    private final Player player;

    public Console(File pluginJar, File serverFolder, PrintStream out) throws Exception {
        server = new Server(out);
        Bukkit.setServer(server);
        plugin = JavaPluginLoader.load(server, pluginJar, new File(serverFolder, "plugins"));
        server.getPluginManager().enablePlugin(plugin);
        player = server.join("Steve");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar ember-stubs-1.0.0-host.jar PLUGIN_JAR [SERVER_FOLDER]");
            System.exit(2);
        }
        Console console = new Console(new File(args[0]), new File(args.length > 1 ? args[1] : "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) console.run(line);
        }
        console.stop();
    }

    public Server getServer() { return server; }

    public Player getPlayer() { return player; }

    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
    }

    private Block block(String[] words, int from) {
        return server.getWorld().getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    public void run(String line) {
        server.print("> " + line);
        String[] words = line.trim().split("\\s+");
        try {
            if (line.trim().startsWith("/")) {
                server.dispatchCommand(player, line.trim().substring(1));
                return;
            }
            switch (words[0]) {
                case "tab":
                    server.print("[tab] " + String.join(" ", server.getCommandMap().tabComplete(player, line.substring(line.indexOf('/') + 1))));
                    break;
                case "click":
                    click(Integer.parseInt(words[1]), words.length > 2 ? ClickType.valueOf(words[2].toUpperCase()) : ClickType.LEFT);
                    break;
                case "close":
                    player.closeInventory();
                    break;
                case "hold":
                    player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
                    break;
                case "set":
                    Block block = block(words, 1);
                    block.setType(Material.valueOf(words[4].toUpperCase()));
                    if (words.length > 5) {
                        BlockData data = block.getBlockData();
                        ((Ageable) data).setAge(Integer.parseInt(words[5]));
                        block.setBlockData(data);
                    }
                    break;
                case "block":
                    BlockData data = block(words, 1).getBlockData();
                    server.print(String.format("[block] %s %s%s", block(words, 1).getLocation(), data.getMaterial(),
                            data instanceof Ageable ? " age=" + ((Ageable) data).getAge() : ""));
                    break;
                case "break":
                    breakBlock(block(words, 1));
                    break;
                case "place":
                    place(block(words, 1));
                    break;
                case "right":
                case "left":
                    Block clicked = words.length > 3 ? block(words, 1) : null;
                    Action action = words[0].equals("right")
                            ? (clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK)
                            : (clicked == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK);
                    ItemStack hand = player.getInventory().getItemInMainHand();
                    server.getPluginManager().callEvent(new PlayerInteractEvent(player, action,
                            hand.getType() == Material.AIR ? null : hand, clicked, EquipmentSlot.HAND));
                    break;
                case "sneak":
                    player.setSneaking(words[1].equals("on"));
                    break;
                case "op":
                    player.setOp(words[1].equals("on"));
                    break;
                case "look":
                    player.lookAt(block(words, 1).getLocation());
                    break;
                case "piston":
                    piston(block(words, 1), BlockFace.valueOf(words[4].toUpperCase()), words.length > 5 && words[5].equals("pull"));
                    break;
                case "drop":
                    server.getWorld().dropItem(block(words, 1).getLocation(),
                            new ItemStack(Material.valueOf(words[4].toUpperCase()), Integer.parseInt(words[5])));
                    break;
                case "workbench":
                    player.openInventory(new CraftingInventory("Crafting"));
                    break;
                case "put":
                    put(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.getScheduler().tick();
                    break;
                case "inv":
                    if (player.getOpenInventory() != null) player.printInventory(player.getOpenInventory());
                    player.printInventory(player.getInventory());
                    server.print("[held] " + player.getInventory().getHeldItemSlot());
                    break;
                default:
                    server.print("[host] unknown line: " + line);
            }
        } catch (RuntimeException exception) {
            server.print("[host] cannot run line: " + line + " (" + exception + ")");
        }
    }

    private void click(int slot, ClickType type) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            server.print("[host] no inventory is open");
            return;
        }
        InventoryType.SlotType slotType = !(inventory instanceof CraftingInventory) ? InventoryType.SlotType.CONTAINER
                : slot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
        // Only the event is fired, so no item moves even when it is not cancelled, whereas a real
        // server moves items on an uncancelled click.
        server.getPluginManager().callEvent(new InventoryClickEvent(player, inventory, slot, slotType, type));
    }

    private void put(int inventorySlot, int gridSlot) {
        Inventory grid = player.getOpenInventory();
        if (!(grid instanceof CraftingInventory)) {
            server.print("[host] no crafting grid is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, grid, gridSlot, InventoryType.SlotType.CRAFTING, ClickType.LEFT);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            grid.setItem(gridSlot, player.getInventory().getItem(inventorySlot));
            player.getInventory().setItem(inventorySlot, null);
        }
    }

    private void breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[break] cancelled");
            return;
        }
        if (event.isDropItems()) {
            block.getDrops(player.getInventory().getItemInMainHand())
                    .forEach(drop -> block.getWorld().dropItemNaturally(block.getLocation(), drop));
        }
        block.setType(Material.AIR);
    }

    private void place(Block block) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType() == Material.AIR) {
            server.print("[place] nothing in hand");
            return;
        }
        Material before = block.getType();
        block.setType(hand.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, hand, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(before);
            server.print("[place] cancelled");
        } else {
            hand.setAmount(hand.getAmount() - 1);
        }
    }

    private void piston(Block piston, BlockFace face, boolean pull) {
        List<Block> blocks = new ArrayList<>();
        BlockPistonEvent event;
        if (pull) {
            Block pulled = piston.getRelative(face).getRelative(face);
            if (pulled.getType() != Material.AIR) blocks.add(pulled);
            event = new BlockPistonRetractEvent(blocks, face.getOppositeFace(), true);
        } else {
            // At most 12 blocks are collected and they are moved even when more follow, and no
            // block is treated as immovable, whereas a real piston will not extend past its push
            // limit of 12 or push blocks such as obsidian.
            for (Block next = piston.getRelative(face); next.getType() != Material.AIR && blocks.size() < 12; next = next.getRelative(face)) {
                blocks.add(next);
            }
            event = new BlockPistonExtendEvent(blocks, face, false);
        }
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[piston] cancelled");
            return;
        }
        // The block furthest along the movement moves first.
        for (int i = blocks.size() - 1; i >= 0; i--) {
            Block to = blocks.get(i).getRelative(event.getDirection());
            to.setBlockData(blocks.get(i).getBlockData());
            blocks.get(i).setType(Material.AIR);
        }
        server.print(String.format("[piston] moved %d block(s) %s", blocks.size(), event.getDirection()));
    }
}
