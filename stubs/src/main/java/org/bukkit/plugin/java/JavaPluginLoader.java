// Stand-in for the server's plug-in loader: reads plugin.yml from a plug-in jar, loads its main
// class in a class loader of its own and gives it the data folder plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    private JavaPluginLoader() {}

    public static JavaPlugin load(Server server, File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        URL yaml = loader.findResource("plugin.yml");
        if (yaml == null) throw new IllegalArgumentException(jar + " has no plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yaml.openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), jar, loader);
        server.getPluginManager().addPlugin(plugin);
        return plugin;
    }
}
