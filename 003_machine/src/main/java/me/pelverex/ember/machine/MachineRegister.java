/*
 * Collects the machines of addons and looks them up by id or by item. Registration builds each
 * machine reflectively from its EmberAddon constructor, attaches a MachineListener bound to it,
 * and only then adds it to the list that lookups search. Package scanning feeds every EmberMachine
 * subclass it finds through the same path.
 */
package me.pelverex.ember.machine;

import io.github.classgraph.ClassGraph;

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

    public MachineRegister(final EmberPlugin ember) {
        this.ember = ember;
        this.machines = new ArrayList<>();
    }

    public boolean isMachineItem(final ItemStack itemStack) {
        // Items without lore are rejected before any machine's validate runs.
        if (itemStack.hasItemMeta() && (itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore())) {
            return this.machines.stream().anyMatch(machine -> machine.getBlock().validate(itemStack));
        } else {
            return false;
        }
    }

    public Stream<EmberMachine> getMachines() {
        return this.machines.stream();
    }

    public EmberMachine getMachine(final String id) {
        // Ids compare case-insensitively; an unknown id throws instead of returning null.
        return this.getMachines()
                .filter(machine -> machine.getId().equalsIgnoreCase(id))
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("No machine registered with id '%s'!", id)));
    }

    public void registerMachine(final EmberAddon addon, final Class<? extends EmberMachine> clazz) {
        try {
            // Subclasses need a constructor taking exactly one EmberAddon; without it,
            // NoSuchMethodException lands in the last catch.
            EmberMachine machine = clazz.getDeclaredConstructor(EmberAddon.class).newInstance(addon);
            this.ember.getServer().getPluginManager().registerEvents(new MachineListener(this.ember, machine), this.ember);
            this.machines.add(machine);
        } catch (InvocationTargetException exception) {

            // An IllegalArgumentException thrown inside the constructor is read as the machine's
            // item being disabled, and only logs a skip with no stack trace.
            if (exception.getCause() instanceof IllegalArgumentException) {
                this.ember.getLogger().warning(String.format("Skipped registration of machine '%s' as machine's item is disabled!", clazz.getSimpleName()));
            } else {
                this.ember.getLogger().warning(String.format("Unable to register machine '%s'!", clazz.getSimpleName()));
                exception.printStackTrace();
            }

        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException exception) {
            this.ember.getLogger().warning(String.format("Unable to register machine '%s'!", clazz.getSimpleName()));
            exception.printStackTrace();
        }
    }

    public void registerMachines(final EmberAddon addon, final String packageName) {
        // Each subclass found under the package is registered on its own, so a failure caught in
        // registerMachine does not stop the rest.
        new ClassGraph()
                .whitelistPackages(packageName)
                .enableAllInfo()
                .scan()
                .getSubclasses(EmberMachine.class.getName())
                .loadClasses()
                .forEach(clazz -> this.registerMachine(addon, clazz.asSubclass(EmberMachine.class)));
    }
}
