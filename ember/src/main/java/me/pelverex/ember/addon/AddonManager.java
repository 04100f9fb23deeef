/*
 * Finds addon jars in a directory, loads each through its own class loader, builds its description
 * from the addon.yml inside the jar, then uses reflection to put that description and the plugin's
 * shared registers into EmberAddon's private fields. Loaded addons, including any passed to
 * setupCore, collect in one list in the order they were added. enableAddons must run after
 * loading: it calls onEnable in list order and drops any addon that throws. disableAddons then
 * calls onDisable on the addons that remain.
 */
package me.pelverex.ember.addon;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.pelverex.ember.EmberPlugin;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class AddonManager {

    private final EmberPlugin ember;
    /**
     * Holds addons in the order they were added. enableAddons removes any addon that failed, so
     * after enabling the list holds only addons whose onEnable returned normally.
     */
    private final List<EmberAddon> addons;

    public AddonManager(EmberPlugin ember) {
        this.ember = ember;
        this.addons = new ArrayList<>();
    }

    /**
     * Builds the description from the plugin's own description, with no addon.yml. mainClass is
     * left empty because the instance is passed in and no class is loaded by name.
     */
    public void setupCore(EmberAddon addon) {
        Map<String, Object> coreDescription = new HashMap<>();
        coreDescription.put("name", ember.getDescription().getName());
        coreDescription.put("version", ember.getDescription().getVersion());
        coreDescription.put("mainClass", "");
        // Authors are joined with a comma and a space, so authors A and B become "A, B".
        coreDescription.put("author", String.join(", ", ember.getDescription().getAuthors()));
        coreDescription.put("website", ember.getDescription().getWebsite());
        coreDescription.put("description", ember.getDescription().getDescription());

        inject(addon, new AddonDescription(coreDescription), ember);
        addons.add(addon);
    }

    public void loadAddons(File directory) {
        ember.getLogger().info("Attempting to load addons...");

        // Only names ending in .jar, in any letter case, are taken. listFiles returns null if
        // directory is not a readable directory, and then both the loop and the finished message
        // are skipped.
        File[] addonFiles = directory.listFiles((file) -> file.getName().toLowerCase().endsWith(".jar"));

        if (addonFiles != null) {
            for (File addonFile : addonFiles) {
                try {
                    // Each jar gets its own loader whose parent is this plugin's loader, so addon
                    // classes can resolve Ember's classes and the server's classes.
                    URLClassLoader addonLoader = new URLClassLoader(
                            new URL[]{addonFile.toURI().toURL()}, getClass().getClassLoader());

                    // An IllegalArgumentException thrown while building the description or the
                    // instance is caught below and logged with only its own message. A jar without
                    // a readable addon.yml gives a YAMLException, logged as unable to load.
                    AddonDescription addonDescription = new AddonDescription(
                            new Yaml().load(addonLoader.getResourceAsStream("addon.yml")));

                    // The main class must extend EmberAddon and have a no-argument constructor. An
                    // addon that fails here is never added to the list.
                    EmberAddon addon = addonLoader.loadClass(addonDescription.getMainClass())
                            .asSubclass(EmberAddon.class).getDeclaredConstructor().newInstance();

                    // Injecting before adding sets getDescription for the log line below and for
                    // the later enable and disable messages. If injection fails, inject logs the
                    // error and the addon is still added.
                    inject(addon, addonDescription, ember);
                    addons.add(addon);
                    ember.getLogger().info(String.format("Loaded addon %s v%s!", addon.getDescription().getName(),
                            addon.getDescription().getVersion()));
                } catch (MalformedURLException | YAMLException exception) {
                    ember.getLogger().severe(String.format("Unable to load addon '%s'!",
                            addonFile.getName()));
                } catch (ClassNotFoundException exception) {
                    ember.getLogger().severe(String.format("Unable to find main class for addon '%s'!",
                            addonFile.getName()));
                } catch (NoSuchMethodException exception) {
                    ember.getLogger().severe(String.format("Unable to find constructor in main class for addon '%s'!",
                            addonFile.getName()));
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException exception) {
                    ember.getLogger().severe(String.format("Unable to instantiate main class for addon '%s'!",
                            addonFile.getName()));
                } catch (IllegalArgumentException exception) {
                    ember.getLogger().severe(exception.getMessage());
                }
            }

            ember.getLogger().info("Finished loading addons!");
        }
    }

    /**
     * Sets EmberAddon's four private fields by reflection, because that class has only final
     * getters and no setters. The field names must match EmberAddon's declarations exactly, or a
     * NoSuchFieldException is raised. Fields set before a failure keep their values, and the rest
     * stay null.
     */
    private void inject(EmberAddon addon, AddonDescription description, EmberPlugin ember) {
        try {
            Field descriptionField = EmberAddon.class.getDeclaredField("description");
            descriptionField.setAccessible(true);
            descriptionField.set(addon, description);
            descriptionField.setAccessible(false);

            Field itemRegisterField = EmberAddon.class.getDeclaredField("itemRegister");
            itemRegisterField.setAccessible(true);
            itemRegisterField.set(addon, ember.getItemRegister());
            itemRegisterField.setAccessible(false);

            Field machineRegisterField = EmberAddon.class.getDeclaredField("machineRegister");
            machineRegisterField.setAccessible(true);
            machineRegisterField.set(addon, ember.getMachineRegister());
            machineRegisterField.setAccessible(false);

            Field guideRegisterField = EmberAddon.class.getDeclaredField("guideCategoryRegister");
            guideRegisterField.setAccessible(true);
            guideRegisterField.set(addon, ember.getGuideCategoryRegister());
            guideRegisterField.setAccessible(false);

        } catch (NoSuchFieldException | IllegalAccessException exception) {
            ember.getLogger().severe(String.format("Unable to inject description and item register into addon '%s'!",
                    description.getName()));
        }
    }

    public void enableAddons() {
        ember.getLogger().info("Attempting to enable addons...");

        // An explicit iterator lets a failing addon be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<EmberAddon> iterator = addons.listIterator();

        while (iterator.hasNext()) {
            EmberAddon addon = iterator.next();

            try {
                addon.onEnable();
                ember.getLogger().info(String.format("Enabled addon %s v%s!", addon.getDescription().getName(),
                        addon.getDescription().getVersion()));
            } catch (Throwable exception) {
                ember.getLogger().severe(String.format("Encountered an error enabling addon %s v%s!",
                        addon.getDescription().getName(), addon.getDescription().getVersion()));
                exception.printStackTrace();
                // Removed addons are never disabled, because disableAddons walks only this list.
                iterator.remove();
            }
        }

        ember.getLogger().info("Finished enabling addons!");
    }

    public void disableAddons() {
        ember.getLogger().info("Attempting to disable addons...");

        // Unlike enabling, nothing is caught here, so an exception from one onDisable stops the
        // addons after it from being disabled.
        addons.forEach(addon -> {
            addon.onDisable();
            ember.getLogger().info(String.format("Disabled addon %s v%s!", addon.getDescription().getName(),
                    addon.getDescription().getVersion()));
        });

        ember.getLogger().info("Finished disabling addons!");
    }

}
