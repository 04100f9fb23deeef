/*
 * A guide category: its id, display name, description lines and icon. GuideCategoryRegister
 * rewrites the id by reflection into the namespaced "addon:id" form when it registers the
 * category, so the field is private and not final.
 */
package me.pelverex.ember.guide;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;

public class GuideCategory {

    private String id;
    private final String name;
    private final List<String> description;
    private final Material material;

    public GuideCategory(String id, String name, List<String> description, Material material) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.material = material;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Stream<String> getDescription() {
        return description.stream();
    }

    public Material getMaterial() {
        return material;
    }

}
