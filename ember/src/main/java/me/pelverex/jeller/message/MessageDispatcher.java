/*
 * Factory that creates MessageBuilders whose prefix is the name from plugin.getPlugin().getName(),
 * read again on every create call. Each input form, legacy text, a ComponentBuilder or ready
 * components, has a shorthand that shows the prefix by default and an overload taking the flag.
 */
package me.pelverex.jeller.message;

import me.pelverex.jeller.JellerPlugin;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

public class MessageDispatcher {

    private final JellerPlugin plugin;

    public MessageDispatcher(JellerPlugin plugin) {
        this.plugin = plugin;
    }

    public MessageBuilder create(String message) {
        return this.create(message, true);
    }

    public MessageBuilder create(String message, boolean showPrefix) {
        // The string form passes through the constructor that translates '&' colour codes.
        return new MessageBuilder(this.plugin.getPlugin().getName(), showPrefix, message);
    }

    public MessageBuilder create(ComponentBuilder message) {
        return this.create(message, true);
    }

    public MessageBuilder create(ComponentBuilder message, boolean showPrefix) {
        // The component builder is turned into components once, here, so later changes to it do
        // not affect the message.
        return new MessageBuilder(this.plugin.getPlugin().getName(), showPrefix, message);
    }

    public MessageBuilder create(BaseComponent[] message) {
        return this.create(message, true);
    }

    public MessageBuilder create(BaseComponent[] message, boolean showPrefix) {
        return new MessageBuilder(this.plugin.getPlugin().getName(), showPrefix, message);
    }

}
