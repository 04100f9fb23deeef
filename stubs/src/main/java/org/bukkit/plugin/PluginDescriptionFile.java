// Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    /**
     * Nothing is checked here, whereas Bukkit's description rejects a plugin.yml without name,
     * version or main.
     */
    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    private String value(String key) {
        return yaml.get(key) == null ? null : String.valueOf(yaml.get(key));
    }

    public String getName() { return value("name"); }

    public String getVersion() { return value("version"); }

    public String getMain() { return value("main"); }

    public String getDescription() { return value("description"); }

    public String getWebsite() { return value("website"); }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yaml.get("author") != null) authors.add(value("author"));
        if (yaml.get("authors") instanceof List) authors.addAll((List<String>) yaml.get("authors"));
        return authors;
    }
}
