/*
 * Builds the in-game guide as paged menus: a top page lists the registered categories, each
 * category opens a page of the items assigned to it, and craftable items open their recipe view on
 * left click. A single shared instance is used, and setup must run before categories are
 * registered or pages are shown, because it creates the category list and supplies the Ember
 * instance used for the item registry and language files. Categories are unique by
 * case-insensitive id, with the first registered kept.
 */
package me.pelverex.ember.guide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.Ember;
import me.pelverex.ember.inventory.RecipeInventory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.util.ItemBuilder;
import me.pelverex.ember.util.file.LangFile;
import me.pelverex.ember.util.file.PlayerPrefs;
import me.pelverex.ember.util.messaging.ColoredMessage;
import me.pelverex.jeller.builder.MenuItemBuilder;
import me.pelverex.jeller.menu.PagedMenu;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;

public final class GuideManager {

    private static GuideManager instance;

    private Ember ember;
    private List<GuideCategory> categories;

    private GuideManager() {

    }

    public static GuideManager getInstance() {
        if (GuideManager.instance == null)
            GuideManager.instance = new GuideManager();

        return GuideManager.instance;
    }

    /**
     * Each call creates a new list, so calling setup again drops every category registered before
     * it.
     */
    public void setup(final Ember ember) {
        this.ember = ember;
        this.categories = new ArrayList<>();
    }

    /**
     * Each id is checked against the list as it grows, so within one call "Tools" followed by
     * "tools" keeps only the first.
     */
    public void registerCategories(final GuideCategory... categories) {
        Stream.of(categories).forEach(category -> {
            if (this.categories.stream().anyMatch(existing -> existing.getId().equalsIgnoreCase(category.getId())))
                return;

            this.categories.add(category);
        });
    }

    public void showCategoriesPage(final Player player) {
        PagedMenu menu = new PagedMenu("&8Ember", 5);

        // Each category's menu index is its position in the list, so categories appear in
        // registration order, and the menu is rebuilt on every call.
        for (int i = 0; i < this.categories.size(); i++) {
            final GuideCategory category = this.categories.get(i);

            menu.addItem(i, new MenuItemBuilder(new ItemBuilder(category.getMaterial())
                    .named(new ColoredMessage(category.getName()).toString())
                    .withLore(category.getDescription().map(line -> new ColoredMessage(line).toString()).collect(Collectors.toList()))
                    .withItemFlags(Arrays.asList(ItemFlag.values()))
                    .build()
            ).on(ClickType.LEFT, clickingPlayer -> GuideManager.getInstance().showCategoryPage(clickingPlayer, category)).build());
        }

        menu.open(player);
    }

    public void showCategoryPage(final Player player, final GuideCategory category) {
        PagedMenu menu = new PagedMenu("&8Ember - &r" + category.getName(), 5);

        // Items match a category by object identity (==), so a different GuideCategory object with
        // the same id does not list them.
        final List<EmberItem> items = this.ember.getItemRegister().getItems()
                .filter(candidate -> (candidate instanceof GuideVisible && ((GuideVisible)candidate).getCategory() == category))
                .collect(Collectors.toList());

        for (int i = 0; i < items.size(); i++) {
            final EmberItem item = items.get(i);
            List<String> desc = new ArrayList<>();
            desc.add(new ColoredMessage("&3Ember Item").toString());
            // The second lore line shows the item's guide name with its colors stripped, so it is
            // drawn in dark gray only.
            desc.add(new ColoredMessage(String.format("&8%s", ChatColor.stripColor(new ColoredMessage(item.getGuideName()).toString()))).toString());
            desc.add("");
            // Description lines come from the language file for the viewing player's preferred
            // language, each line prefixed with white.
            for (final String descLine : LangFile.get(ember, PlayerPrefs.get(player).getLanguage()).getItemDescription(item)) {
                desc.add(new ColoredMessage("&f" + descLine).toString());
            }
            MenuItemBuilder itemBuilder = new MenuItemBuilder(new ItemBuilder(item.getMaterial())
                    .named(new ColoredMessage(item.getGuideName()).toString())
                    .withLore(desc)
                    .build()
            );

            // Items that are not Craftable are added with no click action.
            if (item instanceof Craftable) {
                itemBuilder.on(ClickType.LEFT, clickingPlayer -> RecipeInventory.get(this.ember, (Craftable)item).show(clickingPlayer));
            }

            menu.addItem(i, itemBuilder.build());
        }

        // The back button is placed with addItemRaw at slot 47, unlike the items above, which are
        // added by list index; left click returns to the categories page.
        menu.addItemRaw(47, new MenuItemBuilder(new ItemBuilder(Material.BARRIER)
                .named("&c&lGo Back", true)
                .withLore(Arrays.asList("&bLeft Click:", "&3Go back one page!"), true)
                .build()
        ).on(ClickType.LEFT, sender -> GuideManager.getInstance().showCategoriesPage(sender)).build());

        menu.open(player);
    }
}
