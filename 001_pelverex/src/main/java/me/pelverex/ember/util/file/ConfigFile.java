package me.pelverex.ember.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigFile {

    private String fileName;
    private FileConfiguration configuration;
    private File file;

    /**
     * Construct only after the plugin named Ember is loaded. Otherwise getPlugin gives null and
     * the constructors fail at getDataFolder.
     */
    private JavaPlugin plugin = (JavaPlugin) Bukkit.getPluginManager().getPlugin("Ember");

    public ConfigFile(final String name) {
        fileName = String.format("%s.yml", name);
        file = new File(plugin.getDataFolder(), fileName);

        // Copies the bundled default only when the file is missing, so an existing file is never
        // overwritten.
        saveDefaultConfiguration();
    }

    public ConfigFile(final String directory, final String name) {
        // Uses the platform separator, for example "player-prefs/abc.yml". The same relative path
        // is used to find the bundled resource.
        fileName = String.format("%s%s%s.yml", directory, File.separator, name);
        file = new File(plugin.getDataFolder(), fileName);

        saveDefaultConfiguration();
    }

    /**
     * Reload the configuration.
     */
    public void reloadConfiguration() {
        configuration = YamlConfiguration.loadConfiguration(file);

        InputStream defaultValueFile = plugin.getResource(fileName);
        if (defaultValueFile != null) {
            Reader defaultValueStream = new InputStreamReader(defaultValueFile);
            YamlConfiguration defaultConfiguration = YamlConfiguration.loadConfiguration(defaultValueStream);
            // Keys absent from the file fall back to the bundled copy's values when read.
            configuration.setDefaults(defaultConfiguration);
        }
    }

    /**
     * Gets the configuration, reloading it if it is null.
     *
     * @return The {@link FileConfiguration}
     */
    public FileConfiguration getConfiguration() {
        if (configuration == null) {
            reloadConfiguration();
        }

        return configuration;
    }

    /**
     * Saves the configuration.
     */
    public void saveConfiguration() {
        if (configuration == null) {
            // Nothing has been loaded, so there is nothing to write.
            return;
        }

        try {
            getConfiguration().save(file);
        } catch (IOException e) {
            // Write failures are only printed; callers are not told.
            e.printStackTrace();
        }
    }

    /**
     * Saves the default configuration.
     */
    public void saveDefaultConfiguration() {
        if (!file.exists()) {
            try {
                plugin.saveResource(fileName, false);
            } catch (IllegalArgumentException ignored) {
                // No bundled default resource for this file.
            }
        }
    }

}
