// Stand-in for the Bukkit API's FileConfiguration: top-level keys and values, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    /**
     * Paths are whole keys here, dots included; Bukkit splits them at dots into nested sections.
     */
    public boolean contains(String path) {
        return values.containsKey(path) || (defaults != null && defaults.contains(path));
    }

    public Object get(String path) {
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public void set(String path, Object value) {
        if (value == null) values.remove(path);
        else values.put(path, value);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean ? (Boolean) get(path) : def;
    }

    public String getString(String path, String def) {
        return get(path) == null ? def : String.valueOf(get(path));
    }

    public abstract void save(File file) throws IOException;
}
