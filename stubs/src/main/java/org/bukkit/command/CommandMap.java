// Stand-in for the server's command map: finds a command by its label and runs or completes it.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        // A later command takes over a label already in use, where Bukkit keeps the first and
        // reaches the newer one only through its prefix.
        commands.put(command.getName().toLowerCase(), command);
        commands.put(fallbackPrefix + ":" + command.getName().toLowerCase(), command);
        command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        Command command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        if (parts.length == 1) {
            return commands.keySet().stream().filter(label -> label.startsWith(parts[0].toLowerCase()))
                    .sorted().collect(Collectors.toList());
        }
        Command command = commands.get(parts[0].toLowerCase());
        return command == null ? Collections.emptyList()
                : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
