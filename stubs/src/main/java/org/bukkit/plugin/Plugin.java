// Stand-in for the Bukkit API's Plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    File getDataFolder();

    Server getServer();

    boolean isEnabled();

    void saveResource(String resourcePath, boolean replace);
}
