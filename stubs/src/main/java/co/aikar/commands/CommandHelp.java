// Stand-in for ACF's CommandHelp: lists a command's handlers with their usage and @Description.
package co.aikar.commands;

import co.aikar.commands.annotation.Description;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandHelp {

    private final BaseCommand command;
    private final CommandSender issuer;
    private final String label;

    CommandHelp(BaseCommand command, CommandSender issuer, String label) {
        this.command = command;
        this.issuer = issuer;
        this.label = label;
    }

    public void showHelp() {
        issuer.sendMessage(ChatColor.YELLOW + "=== Showing help for /" + label + " ===");
        command.handlers().forEach(handler -> issuer.sendMessage(ChatColor.GOLD + BaseCommand.usage(label, handler)
                + (handler.isAnnotationPresent(Description.class)
                ? ChatColor.GRAY + " - " + handler.getAnnotation(Description.class).value() : "")));
    }
}
