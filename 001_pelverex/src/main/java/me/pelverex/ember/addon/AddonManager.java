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

import me.pelverex.ember.CoreAddon;
import me.pelverex.ember.Ember;
import me.pelverex.ember.item.ItemRegister;

import org.yaml.snakeyaml.Yaml;

/**
 * Owns the ordered list of addons; the core addon is always first, followed by jar addons in
 * directory listing order.
 */
public class AddonManager {

    private final Ember ember;
    private final List<EmberAddon> addons;

    /**
     * The core addon gets a description built from the plugin's own metadata; mainClass is empty
     * because it is never loaded by class name.
     */
    public AddonManager(final Ember ember, final CoreAddon addon) {
        this.ember = ember;
        this.addons = new ArrayList<>();

        final Map<String, Object> description = new HashMap<>();
        description.put("name", ember.getDescription().getName());
        description.put("version", ember.getDescription().getVersion());
        description.put("mainClass", "");
        // Multiple authors are flattened into one comma-separated string, e.g. two authors become
        // "A, B".
        description.put("author", String.join(", ", ember.getDescription().getAuthors()));
        description.put("website", ember.getDescription().getWebsite());
        description.put("description", ember.getDescription().getDescription());

        this.inject(addon, new AddonDescription(description), ember.getItemRegister());
        this.addons.add(addon);
    }

    public void loadAddons(final File directory) {
        this.ember.getLogger().info("Attempting to load addons...");

        // Only files ending in .jar, case-insensitively, are considered; listFiles returns null if
        // the path is not a readable directory, and then nothing is loaded or logged as finished.
        final File[] addonFiles = directory.listFiles(file -> file.getName().toLowerCase().endsWith(".jar"));

        if (addonFiles != null) {
            for (File addonFile : addonFiles) {
                try {
                    // The plugin's class loader is the parent so addon classes can resolve
                    // EmberAddon and the rest of the core API.
                    final URLClassLoader addonLoader = new URLClassLoader(new URL[]{addonFile.toURI().toURL()}, this.getClass().getClassLoader());

                    // Each jar must contain addon.yml at its root; its keys are validated by the
                    // AddonDescription constructor.
                    final AddonDescription addonDescription = new AddonDescription(new Yaml().load(addonLoader.getResourceAsStream("addon.yml")));
                    // The main class must extend EmberAddon and have a no-argument constructor;
                    // otherwise a reflective exception is caught below and the jar is skipped.
                    final EmberAddon addon = addonLoader.loadClass(addonDescription.getMainClass()).asSubclass(EmberAddon.class).getDeclaredConstructor().newInstance();

                    // Fields are injected after construction, so an addon constructor sees a null
                    // description and item register.
                    this.inject(addon, addonDescription, this.ember.getItemRegister());
                    this.addons.add(addon);
                    this.ember.getLogger().info(String.format("Loaded addon %s v%s!", addon.getDescription().getName(), addon.getDescription().getVersion()));
                } catch (MalformedURLException exception) {
                    this.ember.getLogger().severe(String.format("Unable to load addon '%s'!", addonFile.getName()));
                } catch (ClassNotFoundException exception) {
                    this.ember.getLogger().severe(String.format("Unable to find main class for addon '%s'!", addonFile.getName()));
                } catch (NoSuchMethodException exception) {
                    this.ember.getLogger().severe(String.format("Unable to find constructor in main class for addon '%s'!", addonFile.getName()));
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException exception) {
                    this.ember.getLogger().severe(String.format("Unable to instantiate main class for addon '%s'!", addonFile.getName()));
                } catch (IllegalArgumentException exception) {
                    this.ember.getLogger().severe(exception.getMessage());
                }
            }

            this.ember.getLogger().info("Finished loading addons!");
        }
    }

    /**
     * Writes the private fields of EmberAddon directly because it exposes no setters; failure is
     * logged and the addon is still added.
     */
    private void inject(final EmberAddon addon, final AddonDescription description, final ItemRegister register) {
        try {
            Field descriptionField = EmberAddon.class.getDeclaredField("description");
            descriptionField.setAccessible(true);
            descriptionField.set(addon, description);
            descriptionField.setAccessible(false);

            Field itemRegisterField = EmberAddon.class.getDeclaredField("itemRegister");
            itemRegisterField.setAccessible(true);
            itemRegisterField.set(addon, register);
            itemRegisterField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            this.ember.getLogger().severe(String.format("Unable to inject description and item register into addon '%s'!", description.getName()));
        }
    }

    public void enableAddons() {
        this.ember.getLogger().info("Attempting to enable addons...");

        // An explicit iterator is used so a failing addon can be removed mid-loop without a
        // ConcurrentModificationException.
        for (Iterator<EmberAddon> iterator = this.addons.listIterator(); iterator.hasNext();) {
            EmberAddon addon = iterator.next();

            try {
                addon.onEnable();
                this.ember.getLogger().info(String.format("Enabled addon %s v%s!", addon.getDescription().getName(), addon.getDescription().getVersion()));
            } catch (Throwable exception) {
                this.ember.getLogger().severe(String.format("Encountered an error enabling addon %s v%s!", addon.getDescription().getName(), addon.getDescription().getVersion()));
                exception.printStackTrace();
                iterator.remove();
            }
        }

        this.ember.getLogger().info("Finished enabling addons!");
    }

    public void disableAddons() {
        this.ember.getLogger().info("Attempting to disable addons...");

        // Unlike enabling, an exception from one onDisable is not caught and stops the rest from
        // being disabled.
        this.addons.forEach(addon -> {
            addon.onDisable();
            this.ember.getLogger().info(String.format("Disabled addon %s v%s!", addon.getDescription().getName(), addon.getDescription().getVersion()));
        });

        this.ember.getLogger().info("Finished disabling addons!");
    }

}
