/*
 * Defines the ACF command tree for /ember. The default handler opens an info menu, and subcommands
 * send the resource pack, show help, open a recipe view, give items, open the guide, and toggle
 * player preferences. Item ids are resolved through the item register, and an
 * IllegalArgumentException from that lookup is reported to the sender as an invalid item. The
 * completion keys @item_ids and @craftable_item_ids are the ones registered in Ember.onEnable.
 */
package me.pelverex.ember;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.CommandHelp;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Description;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import java.util.Arrays;

import me.pelverex.ember.compat.MaterialCompat;
import me.pelverex.ember.inventory.RecipeInventory;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.util.ItemBuilder;
import me.pelverex.ember.util.file.PlayerPrefs;
import me.pelverex.jeller.builder.MenuItemBuilder;
import me.pelverex.jeller.menu.MenuItem;
import me.pelverex.jeller.menu.PagedMenu;
import me.pelverex.jeller.menu.SimpleMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;

@CommandAlias("ember")
public class EmberCommand extends BaseCommand {

  /**
   * Gives access to the registers, the guide and Jeller messaging.
   */
  private final Ember ember;

  public EmberCommand(Ember ember) {
    this.ember = ember;
  }

  @Default
  @Description("Displays information to the sender about Ember!")
  public void info(Player sender) {
    // Five rows of nine slots; slots 10, 12, 14 and 16 sit in the second row and 29, 31 and 33 in
    // the fourth, each two columns apart.
    SimpleMenu menu = new SimpleMenu("&6&lEmber", 5);
    // The version comes from the plugin description, and applying every ItemFlag hides attributes,
    // enchantments and similar tooltip lines on the display item.
    menu.addItem(10, new MenuItem(new ItemBuilder(Material.COMMAND_BLOCK)
            .named(String.format("&8Current Version: &av%s", ember.getDescription().getVersion()), true)
            .withItemFlags(Arrays.asList(ItemFlag.values())).build()));

    // Each link item reacts only to a left click by messaging the link to the command sender and
    // closing the clicker's inventory.
    menu.addItem(12, new MenuItemBuilder(new ItemBuilder(Material.COBWEB)
            .named("&8Official Website", true).withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6http://links.example/website").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    menu.addItem(14, new MenuItemBuilder(new ItemBuilder(MaterialCompat.SIGN)
      .named("&8Official Discord", true).withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6http://links.example/discord").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    menu.addItem(16, new MenuItemBuilder(new ItemBuilder(Material.PAPER)
            .named("&8Consider supporting me on Patreon!", true)
            .withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6https://www.patreon.com/exampleuser").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    menu.addItem(29, new MenuItemBuilder(new ItemBuilder(Material.BOOKSHELF)
      .named("&8Official Docs", true)
      .withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6http://links.example/docs").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    menu.addItem(31, new MenuItemBuilder(new ItemBuilder(Material.BARRIER)
      .named("&8Report a Bug", true)
      .withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6http://links.example/bugs").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    menu.addItem(33, new MenuItemBuilder(new ItemBuilder(Material.WRITABLE_BOOK)
      .named("&8Suggest a Feature", true)
      .withItemFlags(Arrays.asList(ItemFlag.values())).build())
      .on(ClickType.LEFT, (clicker) -> {
        ember.getJeller().messages().create("&6http://links.example/suggestions").text().to(sender).send();
        clicker.closeInventory();
      }).build());

    // The fill item has only a colour code as its name, so the filler panes show no visible title.
    menu.setFillItem(new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
      .named("&8", true).withItemFlags(Arrays.asList(ItemFlag.values())).build());

    menu.open(sender);
  }

  @Subcommand("resourcepack")
  @CommandPermission("ember.resourcepack")
  @Description("Downloads the Ember resource pack! This pack requires Optifine.")
  public void resourcePack(Player sender) {
    // Asks the client to download and apply the pack from the given location.
    sender.setResourcePack("http://resources.example/resource-pack.zip");
  }

  @HelpCommand
  @Description("Displays all the Ember commands!")
  public void help(CommandSender sender, CommandHelp help) {
    // ACF builds the help listing from the @Description annotations on each handler.
    help.showHelp();
  }

