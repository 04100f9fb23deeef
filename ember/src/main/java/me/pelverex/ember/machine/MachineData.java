/*
 * Persists one machine's state as a JSON file in the plugin's data folder, named after a SHA-256
 * hash of the world name and block coordinates, so the file's existence marks a block as a
 * machine. get loads an existing record, create writes a new one with the machine's default data,
 * and each set rewrites the whole file at once. The machine id lives in its own field and is put
 * into the map under "id" only while saving, then removed again after loading.
 */
package me.pelverex.ember.machine;

import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.util.file.JsonFile;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class MachineData {

    private final Plugin plugin;
    private final String filename;
    private String machine;
    private final Map<String, Object> data;

    private static File getFile(Plugin plugin, Location location) {
        // For example, a block in world "world" at 10, 64, -5 gives "world:10:64:-5"; the block
        // coordinates make every location inside one block map to the same file.
        final String locString = String.format("%s:%d:%d:%d", location.getWorld().getName(),
                location.getBlockX(), location.getBlockY(), location.getBlockZ());

        final String filename = String.format("machines%ssimple%s%s.json", File.separator,
                File.separator, Hashing.sha256().hashString(locString, StandardCharsets.UTF_8).toString());
        
        return new File(plugin.getDataFolder(), filename);
    }

    public static MachineData get(Plugin plugin, Location location) {
        return new MachineData(plugin, location);
    }

    public static MachineData create(Plugin plugin, Location location, EmberMachine machine) {
        return new MachineData(plugin, location, machine);
    }

    public static boolean isMachine(Plugin plugin, Location location) {
        final File file = getFile(plugin, location);

        return file.exists() && file.isFile();
    }

    public static boolean moveMachine(Plugin plugin, Location oldLocation, Location newLocation) {
        if (isMachine(plugin, oldLocation)) {
            final File oldFile = getFile(plugin, oldLocation);
            final File newFile = getFile(plugin, newLocation);

            try {
                Files.move(oldFile.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException exception) {
                return false;
            }
        }

        return false;
    }

    private MachineData(Plugin plugin, Location location) {
        this.plugin = plugin;
        // This is the same path that getFile builds, hash and ".json" included, but relative to
        // the data folder, which is the form used by JsonFile and delete.
        this.filename = String.format("machines%ssimple%s%s", File.separator,
                File.separator, getFile(plugin, location).getName());

        this.data = new HashMap<>();
        load();
    }

    private MachineData(Plugin plugin, Location location, EmberMachine machine) {
        this.plugin = plugin;
        this.filename = String.format("machines%ssimple%s%s", File.separator,
                File.separator, getFile(plugin, location).getName());

        this.data = new HashMap<>();

        // The id must be set before save so that it is written under "id".
        this.machine = machine.getId();
        this.data.putAll(machine.getDefaultData());

        save();
    }

    public String getMachine() {
        return machine;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public Object get(final String key, boolean reload) {
        if (reload) {
            this.load();
        }
        return this.data.get(key);
    }

    public void setAll(final Map<String, Object> data) {
        this.data.clear();
        this.data.putAll(data);
        this.save();
    }

    public String getString(String key) {
        // A missing key gives the text "null", so the numeric getters below throw
        // NumberFormatException and getBoolean returns false.
        return String.valueOf(get(key));
    }

    public double getDouble(String key) {
        return Double.parseDouble(getString(key));
    }

    public int getInt(String key) {
        // Parsing as a float and then truncating accepts decimal text: "3.0" and "3.9" both give
        // 3.
        return (int) Float.parseFloat(getString(key));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public BigInteger getBigInt(String key) {
        return new BigInteger(getString(key));
    }

    public void set(String key, Object value) {
        // "id" is reserved because save writes the machine id under that key and would overwrite
        // this value.
        if (key.equalsIgnoreCase("id"))
            throw new IllegalArgumentException("'id' is a reserved machine data key!");
        
        data.put(key, value);

        save();
    }

    public boolean delete() {
        // The in-memory map is cleared even when deleting the file fails.
        data.clear();

        try {
            Files.delete(new File(plugin.getDataFolder(), filename).toPath());
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public boolean save() {
        // The machine id is stored in the file under the reserved "id" key
        data.put("id", machine);

        try {
            JsonFile.save(plugin, filename, data);
            // The two-argument remove deletes the entry only while it still holds the machine id.
            data.remove("id", machine);

            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void load() {
        data.clear();
        data.putAll(JsonFile.load(plugin, filename));

        // A file with no "id" entry leaves the machine set to the text "null", which no registered
        // id is likely to match.
        machine = String.valueOf(data.get("id"));

        data.remove("id");
    }

}
