package me.pelverex.ember.item;

import io.github.classgraph.ClassGraph;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.Ember;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.RecipeManager;
import me.pelverex.ember.ore.EmberOre;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.ToolListener;
import me.pelverex.ember.util.file.JsonFile;

/**
 * Holds every enabled item, tool and ore in one list; tools and ores are found by filtering it by
 * type.
 */
public class ItemRegister {

    private final Ember ember;
    private final List<EmberItem> items;

    public ItemRegister(Ember ember) {
        this.ember = ember;
        this.items = new ArrayList<>();
    }

    public Stream<EmberItem> getItems() {
        return items.stream();
    }

    public Stream<EmberTool> getTools() {
        return items.stream().filter(item -> item instanceof EmberTool).map(item -> (EmberTool) item);
    }

    public Stream<EmberOre> getOres() {
        return items.stream().filter(item -> item instanceof EmberOre).map(item -> (EmberOre) item);
    }

    public EmberItem getItem(String id) throws IllegalArgumentException {
        // Id lookups ignore case; an unknown id throws rather than returning null.
        return getItems().filter(item -> item.getId().equalsIgnoreCase(id)).findAny().orElseThrow(() -> new IllegalArgumentException(String.format("No item registered with id '%s'!", id)));
    }

    public EmberTool getTool(String id) throws IllegalArgumentException {
        return getTools().filter(item -> item.getId().equalsIgnoreCase(id)).findAny().orElseThrow(() -> new IllegalArgumentException(String.format("No tool registered with id '%s'!", id)));
    }

    public EmberOre getOre(String id) throws IllegalArgumentException {
        return getOres().filter(item -> item.getId().equalsIgnoreCase(id)).findAny().orElseThrow(() -> new IllegalArgumentException(String.format("No ore registered with id '%s'!", id)));
    }

    /**
     * Each item class needs a constructor taking just the addon; a class without one is logged and
     * skipped.
     */
    public void registerItem(EmberAddon addon, Class<? extends EmberItem> clazz) {
        EmberItem item;
        try {
            item = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register item '%s'!", clazz.getSimpleName()));
            return;
        }

        // Unseen ids are written to items.json as enabled, so the file lists every item and can be
        // edited to turn one off.
        if (!JsonFile.load(ember, "items.json").containsKey(item.getId())) {
            try {
                JsonFile.update(ember, "items.json", item.getId(), true);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        // The file is read again so a value that was already there, true or false, decides
        // registration.
        if ((boolean) JsonFile.load(ember, "items.json").getOrDefault(item.getId(), true)) {
            items.add(item);
        } else
            ember.getLogger().warning(String.format("Skipped registration of item '%s' as it is disabled!", clazz.getSimpleName()));
    }

    public void registerItems(EmberAddon addon, String packageName) {
        new ClassGraph().whitelistPackages(packageName).enableAllInfo().scan()
                .getSubclasses(EmberItem.class.getName())
                .loadClasses()
                .forEach(clazz -> registerItem(addon, clazz.asSubclass(EmberItem.class)));
    }

    /**
     * Same steps as registerItem, and an enabled tool also gets its own event listener.
     */
    public void registerTool(EmberAddon addon, Class<? extends EmberTool> clazz) {
        EmberTool tool;
        try {
            tool = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register tool '%s'!", clazz.getSimpleName()));
            return;
        }

        if (!JsonFile.load(ember, "items.json").containsKey(tool.getId())) {
            try {
                JsonFile.update(ember, "items.json", tool.getId(), true);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        if ((boolean) JsonFile.load(ember, "items.json").getOrDefault(tool.getId(), true)) {
            items.add(tool);
            ember.getServer().getPluginManager().registerEvents(new ToolListener(ember, tool), ember);
        } else
            ember.getLogger().warning(String.format("Skipped registration of tool '%s' as it is disabled!", clazz.getSimpleName()));
    }

    public void registerTools(EmberAddon addon, String packageName) {
        new ClassGraph().whitelistPackages(packageName).enableAllInfo().scan()
                .getSubclasses(EmberTool.class.getName())
                .loadClasses()
                .forEach(clazz -> registerTool(addon, clazz.asSubclass(EmberTool.class)));
    }

    /**
     * Unlike items and tools, ore ids are not added to items.json, so a missing ore counts as
     * enabled.
     */
    public void registerOre(EmberAddon addon, Class<? extends EmberOre> clazz) {
        EmberOre ore;
        try {
            ore = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register ore '%s'!", clazz.getSimpleName()));
            return;
        }

        if ((boolean) JsonFile.load(ember, "items.json").getOrDefault(ore.getId(), true)) {
            items.add(ore);
        } else
            ember.getLogger().warning(String.format("Skipped registration of ore '%s' as it is disabled!", clazz.getSimpleName()));
    }

    public void registerOres(EmberAddon addon, String packageName) {
        new ClassGraph().whitelistPackages(packageName).enableAllInfo().scan()
                .getSubclasses(EmberOre.class.getName())
                .loadClasses()
                .forEach(clazz -> registerOre(addon, clazz.asSubclass(EmberOre.class)));
    }

    /**
     * Recipe failures are caught one item at a time, so a single bad recipe does not stop the
     * others from registering.
     */
    public void registerItemRecipes() {
        for (EmberItem item : items) {
            if (item instanceof Craftable) {
                try {
                    RecipeManager.getInstance().register(((Craftable) item).getRecipe(ember));
                    // Skips the warning below once the register call succeeds.
                    continue;
                } catch (Throwable exception) {
                }
                ember.getLogger().warning(String.format("Unable to register item recipe for '%s'!", item.getId()));
            }
        }
    }

    public void registerToolRecipes() {
        // Tools are also in the main item list, so running both recipe passes registers a
        // craftable tool twice.
        for (EmberTool tool : getItems().filter(item -> item instanceof EmberTool).map(item -> (EmberTool) item).collect(Collectors.toList())) {
            if (tool instanceof Craftable) {
                try {
                    RecipeManager.getInstance().register(((Craftable) tool).getRecipe(ember));
                    continue;
                } catch (Throwable exception) {
                }
                ember.getLogger().warning(String.format("Unable to register item recipe for '%s'!", tool.getId()));
            }
        }
    }

}
