/*
 * Builds a MenuItem for one ItemStack from click handlers collected per ClickType. Since actions
 * live in a map, calling on() twice with the same click type keeps only the later action.
 */
package me.pelverex.jeller.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import me.pelverex.jeller.menu.MenuItem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MenuItemBuilder {

    private final ItemStack itemStack;

    private final Map<ClickType, Consumer<Player>> actions;

    public MenuItemBuilder(final ItemStack itemStack) {
        this.itemStack = itemStack;
        actions = new HashMap<>();
    }

    public MenuItemBuilder on(final ClickType clickType, final Consumer<Player> action) {
        actions.put(clickType, action);
        return this;
    }

    /**
     * Each call creates a new MenuItem around the same ItemStack and copies every stored action
     * into it, in HashMap iteration order.
     */
    public MenuItem build() {
        final MenuItem item = new MenuItem(itemStack);

        for (final Map.Entry<ClickType, Consumer<Player>> entry : actions.entrySet()) {
            item.setAction(entry.getKey(), entry.getValue());
        }

        return item;
    }

}
