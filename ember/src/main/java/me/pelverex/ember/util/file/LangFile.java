package me.pelverex.ember.util.file;

import java.io.File;
import java.util.Map;

import me.pelverex.ember.Ember;
import me.pelverex.ember.item.EmberItem;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.WordUtils;

public class LangFile {

    private final Ember plugin;
    private final Lang lang;

    public static LangFile get(final Ember plugin, final Lang lang) {
        return new LangFile(plugin, lang);
    }

    private LangFile(final Ember plugin, final Lang lang) {
        this.plugin = plugin;
        // The replace flag is true, so each new LangFile overwrites the copy in the data folder
        // with the bundled one.
        this.plugin.saveResource(lang.getFilename(), true);

        this.lang = lang;
    }

    /**
     * Gets the description for an item from a language file.
     *
     * @param item The {@link EmberItem} to get the description for.
     * @return The description for an item as an array of lines.
     */
    public String[] getItemDescription(final EmberItem item) {
        // Reads the file from disk on every call.
        final Map<String, Object> langFile = JsonFile.load(plugin, lang.getFilename());
        // Wraps at 32 characters and splits on the separator that wrap inserts. An id absent from
        // item-desc gives the text "null".
        return WordUtils
                .wrap(String.valueOf(((Map<String, String>) langFile.get("item-desc"))
                        .get(item.getId())), 32)
                .split(SystemUtils.LINE_SEPARATOR);
    }

    public enum Lang {

        ENGLISH("en"),
        DUTCH("nl"),
        SPANISH("es");

        String filename;

        Lang(final String filename) {
            this.filename = filename;
        }

        public String getFilename() {
            // ENGLISH gives "lang/en.json" on systems that use "/".
            return String.format("lang%s%s.json", File.separator, filename);
        }

    }

}
