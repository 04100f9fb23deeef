// Stand-in for ACF's CommandCompletions: the registered completions by id, and the built-in
// @players and @range:MIN-MAX.
package co.aikar.commands;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandCompletions {

    public interface CommandCompletionHandler {
        Collection<String> getCompletions(CommandSender sender);
    }

    private final Map<String, CommandCompletionHandler> handlers = new HashMap<>();

    public void registerCompletion(String id, CommandCompletionHandler handler) {
        handlers.put(id.toLowerCase(), handler);
    }

    Stream<String> complete(String entry, CommandSender sender) {
        if (entry.equals("@players")) {
            return Bukkit.getOnlinePlayers().stream().map(Player::getName);
        }
        if (entry.startsWith("@range:")) {
            // Only the MIN-MAX form works in this stub: "@range:20" has no second bound and
            // throws, where ACF reads it as 0 to 20.
            String[] bounds = entry.substring("@range:".length()).split("-");
            return IntStream.rangeClosed(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1])).mapToObj(String::valueOf);
        }
        CommandCompletionHandler handler = handlers.get(entry.substring(1).toLowerCase());
        return handler == null ? Stream.empty() : handler.getCompletions(sender).stream();
    }
}
