// Stand-in for the Bukkit API's CommandSender: who runs a command and reads its answers.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();

    default Spigot spigot() {
        return new Spigot(this);
    }

    class Spigot {

        private final CommandSender sender;

        public Spigot(CommandSender sender) {
            this.sender = sender;
        }

        public void sendMessage(BaseComponent... components) {
            sender.sendMessage(TextComponent.toLegacyText(components));
        }
    }
}
