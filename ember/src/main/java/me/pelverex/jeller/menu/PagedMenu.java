/*
 * Builds a chest menu whose content slots come from a paged map, plus a bottom row with previous
 * and next arrows, a page sign and filler panes. Each open builds a fresh inventory for the
 * requested page and records that page per player in a static map shared by all menus, and clicks
 * read that record to pick the page's item or to step pages. Raw items are placed last at fixed
 * slots on every page and are checked first on click. The close listener clears the record, so
 * click lookups depend on open having run first.
 */
package me.pelverex.jeller.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import me.pelverex.jeller.builder.ItemBuilder;
import me.pelverex.jeller.util.PagedMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class PagedMenu implements InventoryHolder, Menu {

    private final String name;
    private final PagedMap<MenuItem> contents;
    /**
     * Fixed-slot items keyed by absolute inventory slot, independent of the page shown.
     */
    private final Map<Integer, MenuItem> rawContents;

    /**
     * Shared by all menus: the page each player has open, kept until the menu is closed.
     */
    protected static Map<UUID, Integer> playerPages = new HashMap<>();

    public PagedMenu(String name) {
        this(name, 5);
    }

    public PagedMenu(String name, int pageSize) {
        // One row is always reserved for navigation, so at most five content rows fit a six-row
        // chest.
        if (pageSize < 1 || pageSize > 5) {
            throw new IllegalArgumentException("Page size must be between 1 and 5 rows!");
        }

        this.name = name;

        // Content capacity per page is rows times 9, so the default of 5 rows gives a map sized
        // 45.
        this.contents = new PagedMap<>(pageSize * 9);
        this.rawContents = new HashMap<>();
    }

    public void addItem(int slot, MenuItem item) {
        this.contents.put(slot, item);
    }

    public void addItemRaw(int slot, MenuItem item) {
        // The allowed range covers every slot of the built inventory, navigation row included.
        if (slot < 0 || slot > this.contents.getPageSize() + 8) {
            throw new IllegalArgumentException("Slot must be between 0 and the size of the inventory!");
        }

        this.rawContents.put(slot, item);
    }

    @Override
    public Inventory getInventory() {
        return this.getInventory(0);
    }

    public Inventory getInventory(int page) {
        // The inventory is one row larger than the page content; the extra row starts at slot
        // getPageSize(), and '&' colour codes in the title are translated.
        Inventory inventory = Bukkit.createInventory(this, this.contents.getPageSize() + 9, ChatColor.translateAlternateColorCodes('&', this.name));

        for (Map.Entry<Integer, MenuItem> menuItem : this.contents.getPage(page).entrySet()) {
            inventory.setItem(menuItem.getKey(), menuItem.getValue().getItemStack());
        }

        // The extra bottom row holds the navigation arrows, the page indicator and filler panes
        inventory.setItem(this.contents.getPageSize() + 4, new ItemBuilder(Material.SIGN).named(String.format("&8Current Page: &6&l%d", page + 1)).build());

        // On the first page the previous arrow becomes a filler pane; clicking that pane still
        // steps back, and max(0, 0 - 1) reopens page 0.
        if (page == 0) {
            inventory.setItem(this.contents.getPageSize(), new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).named("&8").build());
        } else {
            inventory.setItem(this.contents.getPageSize(), new ItemBuilder(Material.ARROW)
                    .named("&6&lPrevious Page")
                    .lore("&8Shift-left click to go back", "&8to the first page!")
                    .build());
        }

        if (page == this.contents.getTotalPages() - 1) {
            inventory.setItem(this.contents.getPageSize() + 8, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).named("&8").build());
        } else {
            inventory.setItem(this.contents.getPageSize() + 8, new ItemBuilder(Material.ARROW)
                    .named("&6&lNext Page")
                    .lore("&8Shift-left click to go", "&8to the last page!")
                    .build());
        }

        // Offsets 0, 4 and 8 are left out because they hold the arrows and the page sign.
        IntStream.of(1, 2, 3, 5, 6, 7)
                .map(i -> i + this.contents.getPageSize())
                .forEach((i) -> inventory.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).named("&8").build()));

        // Placed after the navigation row, so a raw item in one of those slots replaces the arrow,
        // pane or sign there.
        for (Map.Entry<Integer, MenuItem> item : this.rawContents.entrySet()) {
            inventory.setItem(item.getKey(), item.getValue().getItemStack());
        }

        return inventory;
    }

    @Override
    public void onMenuClick(Player whoClicked, int slot, ItemStack clickedItemStack, ClickType clickType) {
        // Clicks on empty slots do nothing, even where a page or raw item is registered.
        if (clickedItemStack == null || clickedItemStack.getType() == Material.AIR) return;

        // Raw items take priority, so a raw item in a navigation slot disables that navigation.
        if (this.rawContents.containsKey(slot)) {
            this.rawContents.get(slot).execute(clickType, whoClicked);
        } else if (slot == this.contents.getPageSize()) {
            if (clickType == ClickType.LEFT) {
                // From page 2 a left click opens page 1 and a shift-left click opens page 0; other
                // click types are ignored.
                this.open(whoClicked, Math.max(0, playerPages.get(whoClicked.getUniqueId()) - 1));
            } else if (clickType == ClickType.SHIFT_LEFT) {
                this.open(whoClicked, 0);
            }
        } else if (slot == this.contents.getPageSize() + 8) {
            if (clickType == ClickType.LEFT) {
                // The upper bound keeps a left click on the last page reopening it, e.g. with 3
                // pages min(2, 2 + 1) gives 2.
                this.open(whoClicked, Math.min(this.contents.getTotalPages() - 1, playerPages.get(whoClicked.getUniqueId()) + 1));
            } else if (clickType == ClickType.SHIFT_LEFT) {
                this.open(whoClicked, this.contents.getTotalPages() - 1);
            }
        } else if (playerPages.containsKey(whoClicked.getUniqueId()) && this.contents.getPage(playerPages.get(whoClicked.getUniqueId())).containsKey(slot)) {
            this.contents.getPage(playerPages.get(whoClicked.getUniqueId())).get(slot).execute(clickType, whoClicked);
        }
    }

    @Override
    public void open(Player player) {
        this.open(player, 0);
    }

    public void open(Player player, int page) {
        player.openInventory(this.getInventory(page));
        player.updateInventory();

        // openInventory closes any menu already open, and the close listener then removes this
        // player's entry, so the page must be stored after opening.
        playerPages.put(player.getUniqueId(), page);
    }

}
