package me.pelverex.jeller;

import me.pelverex.jeller.menu.MenuListener;
import me.pelverex.jeller.message.MessageDispatcher;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Jeller's services for one plugin: its messages, its update check and resource copying. Creating
 * it registers the menu listener, without which no click reaches a menu.
 */
public class JellerPlugin {

    private final JavaPlugin plugin;
    private final MessageDispatcher messages;
    private final UpdateChecker updateChecker;

    public JellerPlugin(final JavaPlugin plugin) {
        this.plugin = plugin;
        this.messages = new MessageDispatcher(this);
        this.updateChecker = new UpdateChecker(plugin);

        plugin.getServer().getPluginManager().registerEvents(new MenuListener(), plugin);
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    /**
     * Copies a file bundled in the plugin's jar into its data folder.
     */
    public void saveResource(final String path, final boolean replace) {
        this.plugin.saveResource(path, replace);
    }

    public MessageDispatcher messages() {
        return this.messages;
    }

    public UpdateChecker updateChecker() {
        return this.updateChecker;
    }

}
