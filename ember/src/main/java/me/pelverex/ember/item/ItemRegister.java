/*
 * Holds the list of loaded EmberItem instances and fills it by scanning addon packages for
 * subclasses. Each one is built through a constructor that takes only the EmberAddon, and ids
 * listed in disabled.txt in the data folder are left out. The list drives lookups by id or kind,
 * recognition of ItemStacks through each item's validate, and recipe registration with
 * RecipeManager. The register methods must therefore run before the recipe methods and before any
 * lookups. Each tool also gets a ToolListener registered with the server when it is added.
 */
package me.pelverex.ember.item;

import io.github.classgraph.ClassGraph;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.crafting.RecipeManager;
import me.pelverex.ember.ore.EmberOre;
import me.pelverex.ember.tool.EmberTool;
import me.pelverex.ember.tool.ToolListener;

import org.bukkit.inventory.ItemStack;

public class ItemRegister {

    private final EmberPlugin ember;
    private final List<EmberItem> items;
    /**
     * Holds full namespaced ids, one per line of disabled.txt; they are matched with exact case,
     * unlike the lookups below.
     */
    private final List<String> disabledIds;

    public ItemRegister(EmberPlugin ember) {
        this.ember = ember;
        items = new ArrayList<>();

        disabledIds = new ArrayList<>();
        // If the file is missing or unreadable, this only logs a warning, and no ids are disabled.
        try {
            disabledIds.addAll(Files.readAllLines(new File(ember.getDataFolder(), "disabled.txt").toPath()));
        } catch (IOException exception) {
            ember.getLogger().warning("Unable to load disabled IDs file!");
            exception.printStackTrace();
        }
    }

    /**
     * The stack must not be null; stacks without metadata or lore are rejected before any
     * registered item's validate is called.
     */
    public boolean isItem(ItemStack itemStack) {
        return itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore()
                && items.stream().anyMatch(item -> item.validate(itemStack));
    }

    /**
     * Each call returns a new stream over the live list, so items registered later show up in
     * later calls.
     */
    public Stream<EmberItem> getItems() {
        return items.stream();
    }
    public Stream<EmberTool> getTools() {
        return items.stream().filter(item -> item instanceof EmberTool).map(item -> (EmberTool) item);
    }
    public Stream<EmberOre> getOres() {
        return items.stream().filter(item -> item instanceof EmberOre).map(item -> (EmberOre) item);
    }

    /**
     * Ids are compared ignoring case; if two items share an id, findAny may return either one.
     */
    public EmberItem getItem(String id) throws IllegalArgumentException {
        return getItems().filter(item -> item.getId().equalsIgnoreCase(id)).findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("No item registered with id '%s'!", id)));
    }
    public EmberTool getTool(String id) throws IllegalArgumentException {
        return getTools().filter(item -> item.getId().equalsIgnoreCase(id)).findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("No tool registered with id '%s'!", id)));
    }
    public EmberOre getOre(String id) throws IllegalArgumentException {
        return getOres().filter(item -> item.getId().equalsIgnoreCase(id)).findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("No ore registered with id '%s'!", id)));
    }

    /**
     * The class must declare a constructor taking only an EmberAddon; if it is missing, not
     * accessible or throws, the failure is logged by class name and the class is skipped.
     */
    public void registerItem(EmberAddon addon, Class<? extends EmberItem> clazz) {
        EmberItem item;

        try {
            item = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException
                | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register item '%s'!", clazz.getSimpleName()));
            return;
        }

        // The id checked here is the namespaced one built by the item's constructor, so
        // disabled.txt entries need the addon prefix.
        if (!disabledIds.contains(item.getId()))
            items.add(item);
        else
            ember.getLogger().warning(String.format("Skipped registration of item '%s' as it is disabled!", clazz.getSimpleName()));
    }

    /**
     * Uses ClassGraph to find subclasses of EmberItem inside the package and passes each loaded
     * class to registerItem; abstract ones fail with InstantiationException and are only logged.
     */
    public void registerItems(EmberAddon addon, String packageName) {
        new ClassGraph()
                .whitelistPackages(packageName)
                .enableAllInfo()
                .scan().getSubclasses(EmberItem.class.getName())
                .loadClasses()
                .forEach(clazz -> registerItem(addon, clazz.asSubclass(EmberItem.class)));
    }

    public void registerTool(EmberAddon addon, Class<? extends EmberTool> clazz) {
        EmberTool tool;

        try {
            tool = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException
                | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register tool '%s'!", clazz.getSimpleName()));
            return;
        }

        if (!disabledIds.contains(tool.getId())) {
            items.add(tool);
            // Each enabled tool gets its own listener registered under this plugin, so disabled
            // tools never receive events.
            ember.getServer().getPluginManager().registerEvents(new ToolListener(ember, tool), ember);
        } else
            ember.getLogger().warning(String.format("Skipped registration of tool '%s' as it is disabled!", clazz.getSimpleName()));
    }

    public void registerTools(EmberAddon addon, String packageName) {
        new ClassGraph()
                .whitelistPackages(packageName)
                .enableAllInfo()
                .scan().getSubclasses(EmberTool.class.getName())
                .loadClasses()
                .forEach(clazz -> registerTool(addon, clazz.asSubclass(EmberTool.class)));
    }

    public void registerOre(EmberAddon addon, Class<? extends EmberOre> clazz) {
        EmberOre ore;

        try {
            ore = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException
                | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register ore '%s'!", clazz.getSimpleName()));
            return;
        }

        if (!disabledIds.contains(ore.getId()))
            items.add(ore);
        else
            ember.getLogger().warning(String.format("Skipped registration of ore '%s' as it is disabled!", clazz.getSimpleName()));
    }

    /**
     * Runs the same scan as registerItems, limited to subclasses of EmberOre.
     */
    public void registerOres(EmberAddon addon, String packageName) {
        new ClassGraph()
                .whitelistPackages(packageName)
                .enableAllInfo()
                .scan().getSubclasses(EmberOre.class.getName())
                .loadClasses()
                .forEach(clazz -> registerOre(addon, clazz.asSubclass(EmberOre.class)));
    }

    /**
     * Walks every registered item, tools and ores included, and registers the recipe of each
     * Craftable one; because Throwable is caught, a recipe that fails to build or register is
     * logged by id and the rest still go through.
     */
    public void registerItemRecipes() {
        for (EmberItem item : items)
            if (item instanceof Craftable)
                try {
                    RecipeManager.getInstance().register(((Craftable) item).getRecipe(ember));
                } catch (Throwable exception) {
                    ember.getLogger().warning(String.format("Unable to register item recipe for '%s'!", item.getId()));
                }
    }

    /**
     * Works like registerItemRecipes but is limited to EmberTool instances, which must also
     * implement Craftable to add a recipe.
     */
    public void registerToolRecipes() {
        for (EmberTool tool : getItems().filter(item -> item instanceof EmberTool).map(item -> (EmberTool) item).collect(Collectors.toList()))
            if (tool instanceof Craftable)
                try {
                    RecipeManager.getInstance().register(((Craftable) tool).getRecipe(ember));
                } catch (Throwable exception) {
                    ember.getLogger().warning(String.format("Unable to register item recipe for '%s'!", tool.getId()));
                }
    }

}
