/*
 * Stores guide categories and rewrites each category's own id, in place, to a namespaced
 * "addon:id" form. Guide uses that form to match categories with annotated items. Lookups ignore
 * case, and registering an id that already exists is silently ignored.
 */
package me.pelverex.ember.guide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import me.pelverex.ember.addon.EmberAddon;

public final class GuideCategoryRegister {

    private List<GuideCategory> categories = new ArrayList<>();

    public void registerCategories(EmberAddon addon, GuideCategory... categories) {
        Stream.of(categories).forEach(category -> {
            // Both parts are lowercased. For example, addon "Ember" with category id "Shovels"
            // becomes "ember:shovels".
            String id = String.format("%s:%s", addon.getDescription().getName().toLowerCase(),
                    category.getId().toLowerCase());

            // A duplicate id is skipped entirely, so its object keeps its original, unprefixed id.
            if (this.categories.stream()
                    .noneMatch(existing -> existing.getId().equalsIgnoreCase(id))) {
                try {
                    // The private id field is set by reflection, which changes the caller's
                    // category object. If that fails, the trace is printed and the category is not
                    // added.
                    Field idField = GuideCategory.class.getDeclaredField("id");
                    idField.setAccessible(true);
                    idField.set(category, id);

                    this.categories.add(category);
                } catch (NoSuchFieldException|IllegalAccessException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public Stream<GuideCategory> getCategories() {
        return this.categories.stream();
    }

    public GuideCategory getCategory(EmberAddon addon, String id) {
        // No lowercasing is needed here because the comparison below ignores case. The exception
        // message shows only the short id.
        String fullId = String.format("%s:%s", addon.getDescription().getName(), id);

        return this.categories.stream()
                .filter(category -> category.getId().equalsIgnoreCase(fullId))
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("No category registered with id '%s'!", id)));
    }
}
