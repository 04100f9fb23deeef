/*
 * Holds an addon's metadata read from a parsed YAML map: the constructor checks that name, version
 * and mainClass keys exist, stores those three as strings, and keeps author, description and
 * website as optional values that callers receive as Optionals.
 */
package me.pelverex.ember.addon;

import java.util.Map;
import java.util.Optional;

public class AddonDescription {

    private final String name;
    private final String version;
    private final String mainClass;
    private final String author;
    private final String description;
    private final String website;

    AddonDescription(final Map<String, Object> yaml) {
        // Only key presence is checked here, so a missing required key throws
        // IllegalArgumentException before any field is assigned.
        if (!yaml.containsKey("name") || !yaml.containsKey("version") || !yaml.containsKey("mainClass"))
            throw new IllegalArgumentException("Addon's file is missing required fields (name, version, mainClass)!");

        this.name = String.valueOf(yaml.get("name"));
        this.version = String.valueOf(yaml.get("version"));
        this.mainClass = String.valueOf(yaml.get("mainClass"));
        // A missing or null-valued optional key stays null, while other values become their string
        // form, so a number 2 becomes "2".
        this.author = yaml.get("author") == null ? null : String.valueOf(yaml.get("author"));
        this.description = yaml.get("description") == null ? null : String.valueOf(yaml.get("description"));
        this.website = yaml.get("website") == null ? null : String.valueOf(yaml.get("website"));
    }

    public String getName() { return this.name; }
    public String getVersion() { return this.version; }
    public String getMainClass() { return this.mainClass; }
    public Optional<String> getAuthor() { return Optional.ofNullable(this.author); }
    public Optional<String> getDescription() { return Optional.ofNullable(this.description); }
    public Optional<String> getWebsite() { return Optional.ofNullable(this.website); }

}