  @Subcommand("recipe")
  @CommandPermission("ember.recipe")
  @CommandCompletion("@craftable_item_ids")
  @Description("Displays the recipe (crafting/smelting) for a given item!")
  public void recipe(Player sender, String itemId) {
    try {
      // An unknown id throws IllegalArgumentException, handled by the catch below; a known item
      // without a recipe gets its own message instead.
      EmberItem item = ember.getItemRegister().getItem(itemId);

      if (item instanceof Craftable) {
        RecipeInventory.get(ember, (Craftable) item).show(sender);
      } else {
        ember.getJeller().messages().create("&6That item has no crafting/smelting recipe!").text().to(sender).send();
      }
    } catch (IllegalArgumentException exception) {
      ember.getJeller().messages().create(String.format("&6%s is an invalid item!", itemId)).text().to(sender).send();
    }
  }

  @Subcommand("give")
  @CommandPermission("ember.give")
  @CommandCompletion("@players @item_ids @range:1-64")
  @Description("Gives an item to a player.")
  public void give(CommandSender sender, String player, String itemId, @Default("1") int amount) {
    // Resolves the name against online players only, so an offline player is reported as not
    // existing.
    Player target = Bukkit.getPlayer(player);

    if (target == null) {
      ember.getJeller().messages().create(ChatColor.RED + "That player does not exist!")
        .text().to(sender).send();
      return;
    }

    try {
      EmberItem item = ember.getItemRegister().getItem(itemId);

      // The stack-size check runs before the lower bound. For example, 65 of an item with a
      // maximum of 64 gets the exceeds message, while 0 passes this check and gets the <1 message.
      // The @range:1-64 completion only suggests values, so these checks do the actual
      // enforcement.
      if (item.getMaterial().getMaxStackSize() < amount) {
        ember.getJeller().messages().create(String.format("&6The amount '%d' exceeds the maximum stack size for that item!", amount))
          .text().to(sender).send();
      } else if (amount < 1) {
        ember.getJeller().messages().create("&6You cannot give an amount <1!")
          .text().to(sender).send();
      } else {
        // The amount is at most one stack, so a single ItemStack is built and handed to the
        // inventory.
        // What does not fit in the inventory is dropped at the player's feet.
        target.getInventory().addItem(item.getAsItemStack(amount)).values()
          .forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
        ember.getJeller().messages().create(String.format("&6You have been given %dx %s", amount, ChatColor.translateAlternateColorCodes('&', item.getGuideName())))
          .text().to(target).send();
      }
    } catch (IllegalArgumentException exception) {
      ember.getJeller().messages().create(String.format("&6%s is an invalid item!", itemId)).text().to(sender).send();
    }
  }

  @Subcommand("guide")
  @CommandPermission("ember.guide")
  @Description("Opens the Ember GUI guide.")
  public void guide(Player sender) {
    ember.getGuide().open(sender);
  }

  @Subcommand("preferences|prefs")
  @CommandPermission("ember.preferences")
  @Description("Configures your player-specific preferences for Ember.")
  public void preferences(Player sender) {
    // Each preference goes in the slot matching its position in Preference.values(). The item
    // shows green or red concrete and Enabled or Disabled, read from the player's current
    // preferences.
    PagedMenu menu = new PagedMenu("&8Ember Preferences", 5);

    // Add all the player's current preferences to the GUI
    PlayerPrefs prefs = PlayerPrefs.get(sender);
    for (int i = 0; i < PlayerPrefs.Preference.values().length; i++) {
      PlayerPrefs.Preference pref = PlayerPrefs.Preference.values()[i];

      // Add a GUI item where the player can enable/disable the current preference
      menu.addItem(i, new MenuItemBuilder(new ItemBuilder(prefs.get(pref) ? Material.GREEN_CONCRETE : Material.RED_CONCRETE)
        .named(String.format("&6%s &8[%s&8]", pref.getGUIName(), prefs.get(pref) ? "&aEnabled" : "&cDisabled"), true)
        .withLore(pref.getGUILore(), true).build())
        .on(ClickType.LEFT, (clicker) -> {
          // The lambda captures this prefs instance and this pref, so each slot toggles only its
          // own preference.
          prefs.set(pref, !prefs.get(pref)); // toggle the pref
          sender.closeInventory(); // close the player's inventory to prevent further changes to the GUI
          // A new menu is built from the updated preferences rather than editing the open one.
          preferences(sender); // reopen GUI with updated data
        })
        .build());
    }

    menu.open(sender);
  }
}
