/*
 * Checks Jeller's helpers: how PagedMap splits indexes into pages, how Durability uses up a tool,
 * which slots SimpleMenu fills, that a PagedMenu keeps a player's page while other menus are
 * built, and that MessageBuilder shows its prefix only when asked.
 */
package me.pelverex.jeller.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.util.Map;

import me.pelverex.jeller.menu.MenuItem;
import me.pelverex.jeller.menu.PagedMenu;
import me.pelverex.jeller.menu.SimpleMenu;
import me.pelverex.jeller.util.Durability;
import me.pelverex.jeller.util.PagedMap;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class JellerTest {

    @Test
    void pagedMapSplitsIndexesIntoPages() {
        PagedMap<String> map = new PagedMap<>(45);
        // An empty map still counts as one page. Index 44 stays on page 0 and 45 starts page 1.
        // Index 91 is place 1 on page 2, since 91 = 2 × 45 + 1, which makes three pages.
        assertEquals(1, map.getTotalPages());
        map.put(0, "first");
        map.put(44, "last of page 0");
        assertEquals(1, map.getTotalPages());
        map.put(45, "first of page 1");
        map.put(91, "page 2");
        assertEquals(3, map.getTotalPages());
        assertEquals(Map.of(0, "first", 44, "last of page 0"), map.getPage(0));
        assertEquals(Map.of(0, "first of page 1"), map.getPage(1));
        assertEquals(Map.of(1, "page 2"), map.getPage(2));
        assertTrue(map.getPage(3).isEmpty());
    }

    private static int damageOf(ItemStack item) {
        return ((Damageable) item.getItemMeta()).getDamage();
    }

    @Test
    void durabilityUsesUpAToolOnlyPastItsLimit() {
        ItemStack hoe = new ItemStack(Material.DIAMOND_HOE);
        // The hoe's material maximum is 1561. Damage equal to the maximum keeps the hoe and
        // returns false. One more point goes past it, so the amount becomes 0 and the call returns
        // true.
        assertFalse(Durability.damage(hoe, 1561));
        assertEquals(1561, damageOf(hoe));
        assertEquals(1, hoe.getAmount());
        assertTrue(Durability.damage(hoe, 1));
        assertEquals(0, hoe.getAmount());

        ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
        ItemMeta meta = pickaxe.getItemMeta();
        ((Damageable) meta).setDamage(1560);
        pickaxe.setItemMeta(meta);
        // From 1560 with a limit of 1562, adding 2 reaches exactly 1562 and the pickaxe survives;
        // adding 1 more gives 1563 and uses it up.
        assertFalse(Durability.damage(pickaxe, 2, 1562));
        assertTrue(Durability.damage(pickaxe, 1, 1562));
    }

    @Test
    void simpleMenuFillsOnlyTheSlotsWithoutItems() {
        SimpleMenu menu = new SimpleMenu("&6Menu", 2);
        menu.addItem(3, new MenuItem(new ItemStack(Material.PAPER)));
        // An item with a null stack keeps its slot empty; it does not get the fill item.
        menu.addItem(4, new MenuItem(null));
        menu.setFillItem(new ItemStack(Material.GRAY_STAINED_GLASS_PANE));
        Inventory inventory = menu.getInventory();
        assertEquals(18, inventory.getSize());
        assertEquals(Material.PAPER, inventory.getItem(3).getType());
        assertNull(inventory.getItem(4));
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, inventory.getItem(0).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, inventory.getItem(17).getType());
    }

    @Test
    void pagedMenuKeepsThePlayersPageWhenAnotherMenuIsBuilt() {
        Player player = new Server(new PrintStream(PrintStream.nullOutputStream())).join("Steve");
        PagedMenu menu = new PagedMenu("&6Menu");
        for (int i = 0; i < 50; i++) menu.addItem(i, new MenuItem(new ItemStack(Material.PAPER)));
        // The player opens the menu with 50 items, then another menu is built. A left click on
        // slot 53 must then leave an arrow in slot 45 of what the player sees. This fails if
        // building the second menu loses the page this player is on.
        menu.open(player);
        new PagedMenu("&6Other");
        menu.onMenuClick(player, 53, player.getOpenInventory().getItem(53), ClickType.LEFT);
        assertEquals(Material.ARROW, player.getOpenInventory().getItem(45).getType());
    }

    @Test
    void messageShowsThePrefixOnlyWhenAsked() {
        assertEquals("Ember \u00bb Hello", BaseComponent.toPlainText(new MessageBuilder("Ember", true, "&6Hello").getMessage()));
        assertEquals("Hello", BaseComponent.toPlainText(new MessageBuilder("Ember", false, "&6Hello").getMessage()));
    }
}
