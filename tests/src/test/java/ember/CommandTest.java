/*
 * Tests that drive the Ember plug-in through an EmberHost and assert on the text it prints. Menus
 * print as "slot: MATERIAL xcount \"name\"", chat lines and closes are tagged, and clicks or ticks
 * are typed as console lines. Each test opens a host on the shared temporary server folder and
 * closes it with try-with-resources. The preference test opens two hosts in turn on the same
 * folder to prove a setting outlives a restart.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    /**
     * JUnit injects a fresh directory for each test; every host opened in one test reuses it, so
     * plug-in data written by the first host is read by the next.
     */
    @TempDir
    File server;

    @Test
    void infoMenuLinkMessagesOnLeftClickOnly() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            String menu = host.run("/ember");
            assertTrue(menu.contains("[inventory] Ember (45 slots)"));
            assertTrue(menu.contains("10: COMMAND_BLOCK x1 \"Current Version: v1.0.0\""));
            assertTrue(menu.contains("0: GRAY_STAINED_GLASS_PANE"));
            // Removing each echoed "> ..." input line leaves only what the plug-in said, so
            // right-clicking slot 12 must print nothing at all.
            assertEquals("", host.run("click 12 right").replaceAll("> .*\n", ""));
            // While the menu is open, a shift-click in the player's own inventory is cancelled but
            // a plain left click there is let through.
            assertTrue(ownInventoryClick(host, ClickType.SHIFT_LEFT).isCancelled());
            assertFalse(ownInventoryClick(host, ClickType.LEFT).isCancelled());
            // A left click on slot 12 sends the link to chat and then closes the menu, both within
            // this one run.
            String click = host.run("click 12");
            assertTrue(click.contains("[chat] Ember » http://links.example/website"));
            assertTrue(click.contains("[close] Ember"));
        }
    }

    /** A click in the player's own inventory below the open menu. */
    private static InventoryClickEvent ownInventoryClick(EmberHost host, ClickType click) {
        // Slot 0 gets an item first so the fired click is on something rather than an empty slot.
        host.player().getInventory().setItem(0, new ItemStack(Material.STONE));
        InventoryClickEvent event = new InventoryClickEvent(host.player(), host.player().getInventory(), 0, InventoryType.SlotType.CONTAINER, click);
        // Firing through the plug-in manager lets the plug-in's listeners see the event and cancel
        // it before its flag is read.
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void helpListsSubcommandsWithDescriptions() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            String help = host.run("/ember help");
            assertTrue(help.contains("/ember give <player> <itemId> [amount] - Gives an item to a player."));
            assertTrue(help.contains("/ember recipe <itemId> - Displays the recipe (crafting/smelting) for a given item!"));
            assertTrue(help.contains("/ember preferences - Configures your player-specific preferences for Ember."));
        }
    }

    @Test
    void giveHandsOutTheItemOrSaysWhy() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            // The id is written in mixed case here and lower case below, so lookup ignores case.
            assertTrue(host.run("/ember give Steve EMBER:Tool_Rod 2").contains("You have been given 2x Tool Rod"));
            assertTrue(host.run("inv").contains("0: STICK x2 \"Tool Rod\" [Ember Item | Tool Rod]"));
            assertTrue(host.run("/ember give Alex ember:tool_rod").contains("That player does not exist!"));
            assertTrue(host.run("/ember give Steve ember:nothing").contains("ember:nothing is an invalid item!"));
            // Asking for 2 is refused, so this item's stack limit is below 2.
            assertTrue(host.run("/ember give Steve ember:fiery_pickaxe 2").contains("The amount '2' exceeds the maximum stack size"));
            assertTrue(host.run("/ember give Steve ember:tool_rod 0").contains("You cannot give an amount <1!"));
            // With operator status removed, the same give that worked above is refused for
            // permission.
            host.run("op off");
            assertTrue(host.run("/ember give Steve ember:tool_rod").contains("do not have permission"));
        }
    }

    @Test
    void playerCommandsAreRefusedToTheConsole() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            StringBuilder said = new StringBuilder();
            // This sender grants every permission, so the refusal of the guide below comes from
            // the sender not being a player.
            CommandSender console = new CommandSender() {
                public void sendMessage(String message) { said.append(message); }
                public boolean hasPermission(String permission) { return true; }
                public String getName() { return "CONSOLE"; }
            };
            Bukkit.getServer().dispatchCommand(console, "ember guide");
            assertTrue(said.toString().contains("can only be run by a player"));
            // A give from the console still works and the items land in the joined player's
            // inventory.
            Bukkit.getServer().dispatchCommand(console, "ember give Steve ember:tool_rod");
            assertTrue(host.run("inv").contains("Tool Rod"));
        }
    }

    @Test
    void recipeMenusWalkDownAndBackToTheGuide() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            // A recipe menu shows the ingredient at slot 22 and the result at slot 25.
            String hardened = host.run("/ember recipe ember:tool_rod_hardened");
            assertTrue(hardened.contains("[inventory] Ember Recipe (45 slots)"));
            assertTrue(hardened.contains("22: STICK x1 \"Tool Rod\""));
            assertTrue(hardened.contains("25: BLAZE_ROD x1 \"Hardened Tool Rod\""));
            // Clicking the ingredient at slot 22 opens that ingredient's own recipe, whose plain
            // STICK has no display name.
            String rod = host.run("click 22");
            assertTrue(rod.contains("12: REDSTONE x1") && rod.contains("22: STICK x1\n") && rod.contains("25: STICK x1 \"Tool Rod\""));
            // Slot 19 leads back to the guide category of the shown item.
            assertTrue(host.run("click 19").contains("[inventory] Ember - Crafting Components"));
            host.run("/ember recipe ember:tool_rod");
            // A shift-left click on the same slot lands one level higher, on the menu that lists
            // Crafting Components at slot 6.
            assertTrue(host.run("click 19 shift_left").contains("6: CRAFTING_TABLE x1 \"Crafting Components\""));

            String shapeless = host.run("/ember recipe ember:bountiful_pickaxe");
            // A shapeless recipe spreads its inputs over other slots, here 12 and 31.
            assertTrue(shapeless.contains("12: DIAMOND_PICKAXE x1\n") && shapeless.contains("31: EMERALD x1"));
            assertTrue(host.run("/ember recipe ember:nothing").contains("ember:nothing is an invalid item!"));
            // The item exists, since give completes it, but has no recipe to show.
            assertTrue(host.run("/ember recipe ember:tin_dust").contains("That item has no crafting/smelting recipe!"));
        }
    }

    @Test
    void guideLeadsFromCategoriesToItemsToRecipesAndBack() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            assertTrue(host.run("/ember guide").contains("0: DIAMOND_PICKAXE x1 \"Pickaxes\""));
            String pickaxes = host.run("click 0");
            assertTrue(pickaxes.contains("[inventory] Ember - Pickaxes (54 slots)") && pickaxes.contains("\"Ravine Pickaxe\""));
            // Two lines in one run return both outputs: 47 goes back from Pickaxes and 7 opens the
            // machines category.
            String machines = host.run("click 47", "click 7");
            assertTrue(machines.contains("0: STRIPPED_DARK_OAK_LOG x1 \"Basic Barrel\""));
            assertTrue(host.run("click 0").contains("25: STRIPPED_DARK_OAK_LOG x1 \"Basic Barrel\""));
            // From the recipe, 19 returns to the category and 47 to the 54-slot main guide, unlike
            // the 45-slot info menu.
            assertTrue(host.run("click 19", "click 47").contains("[inventory] Ember (54 slots)"));
        }
    }

    @Test
    void preferenceToggleIsKeptAcrossRestarts() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            assertTrue(host.run("/ember prefs").contains("0: GREEN_CONCRETE x1 \"Fancy Explosive Tools [Enabled]\""));
            // One click flips the toggle and redraws the menu in place.
            assertTrue(host.run("click 0").contains("0: RED_CONCRETE x1 \"Fancy Explosive Tools [Disabled]\""));
        }
        try (EmberHost host = new EmberHost(server)) {
            // The second host reads the disabled state the first one saved.
            assertTrue(host.run("/ember prefs").contains("0: RED_CONCRETE x1 \"Fancy Explosive Tools [Disabled]\""));
        }
    }

    @Test
    void resourcePackIsSentOnCommandAndAfterJoining() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            // The command sends its pack at once, from a different address than the pack sent
            // after joining.
            assertTrue(host.run("/ember resourcepack").contains("[resource pack] http://resources.example/resource-pack.zip"));
            // Nineteen ticks after joining send nothing; the next single tick sends the join pack.
            assertFalse(host.run("tick 19").contains("[resource pack]"));
            assertTrue(host.run("tick").contains("[resource pack] http://packs.example/resource-pack.zip"));
        }
    }

    @Test
    void tabCompletesCraftableAndAllItemIds() throws Exception {
        try (EmberHost host = new EmberHost(server)) {
            String craftable = EnableTest.sortedTab(host.run("tab /ember recipe "));
            // The trailing space keeps "ember:tool_rod" from matching inside
            // "ember:tool_rod_hardened".
            assertTrue(craftable.contains("ember:tool_rod ") && craftable.contains("ember:barrel "));
            // Items without a recipe, such as the dusts, are left out of recipe completion.
            assertFalse(craftable.contains("dust"));
            // Give completes every id with the typed prefix, including tin dust, which recipe
            // leaves out.
            assertTrue(EnableTest.sortedTab(host.run("tab /ember give Steve ember:t")).equals(
                    "[tab] ember:tin_dust ember:tool_rod ember:tool_rod_hardened"));
            // The player argument completes to names of online players.
            assertEquals("[tab] Steve", EnableTest.sortedTab(host.run("tab /ember give St")));
        }
    }
}
