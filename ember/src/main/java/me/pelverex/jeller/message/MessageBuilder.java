/*
 * Holds a prefix, a flag for showing it, and the message text as chat components. getMessage
 * assembles prefix, separator and text anew on each call, and actionBar or text wraps the builder
 * into a Message that gathers recipients and then sends. Constructors are protected, so outside
 * the package and subclasses instances come from the dispatcher.
 */
package me.pelverex.jeller.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageBuilder {

    private final String prefix;
    private final boolean showPrefix;
    private final BaseComponent[] messageText;

    /**
     * Legacy '&' colour codes are translated before the text is split into components.
     */
    protected MessageBuilder(String prefix, boolean showPrefix, String messageText) {
        this(prefix, showPrefix, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', messageText)));
    }

    protected MessageBuilder(String prefix, boolean showPrefix, ComponentBuilder messageText) {
        this(prefix, showPrefix, messageText.create());
    }

    protected MessageBuilder(String prefix, boolean showPrefix, BaseComponent[] messageText) {
        this.prefix = prefix;
        this.showPrefix = showPrefix;

        this.messageText = messageText;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public final BaseComponent[] getMessageText() {
        return this.messageText;
    }

    public BaseComponent[] getMessage() {
        ComponentBuilder builder = new ComponentBuilder("");

        // The trailing empty append with reset stops the message text inheriting the gray
        // separator colour.
        if (this.showPrefix) {
            builder.append(this.prefix).color(ChatColor.AQUA)
                    .append(" \u00bb ").color(ChatColor.GRAY)
                    .append("").reset();
        }

        return builder.append(this.messageText).create();
    }

    public ActionBarMessage actionBar() {
        return new ActionBarMessage(this);
    }

    public TextMessage text() {
        return new TextMessage(this);
    }

    public static class ActionBarMessage implements Message {

        private final List<Player> recipients = new ArrayList<>();

        private final MessageBuilder message;

        ActionBarMessage(MessageBuilder message) {
            this.message = message;
        }

        /**
         * Recipients accumulate across calls; a player added twice receives the message twice.
         */
        public ActionBarMessage to(Player... recipients) {
            this.recipients.addAll(Arrays.asList(recipients));

            return this;
        }

        public ActionBarMessage to(Predicate<Player> playerPredicate) {
            // The predicate is applied to the players online at this call, not at send time.
            this.recipients.addAll(Bukkit.getOnlinePlayers().stream().filter(playerPredicate).collect(Collectors.toList()));

            return this;
        }

        @Override
        public void send() {
            // The full message, prefix included, is rebuilt for each recipient and shown in the
            // action bar rather than chat.
            this.recipients.forEach((recipient) -> recipient.spigot().sendMessage(ChatMessageType.ACTION_BAR, this.message.getMessage()));
        }

    }

    public static class TextMessage implements Message {

        private final List<CommandSender> recipients = new ArrayList<>();

        private final MessageBuilder message;

        TextMessage(MessageBuilder message) {
            this.message = message;
        }

        public TextMessage to(CommandSender... recipients) {
            this.recipients.addAll(Arrays.asList(recipients));

            return this;
        }

        @Override
        public void send() {
            // Any CommandSender is accepted, so the console can be a recipient as well as players.
            this.recipients.forEach((recipient) -> recipient.spigot().sendMessage(this.message.getMessage()));
        }

    }

}
