/*
 * Wraps one YAML file in the data folder of the plugin registered as "Ember", and on construction
 * copies the bundled resource of the same path if the file is missing. The configuration is loaded
 * lazily on the first getConfiguration call and can be reloaded at any time. Keys missing on disk
 * fall back to the bundled resource as defaults. saveConfiguration writes only after something has
 * loaded the configuration, so a file that was never read is left alone.
 */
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
    private JavaPlugin plugin;

    public ConfigFile(String name) {
        this.plugin = (JavaPlugin)Bukkit.getPluginManager().getPlugin("Ember");
        this.fileName = String.format("%s.yml", name);
        this.file = new File(plugin.getDataFolder(), fileName);
        saveDefaultConfiguration();
    }

    public ConfigFile(String directory, String name) {
        this.plugin = (JavaPlugin)Bukkit.getPluginManager().getPlugin("Ember");
        // The same string is used for the resource lookup and the disk path. For example,
        // ("player-prefs", "abc") gives player-prefs/abc.yml, with a slash on every system.
        this.fileName = String.format("%s/%s.yml", directory, name);
        this.file = new File(plugin.getDataFolder(), fileName);
        saveDefaultConfiguration();
    }

    public void reloadConfiguration() {
        configuration = YamlConfiguration.loadConfiguration(this.file);

        // This is null when the plugin JAR has no such resource, and then no defaults are
        // attached.
        InputStream defaultValueFile = plugin.getResource(fileName);
        if (defaultValueFile != null) {
            Reader defaultValueStream = new InputStreamReader(defaultValueFile);
            YamlConfiguration defaultConfiguration = YamlConfiguration.loadConfiguration(defaultValueStream);
            configuration.setDefaults(defaultConfiguration);
        }
    }

    public FileConfiguration getConfiguration() {
        if (configuration == null) {
            reloadConfiguration();
        }
        return this.configuration;
    }

    public void saveConfiguration() {
        if (configuration == null) {
            return;
        }

        try {
            getConfiguration().save(this.file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void saveDefaultConfiguration() {
        if (!this.file.exists()) {
            try {
                // Without replace, an existing file is never overwritten. A missing bundled
                // resource throws IllegalArgumentException, which is ignored, so the file stays
                // absent until first saved.
                this.plugin.saveResource(fileName, false);
            } catch (IllegalArgumentException ex) {
                // Unable to save resource
            }
        }
    }

}
