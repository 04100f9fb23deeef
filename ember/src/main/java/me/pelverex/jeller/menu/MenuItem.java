package me.pelverex.jeller.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * An item shown in a menu, with one action per click type.
 */
public class MenuItem {

    private final ItemStack itemStack;
    private final Map<ClickType, Consumer<Player>> actions;

    public MenuItem(final ItemStack itemStack) {
        this.itemStack = itemStack;
        this.actions = new HashMap<>();
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public void setAction(final ClickType clickType, final Consumer<Player> action) {
        this.actions.put(clickType, action);
    }

    /**
     * Runs the action for the click type; a click type without one does nothing.
     */
    public void execute(final ClickType clickType, final Player player) {
        if (this.actions.containsKey(clickType)) {
            this.actions.get(clickType).accept(player);
        }
    }

}
