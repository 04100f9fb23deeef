package me.pelverex.jeller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update service for the latest version of a resource. The address is the system
 * property jeller.update-url, a format with %d for the resource id.
 */
public class UpdateChecker {

    private static final String DEFAULT_URL = "https://api.spigotmc.org/legacy/update.php?resource=%d";

    private final JavaPlugin plugin;

    public UpdateChecker(final JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Compares the latest version text with the plugin's own version. A check that fails is logged
     * and counts as latest.
     */
    public boolean isLatest(final int resourceId) {
        final String address = String.format(System.getProperty("jeller.update-url", DEFAULT_URL), resourceId);

        try {
            final URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                return String.valueOf(reader.readLine()).trim().equals(this.plugin.getDescription().getVersion());
            }
        } catch (IOException exception) {
            this.plugin.getLogger().warning(String.format("Unable to check for updates at %s: %s", address, exception));
            return true;
        }
    }

}
