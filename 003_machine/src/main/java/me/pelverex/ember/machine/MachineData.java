/*
 * Persists per-block machine state as a JSON file under the plugin data folder, keyed by a SHA-256
 * hash of the block's world and coordinates. Static helpers test for and move these files without
 * loading them. get loads an existing record, while create writes a fresh one from the machine's
 * default data. Every mutation rewrites the whole file at once. The machine id travels in the file
 * under the reserved key "id" but is kept out of the in-memory map, living in the machine field
 * instead.
 */
package me.pelverex.ember.machine;

import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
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
    private final Map<String, Object> data;
    /**
     * Not final because load replaces it with the value read from the file.
     */
    private String machine;

    public static MachineData get(final Plugin plugin, final Location location) {
        return new MachineData(plugin, location);
    }

    public static MachineData create(final Plugin plugin, final Location location, final EmberMachine machine) {
        return new MachineData(plugin, location, machine);
    }

    public static boolean isMachine(final Plugin plugin, final Location location) {
        // For world "world" at block 10, 64, -5 the hashed text is "world:10:64:-5", so block
        // coordinates rather than the exact position pick the file at machines/simple/<hex>.json.
        String locString = String.format("%s:%d:%d:%d", location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        String filename = String.format("machines%ssimple%s%s.json", File.separator, File.separator, Hashing.sha256().hashString(locString, StandardCharsets.UTF_8).toString());
        File file = new File(plugin.getDataFolder(), filename);
        return file.exists() && file.isFile();
    }

    /**
     * Returns false when the old location has no file or the move throws; an existing file at the
     * new location is replaced.
     */
    public static boolean moveMachine(final Plugin plugin, final Location oldLocation, final Location newLocation) {
        if (isMachine(plugin, oldLocation)) {
            String oldLocationString = String.format("%s:%d:%d:%d", oldLocation.getWorld().getName(), oldLocation.getBlockX(), oldLocation.getBlockY(), oldLocation.getBlockZ());
            String oldFilename = String.format("machines%ssimple%s%s.json", File.separator, File.separator, Hashing.sha256().hashString(oldLocationString, StandardCharsets.UTF_8).toString());
            String newLocationString = String.format("%s:%d:%d:%d", newLocation.getWorld().getName(), newLocation.getBlockX(), newLocation.getBlockY(), newLocation.getBlockZ());
            String newFilename = String.format("machines%ssimple%s%s.json", File.separator, File.separator, Hashing.sha256().hashString(newLocationString, StandardCharsets.UTF_8).toString());
            try {
                Files.move(new File(plugin.getDataFolder(), oldFilename).toPath(), new File(plugin.getDataFolder(), newFilename).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException exception) {
                return false;
            }
        }

        return false;
    }

    private MachineData(final Plugin plugin, final Location location) {
        this.plugin = plugin;
        String locString = String.format("%s:%d:%d:%d", location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        this.filename = String.format("machines%ssimple%s%s.json", File.separator, File.separator, Hashing.sha256().hashString(locString, StandardCharsets.UTF_8).toString());
        this.data = new HashMap<>();

        // Loads at once, so the object reflects the file as it stands when it is created.
        this.load();
    }

    private MachineData(final Plugin plugin, final Location location, final EmberMachine machine) {
        this.plugin = plugin;
        String locString = String.format("%s:%d:%d:%d", location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        this.filename = String.format("machines%ssimple%s%s.json", File.separator, File.separator, Hashing.sha256().hashString(locString, StandardCharsets.UTF_8).toString());
        this.data = new HashMap<>();
        this.machine = machine.getId();
        // setAll also saves, so creating a record writes its file right away.
        this.setAll(machine.getDefaultData());
    }

    public String getMachine() {
        return machine;
    }

    public Object get(final String key) {
        return this.get(key, false);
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

    public void set(final String key, final Object value) {
        // Case-insensitive, so "ID" cannot shadow the id that save writes.
        if (key.equalsIgnoreCase("id")) {
            throw new IllegalArgumentException("'id' is a reserved machine data key!");
        }
        this.data.put(key, value);
        this.save();
    }

    public boolean delete() {
        this.data.clear();

        try {
            // Returns false and prints the trace when deletion fails, including when no file
            // exists; the in-memory map is already empty either way.
            Files.delete(new File(this.plugin.getDataFolder(), this.filename).toPath());
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public boolean save() {
        // Added only for the write and removed afterwards, keeping the map free of the reserved
        // key.
        this.data.put("id", this.machine);

        try {
            JsonFile.save(this.plugin, this.filename, this.data);
            // The two-argument remove drops the entry only while it still maps to the current
            // machine id.
            this.data.remove("id", this.machine);
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void load() {
        this.data.clear();
        this.data.putAll(JsonFile.load(this.plugin, this.filename));
        // String.valueOf turns a missing id into the text "null".
        this.machine = String.valueOf(this.data.get("id"));
        this.data.remove("id");
    }
}
