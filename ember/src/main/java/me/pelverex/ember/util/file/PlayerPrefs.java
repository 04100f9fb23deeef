/*
 * Stores per-player boolean preferences and a language choice in a ConfigFile built from
 * "player-prefs" and the player's UUID, caching one instance per UUID in a static map. get(Player)
 * creates the instance on first request. The constructor fills in each Preference's default only
 * where its key is missing and sets English when no language is stored. Every setter writes the
 * value and saves at once, while the getters fall back to the enum defaults if a key is absent.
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
     * Keyed by UUID, so repeated calls for the same player return the same instance and the same
     * file object.
     */
    private static Map<UUID, PlayerPrefs> playerPrefs = new HashMap<>();

    public static PlayerPrefs get(final Player player) {
        if (!playerPrefs.containsKey(player.getUniqueId())) {
            playerPrefs.put(player.getUniqueId(), new PlayerPrefs(player));
        }

        return playerPrefs.get(player.getUniqueId());
    }

    private PlayerPrefs(final Player player) {
        file = new ConfigFile("player-prefs", player.getUniqueId().toString());

        // setDefault saves after each key, so the file is written once per Preference constant.
        Arrays.stream(Preference.values()).forEach(preference -> setDefault(preference.getKey(), preference.getDefault()));

        // Default to English when no language has been set
        if (!file.getConfiguration().contains("language")) {
            setLanguage(LangFile.Lang.ENGLISH);
        }
    }

    private void setDefault(final String key, final boolean value) {
        // An existing value is written back unchanged, so a stored choice such as false survives,
        // and only missing keys receive the default.
        file.getConfiguration().set(key, (file.getConfiguration().contains(key)) ? file.getConfiguration().get(key) : value);
        file.saveConfiguration();
    }

    public void set(final Preference preference, final boolean value) {
        file.getConfiguration().set(preference.getKey(), value);
        file.saveConfiguration();
    }

    public boolean get(final Preference preference) {
        return file.getConfiguration().getBoolean(preference.getKey(), preference.getDefault());
    }

    public void setLanguage(final LangFile.Lang lang) {
        // The constant name is stored, such as "DUTCH" rather than "nl", so that getLanguage can
        // turn it back with valueOf.
        file.getConfiguration().set("language", lang.name());
        file.saveConfiguration();
    }

    public LangFile.Lang getLanguage() {
        // valueOf throws IllegalArgumentException if the stored string is not the exact name of a
        // Lang constant.
        return LangFile.Lang.valueOf(file.getConfiguration().getString("language", LangFile.Lang.ENGLISH.name()));
    }

    public enum Preference {

        FANCY_EXPLOSIVE_TOOLS("FancyExplosiveTools", true, "Fancy Explosive Tools", Arrays.asList(
                "&8Whether explosion particles",
                "&8and sounds should be played",
                "&8when you use an explosive tool."
        ));

        private String key;
        private String guiName;
        private boolean defaultValue;
        private List<String> guiLore;

        Preference(final String key, final boolean defaultValue, final String guiName, final List<String> guiLore) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.guiName = guiName;
            this.guiLore = guiLore;
        }

        public String getKey() {
            return key;
        }

        public boolean getDefault() {
            return defaultValue;
        }

        public String getGUIName() {
            return guiName;
        }

        public List<String> getGUILore() {
            return guiLore;
        }

    }
}
