/*
 * Keeps per-player boolean preferences in one YAML file per player UUID under player-prefs, with
 * one cached instance per UUID. The first get(Player) creates the instance, which writes each
 * Preference's default into the file unless a value is already stored. set writes and saves
 * immediately. get(Preference) reads the stored value, falling back to the enum default. The
 * Preference enum also carries a display name and lore lines for a GUI.
 */
package me.pelverex.ember.util.file;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerPrefs {

    private final ConfigFile file;

    /**
     * The map is static and keyed by UUID, so each player's instance lives as long as the class;
     * nothing here removes entries.
     */
    private static Map<UUID, PlayerPrefs> playerPrefs = new HashMap<>();

    public static PlayerPrefs get(Player player) {
        if (!playerPrefs.containsKey(player.getUniqueId())) {
            playerPrefs.put(player.getUniqueId(), new PlayerPrefs(player));
        }

        return playerPrefs.get(player.getUniqueId());
    }

    private PlayerPrefs(Player player) {
        // Prepare file instance
        file = new ConfigFile("player-prefs", player.getUniqueId().toString());

        // Prepare default preferences - does not overwrite existing values
        Arrays.stream(Preference.values()).forEach(preference -> setDefault(preference.getKey(), preference.getDefault()));
    }

    private void setDefault(String key, boolean value) {
        // An existing value is rewritten with itself, so only missing keys receive the default,
        // and every call saves the file again.
        file.getConfiguration().set(key, file.getConfiguration().contains(key) ? file.getConfiguration().get(key) : value);
        file.saveConfiguration();
    }

    public void set(Preference preference, boolean value) {
        file.getConfiguration().set(preference.getKey(), value);
        file.saveConfiguration();
    }

    public boolean get(Preference preference) {
        return file.getConfiguration().getBoolean(preference.getKey(), preference.getDefault());
    }

    public enum Preference {
        FANCY_EXPLOSIVE_TOOLS("FancyExplosiveTools", true, "Fancy Explosive Tools", Arrays.asList("&8Whether explosion particles", "&8and sounds should be played", "&8when you use an explosive tool."));

        private String key;
        private String guiName;
        private boolean defaultValue;
        private List<String> guiLore;

        /**
         * Arguments run key, default, GUI name, then lore, matching the constant declared above.
         */
        Preference(String key, boolean defaultValue, String guiName, List<String> guiLore) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.guiName = guiName;
            this.guiLore = guiLore;
        }

        public String getKey() {
            return this.key;
        }

        public boolean getDefault() {
            return this.defaultValue;
        }

        public String getGUIName() {
            return this.guiName;
        }

        public List<String> getGUILore() {
            return this.guiLore;
        }
    }

}
