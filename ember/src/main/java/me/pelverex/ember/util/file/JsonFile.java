/*
 * Reads and writes a JSON object as a string-keyed map in a file under the plugin's data folder,
 * using Gson. If load cannot read the file, it copies the bundled resource of the same name when
 * present, otherwise creates an empty file, and then calls itself again. save creates parent
 * folders and overwrites the file. update is a load, put and save of one key.
 */
package me.pelverex.ember.util.file;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class JsonFile {

    public static Map<String, Object> load(Plugin plugin, String filename) {
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(plugin.getDataFolder(), filename)))) {
            // The file is parsed into a raw Map, so JSON numbers come back as Double and nested
            // objects as maps; an empty file makes Gson return null, read as an empty map.
            Map<String, Object> data = new Gson().fromJson(reader, Map.class);
            return data == null ? new HashMap<>() : data;
        } catch (IOException ex) {
            try {
                // Save resource from default JAR, if it exists
                plugin.saveResource(filename, false);
            } catch (IllegalArgumentException ex2) {
                // If not, then create a new file and folder if needed
                try {
                    new File(plugin.getDataFolder(), filename).getParentFile().mkdirs();
                    new File(plugin.getDataFolder(), filename).createNewFile();
                } catch (IOException exx) {
                    exx.printStackTrace();
                }
            }
            // Retry load operation
            return JsonFile.load(plugin, filename);
        }
    }

    public static void save(Plugin plugin, String filename, Map data) throws IOException {
        File file = new File(plugin.getDataFolder(), filename);
        file.getParentFile().mkdirs();

        if (!file.exists()) {
            file.createNewFile();
        }

        // FileWriter truncates the file, so the serialized map fully replaces the previous
        // contents.
        Writer writer = new FileWriter(file);
        new Gson().toJson(data, writer);
        writer.close();
    }

    public static void update(Plugin plugin, String filename, String key, Object value) throws IOException {
        Map<String, Object> data = load(plugin, filename);
        data.put(key, value);
        save(plugin, filename, data);
    }

}
