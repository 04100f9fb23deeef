// Stand-in for ACF's BukkitCommandManager: puts each registered command into the server's command
// map under its @CommandAlias names.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class BukkitCommandManager {

    private final Plugin plugin;
    private final CommandCompletions completions = new CommandCompletions();

    public BukkitCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    /** The help listing is always on in the stand-in. */
    public void enableUnstableAPI(String api) {}

    public CommandCompletions getCommandCompletions() { return completions; }

    public void registerCommand(BaseCommand command) {
        command.completions = completions;
        List<String> names = Arrays.asList(command.getClass().getAnnotation(CommandAlias.class).value().split("\\|"));
        plugin.getServer().getCommandMap().register(plugin.getName().toLowerCase(), new Command(names.get(0), names.subList(1, names.size())) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                command.execute(sender, label, args);
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return command.tabComplete(sender, args);
            }
        });
    }
}
