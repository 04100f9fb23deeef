// Stand-in for the Bukkit API's NamespacedKey: a namespace and a key.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        // Key characters are not checked, where Bukkit rejects invalid ones.
        this(plugin.getName().toLowerCase(), key.toLowerCase());
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
