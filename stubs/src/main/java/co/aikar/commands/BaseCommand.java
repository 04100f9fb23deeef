// Stand-in for ACF's BaseCommand: runs a command by the annotations on its methods. The bare
// command runs the @Default handler and "/cmd sub ..." the handler whose @Subcommand names "sub"
// (several names split by '|'); an unknown one shows the help. Handlers check @CommandPermission,
// take the sender as their first parameter (a Player parameter refuses other senders), a
// CommandHelp where asked for, and the arguments in order, with @Default values for missing ones.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand {

    CommandCompletions completions;

    /** The handlers, the bare command first, then by subcommand name. */
    List<Method> handlers() {
        return Stream.of(getClass().getMethods())
                .filter(method -> method.isAnnotationPresent(Default.class) || method.isAnnotationPresent(Subcommand.class)
                        || method.isAnnotationPresent(HelpCommand.class))
                .sorted(Comparator.comparing(BaseCommand::subcommand)).collect(Collectors.toList());
    }

    /** The subcommand names of a handler, "" for the bare command. */
    static String subcommand(Method handler) {
        if (handler.isAnnotationPresent(Subcommand.class)) return handler.getAnnotation(Subcommand.class).value();
        return handler.isAnnotationPresent(HelpCommand.class) ? "help" : "";
    }

    private Method find(String name) {
        return handlers().stream().filter(handler -> Arrays.asList(subcommand(handler).toLowerCase().split("\\|"))
                .contains(name.toLowerCase())).findFirst().orElse(null);
    }

    static boolean permitted(CommandSender sender, Method handler) {
        CommandPermission permission = handler.getAnnotation(CommandPermission.class);
        return permission == null || sender.hasPermission(permission.value());
    }

    /** For example: /ember give <player> <itemId> [amount]. */
    static String usage(String label, Method handler) {
        StringBuilder usage = new StringBuilder("/" + label);
        if (!subcommand(handler).isEmpty()) usage.append(' ').append(subcommand(handler).split("\\|")[0]);
        Parameter[] parameters = handler.getParameters();
        for (int i = 1; i < parameters.length; i++) {
            if (parameters[i].getType() == CommandHelp.class) continue;
            usage.append(parameters[i].isAnnotationPresent(Default.class)
                    ? " [" + parameters[i].getName() + "]" : " <" + parameters[i].getName() + ">");
        }
        return usage.toString();
    }

    void execute(CommandSender sender, String label, String[] args) {
        Method handler = find(args.length == 0 ? "" : args[0]);
        int next = args.length == 0 ? 0 : 1;
        if (handler == null) {
            handler = find("help");
            next = args.length;
        }
        if (!permitted(sender, handler)) {
            sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.");
            return;
        }
        Parameter[] parameters = handler.getParameters();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            if (type == CommandHelp.class) {
                values[i] = new CommandHelp(this, sender, label);
            } else if (i == 0) {
                if (!type.isInstance(sender)) {
                    sender.sendMessage(ChatColor.RED + "This command can only be run by a player.");
                    return;
                }
                values[i] = sender;
            } else {
                String value = next < args.length ? args[next++]
                        : parameters[i].isAnnotationPresent(Default.class) ? parameters[i].getAnnotation(Default.class).value() : null;
                if (value == null) {
                    sender.sendMessage(ChatColor.RED + "Usage: " + usage(label, handler));
                    return;
                }
                try {
                    // This stub converts only int parameters and passes every other parameter the
                    // argument text as typed. ACF resolves many parameter types, such as players
                    // and other number types, through its command contexts.
                    values[i] = type == int.class ? (Object) Integer.parseInt(value) : value;
                } catch (NumberFormatException exception) {
                    sender.sendMessage(ChatColor.RED + "Please specify a whole number: " + value);
                    return;
                }
            }
        }
        try {
            handler.invoke(this, values);
        } catch (InvocationTargetException | IllegalAccessException exception) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while running this command.");
            (exception.getCause() == null ? exception : exception.getCause()).printStackTrace();
        }
    }

    /** Subcommand names for the first argument, then the handler's @CommandCompletion entries. */
    List<String> tabComplete(CommandSender sender, String[] args) {
        Stream<String> options;
        if (args.length == 1) {
            options = handlers().stream().filter(handler -> permitted(sender, handler))
                    .flatMap(handler -> Stream.of(subcommand(handler).split("\\|"))).filter(name -> !name.isEmpty());
        } else {
            Method handler = find(args[0]);
            CommandCompletion completion = handler == null || !permitted(sender, handler) ? null
                    : handler.getAnnotation(CommandCompletion.class);
            String[] entries = completion == null ? new String[0] : completion.value().split(" ");
            options = args.length - 2 < entries.length ? completions.complete(entries[args.length - 2], sender) : Stream.empty();
        }
        String typed = args[args.length - 1].toLowerCase();
        return options.filter(option -> option.toLowerCase().startsWith(typed)).collect(Collectors.toList());
    }
}
