// Stand-in for the Bukkit API's Server: one world, the online players, the plug-ins, the scheduler,
// the command map and the recipes; what the players see and the log go to one output stream.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final CommandMap commandMap = new CommandMap();
    private final List<Player> players = new ArrayList<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final World world = new World(this, "world");

    public Server(PrintStream out) {
        this.out = out;
        // A few of the game's own furnace recipes.
        Material[][] furnace = {{Material.IRON_ORE, Material.IRON_INGOT}, {Material.GOLD_ORE, Material.GOLD_INGOT},
                {Material.SAND, Material.GLASS}, {Material.COBBLESTONE, Material.STONE}, {Material.OAK_LOG, Material.CHARCOAL}};
        // Only these five recipes exist at start, where a real server loads every vanilla recipe,
        // crafting ones included.
        for (Material[] pair : furnace) {
            recipes.add(new FurnaceRecipe(NamespacedKey.minecraft(pair[1].name().toLowerCase()), new ItemStack(pair[1]), pair[0]));
        }
    }

    /** A logger that writes "[LEVEL] [name] message" lines to the output. */
    public Logger createLogger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print(String.format("[%s] [%s] %s", record.getLevel(), name, record.getMessage()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        return logger;
    }

    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public CommandMap getCommandMap() { return commandMap; }

    public World getWorld() { return world; }

    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }

    public Player getPlayer(String name) {
        // Exact names only, ignoring case; Bukkit's getPlayer also accepts a name prefix and
        // returns the closest online match.
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Joins a player, an operator by default, and tells the plug-ins. */
    public Player join(String name) {
        Player player = new Player(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        players.add(player);
        print(String.format("[join] %s (%s)", name, player.getUniqueId()));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }

    /**
     * Iterates a copy, so remove() on it leaves the server's recipes unchanged, unlike Bukkit,
     * whose iterator removes the recipe.
     */
    public Iterator<Recipe> recipeIterator() { return new ArrayList<>(recipes).iterator(); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }
}
