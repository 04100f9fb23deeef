package me.pelverex.ember.util.file;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class JsonFile {

    public static Map<String, Object> load(final Plugin plugin, final String filename) {
        try {
            // Gson reads numbers from a JSON object as Double when the target is a plain Map.
            return (Map<String, Object>) new Gson().fromJson(
                    new BufferedReader(
                            new FileReader(
                                    new File(plugin.getDataFolder(), filename)
                            )
                    ),
                    Map.class
            );
        } catch (FileNotFoundException e) {
            // A missing file is filled from the bundled resource, or created empty if there is
            // none. Loading is then retried.
            try {
                plugin.saveResource(filename, false);
            } catch (IllegalArgumentException ignored) {
                try {
                    new File(plugin.getDataFolder(), filename).getParentFile().mkdirs();
                    new File(plugin.getDataFolder(), filename).createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return load(plugin, filename);
        }
    }

    public static void save(final Plugin plugin, final String filename, final Map data) throws IOException {
        final File file = new File(plugin.getDataFolder(), filename);
        file.getParentFile().mkdirs();

        if (!file.exists()) {
            file.createNewFile();
        }

        // FileWriter truncates the file, so the whole map is written in place of the old contents.
        final Writer writer = new FileWriter(file);
        new Gson().toJson(data, writer);
        writer.close();
    }

    public static void update(final Plugin plugin, final String filename, final String key, final Object value) throws IOException {
        // Every update reads and rewrites the whole file.
        final Map<String, Object> data = load(plugin, filename);
        data.put(key, value);
        save(plugin, filename, data);
    }

}
