/*
 * A text whose '&' colour codes are translated into chat colours when it is turned into a string.
 */
package me.pelverex.ember.util.messaging;

import org.bukkit.ChatColor;

public class ColoredMessage {

    private final String message;

    public ColoredMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
