/*
 * Holds the machines registered by addons and looks them up by id or by item. registerMachines
 * uses ClassGraph to scan a package for EmberMachine subclasses and instantiates each one through
 * a constructor that takes only an EmberAddon. Classes that fail are logged and skipped, and an
 * IllegalArgumentException from the constructor is reported as a disabled item. Id lookups ignore
 * case and throw when nothing matches.
 */
package me.pelverex.ember.machine;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.addon.EmberAddon;

import org.bukkit.inventory.ItemStack;

public class MachineRegister {

    private final EmberPlugin ember;
    private final List<EmberMachine> machines;

    public MachineRegister(EmberPlugin ember) {
        this.ember = ember;

        this.machines = new ArrayList<>();
    }

    public boolean isMachineItem(ItemStack itemStack) {
        // Stacks without meta or lore are rejected at once, so only items with lore are checked
        // against every machine.
        if (!itemStack.hasItemMeta() || !itemStack.getItemMeta().hasLore())
            return false;

        return machines.stream().anyMatch(machine -> machine.getBlock().validate(itemStack));
    }

    public Stream<EmberMachine> getMachines() {
        return machines.stream();
    }

    /**
     * Ids compare case-insensitively, so "Addon:Furnace" finds "addon:furnace"; an unknown id
     * throws instead of returning null.
     */
    public EmberMachine getMachine(String id) {
        return getMachines().filter(machine -> machine.getId().equalsIgnoreCase(id))
                .findAny().orElseThrow(() -> new IllegalArgumentException(String.format("No machine registered with id '%s'!", id)));
    }
    
    public void registerMachine(EmberAddon addon, Class<? extends EmberMachine> clazz) {
        try {
            // Each subclass needs a constructor taking exactly an EmberAddon; without one,
            // NoSuchMethodException is logged below and the class is skipped.
            final EmberMachine machine = clazz.getDeclaredConstructor(EmberAddon.class)
                    .newInstance(addon);
            
            machines.add(machine);
        } catch (InvocationTargetException exception) {
            // The constructor's own exception arrives wrapped, so its cause tells a disabled item
            // apart from other failures.
            if (exception.getCause() instanceof IllegalArgumentException) {
                ember.getLogger().warning(String.format("Skipped registration of machine '%s' as machine's item is disabled!",
                        clazz.getSimpleName()));
            } else {
                ember.getLogger().warning(String.format("Unable to register machine '%s'!",
                        clazz.getSimpleName()));
                exception.printStackTrace();
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException exception) {
            ember.getLogger().warning(String.format("Unable to register machine '%s'!",
                    clazz.getSimpleName()));
            exception.printStackTrace();
        }
    }

    public void registerMachines(EmberAddon addon, String packageName) {
        // Every subclass found in the scanned package is loaded; an abstract one fails with
        // InstantiationException, which is logged and skipped.
        try (ScanResult scanResult = new ClassGraph().whitelistPackages(packageName).enableAllInfo().scan()) {
            scanResult.getSubclasses(EmberMachine.class.getName())
                    .loadClasses()
                    .forEach(clazz -> registerMachine(addon, clazz.asSubclass(EmberMachine.class)));
        }
    }

}
