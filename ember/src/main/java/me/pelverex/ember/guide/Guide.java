/*
 * Builds the in-game guide as a main menu of registered categories. Each category leads to a menu
 * of items whose GuideItem annotation points to it. build must run before either open method,
 * since open uses the fields it fills. The two menu levels link to each other only through click
 * handlers, which read the fields when clicked. Left-clicking a craftable item opens its recipe
 * view.
 */
package me.pelverex.ember.guide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.inventory.RecipeInventory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.util.ItemBuilder;
import me.pelverex.ember.util.messaging.ColoredMessage;
import me.pelverex.jeller.builder.MenuItemBuilder;
import me.pelverex.jeller.menu.PagedMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;

@SuppressWarnings("Duplicates")
public class Guide {

    private final EmberPlugin ember;

    private PagedMenu mainMenu;
    /**
     * This is filled by buildCategoryMenus, one menu per registered category. open(player,
     * category) finds no menu for a category registered after build.
     */
    private Map<GuideCategory, PagedMenu> categoryMenus;

    public Guide(EmberPlugin ember) {
        this.ember = ember;
        this.categoryMenus = new HashMap<>();
    }

    public void open(Player player) {
        this.mainMenu.open(player);
    }

    public void open(Player player, GuideCategory category) {
        this.categoryMenus.get(category).open(player);
    }

    /**
     * Category and item lists are snapshotted here. Categories or items registered later won't
     * appear until build runs again.
     */
    public void build() {
        buildCategoryMenus();
        buildMainMenu();
    }

    private void buildCategoryMenus() {
        this.ember.getGuideCategoryRegister().getCategories().forEach(category -> {
            PagedMenu menu = new PagedMenu("&8Ember - &r" + category.getName());

            // This keeps only annotated items whose addon name plus annotation value equals the
            // category id, ignoring case. For example, addon "Ember" with @GuideItem("shovels")
            // gives "Ember:shovels", which matches the registered "ember:shovels".
            List<EmberItem> items = this.ember.getItemRegister().getItems()
                    .filter(item -> item.getClass().isAnnotationPresent(GuideItem.class))
                    .filter(item -> String.format("%s:%s", item.getAddon().getDescription().getName(),
                            item.getClass().getAnnotation(GuideItem.class).value()).equalsIgnoreCase(category.getId()))
                    .collect(Collectors.toList());

            for (int i = 0; i < items.size(); i++) {
                EmberItem item = items.get(i);
                List<String> desc = new ArrayList<>();

                desc.add(new ColoredMessage("&3Ember Item").toString());

                MenuItemBuilder itemBuilder = new MenuItemBuilder(new ItemBuilder(item.getMaterial())
                        .named(new ColoredMessage(item.getGuideName()).toString())
                        .withLore(desc)
                        .build());

                // Only Craftable items get a click action. Other items are shown without one.
                if (item instanceof Craftable)
                    itemBuilder.on(ClickType.LEFT, player -> RecipeInventory.get(this.ember, (Craftable<?>)item).show(player));

                menu.addItem(i, itemBuilder.build());
            }

            // This is the back button. It returns to the main menu through the field at click
            // time.
            menu.addItemRaw(47, new MenuItemBuilder(new ItemBuilder(Material.BARRIER)
                    .named("&c&lGo Back", true)
                    .withLore(Arrays.asList("&bLeft Click:", "&3Go back one page!"), true)
                    .build())
                    .on(ClickType.LEFT, player -> this.mainMenu.open(player))
                    .build());

            this.categoryMenus.put(category, menu);
        });
    }

    private void buildMainMenu() {
        this.mainMenu = new PagedMenu("&8Ember");

        List<GuideCategory> categoryList = this.ember.getGuideCategoryRegister().getCategories().collect(Collectors.toList());

        for (int i = 0; i < categoryList.size(); i++) {
            GuideCategory category = categoryList.get(i);

            // Categories are placed in register order. Every ItemFlag is applied, hiding all
            // flag-controlled tooltip sections.
            this.mainMenu.addItem(i, new MenuItemBuilder(new ItemBuilder(category.getMaterial())
                    .named(new ColoredMessage(category.getName()).toString())
                    .withLore(category.getDescription().map(line -> new ColoredMessage(line).toString()).collect(Collectors.toList()))
                    .withItemFlags(Arrays.asList(ItemFlag.values()))
                    .build())
                    .on(ClickType.LEFT, player -> this.categoryMenus.get(category).open(player))
                    .build());
        }
    }

}
