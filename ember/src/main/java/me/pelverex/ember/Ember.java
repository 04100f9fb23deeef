/*
 * Bootstraps the Ember plugin. On enable it prepares its data files, checks for updates, builds
 * the item, machine and guide-category registers and the command manager, loads addons (core
 * first, then the addons folder), and only afterwards registers recipes, commands, listeners and
 * the guide, since those depend on items that the addons add. A repeating task then shows machine
 * HUD text in the action bar of players looking at a machine. The other code reaches this state
 * through the EmberPlugin getters, and disabling clears most of it.
 */
package me.pelverex.ember;

import co.aikar.commands.BukkitCommandManager;

import java.io.File;
import java.io.IOException;
import java.util.stream.Collectors;

import me.pelverex.ember.addon.AddonManager;
import me.pelverex.ember.core.CoreAddon;
import me.pelverex.ember.guide.Guide;
import me.pelverex.ember.guide.GuideCategoryRegister;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.ItemRegister;
import me.pelverex.ember.listener.CraftingListener;
import me.pelverex.ember.listener.MachinesListener;
import me.pelverex.ember.listener.NonPlaceableListener;
import me.pelverex.ember.listener.OreListener;
import me.pelverex.ember.listener.ResourcePackListener;
import me.pelverex.ember.machine.MachineData;
import me.pelverex.ember.machine.MachineHUD;
import me.pelverex.ember.machine.MachineRegister;
import me.pelverex.jeller.JellerPlugin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public final class Ember extends EmberPlugin {

  // The Jeller instance
  private JellerPlugin jeller;

  // The plugin's addon manager.
  private AddonManager addonManager;

  // The plugin's command manager.
  private BukkitCommandManager commandManager;

  // The plugin's item register.
  private ItemRegister itemRegister;

  // The plugin's guide category register.
  private GuideCategoryRegister guideCategoryRegister;

  // The plugin's machine register.
  private MachineRegister machineRegister;

  // The plugin's guide instance.
  private Guide guide;

  @Override
  public void onEnable() {
    // Created first because the resource save and the update check below both go through it.
    jeller = new JellerPlugin(this);

    jeller.saveResource("config.json", false);

    File disabledFile = new File(getDataFolder(), "disabled.txt");
    // The file is created when the path is missing or is not a regular file; a failure is only
    // logged, and enabling carries on without it.
    if (!disabledFile.exists() || !disabledFile.isFile()) {
      try {
        disabledFile.createNewFile();
      } catch (IOException exception) {
        getLogger().severe("Unable to create disabled.txt config file!");
        exception.printStackTrace();
      }
    }

    getLogger().info("Checking for updates...");
    // The result is only logged; an outdated version never stops the plugin from enabling.
    if (jeller.updateChecker().isLatest(59918)) {
      getLogger().info("You have the latest version of Ember!");
    } else {
      getLogger().warning("There is a new version of Ember available!");
    }

    itemRegister = new ItemRegister(this);
    machineRegister = new MachineRegister(this);
    guideCategoryRegister = new GuideCategoryRegister();

    commandManager = new BukkitCommandManager(this);

    commandManager.enableUnstableAPI("help");

    // The completion lambdas read the item register each time a completion is requested, so items
    // that addons register later in this method are still offered.
    commandManager.getCommandCompletions().registerCompletion("item_ids",
      c -> itemRegister.getItems().map(EmberItem::getId).collect(Collectors.toList()));

    // Offers only items that implement Craftable, matching what the recipe subcommand can display.
    commandManager.getCommandCompletions().registerCompletion("craftable_item_ids",
      c -> itemRegister.getItems()
        .filter(item -> item instanceof Craftable).map(EmberItem::getId)
        .collect(Collectors.toList()));

    // Setup addons
    addonManager = new AddonManager(this);
    // The core addon is set up before any external addon is loaded, so its items and machines are
    // registered first.
    addonManager.setupCore(new CoreAddon()); // setup the core addon

    // Ensures the folder exists before loading addons from it; the boolean result of mkdirs is
    // ignored.
    new File(getDataFolder(), "addons").mkdirs();
    addonManager.loadAddons(new File(getDataFolder(), "addons"));
    addonManager.enableAddons();

    itemRegister.registerItemRecipes(); // register item recipes now that items have been added
    itemRegister.registerToolRecipes(); // register tool recipes

    registerCommands();
    registerListeners();

    // Built after addons are enabled so that their guide categories and items are already
    // registered.
    guide = new Guide(this);
    guide.build();

    // Machine action bar HUD
    new BukkitRunnable() {
      @Override
      public void run() {
        Bukkit.getOnlinePlayers().forEach(player -> {
          // Raycasts up to 5 blocks; when the targeted block's location holds machine data, the
          // machine is looked up by its stored id, and only machines that implement MachineHUD get
          // their text sent to the player's action bar.
          if (player.getTargetBlockExact(5) != null
            && MachineData.isMachine(Ember.this, player.getTargetBlockExact(5).getLocation())) {
            MachineData data = MachineData.get(Ember.this, player.getTargetBlockExact(5).getLocation());

            // Guards against machine data whose id no longer maps to a registered machine.
            if (machineRegister.getMachines().anyMatch(machine -> machine.getId().equalsIgnoreCase(data.getMachine()))
              && machineRegister.getMachine(data.getMachine()) instanceof MachineHUD) {
              MachineHUD hud = (MachineHUD) machineRegister.getMachine(data.getMachine());

              player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(hud.getText(data, player)));
            }
          }
        });
      }
    }.runTaskTimer(this, 0, 10);
  }

  @Override
  public void onDisable() {
    // Addons are disabled while the managers are still set, so their disable logic can still reach
    // them.
    addonManager.disableAddons();

    addonManager = null;
    machineRegister = null;
    commandManager = null;
    itemRegister = null;
  }

  @Override
  public JellerPlugin getJeller() {
    return jeller;
  }

  @Override
  public AddonManager getAddonManager() {
    return addonManager;
  }

  @Override
  public ItemRegister getItemRegister() {
    return itemRegister;
  }

  @Override
  public GuideCategoryRegister getGuideCategoryRegister() {
    return guideCategoryRegister;
  }

  @Override
  public MachineRegister getMachineRegister() {
    return machineRegister;
  }

  @Override
  public Guide getGuide() {
    return guide;
  }

  private void registerCommands() {
    commandManager.registerCommand(new EmberCommand(this));
  }

  private void registerListeners() {
    getServer().getPluginManager().registerEvents(new NonPlaceableListener(this), this);
    getServer().getPluginManager().registerEvents(new CraftingListener(this), this);
    getServer().getPluginManager().registerEvents(new OreListener(this), this);
    getServer().getPluginManager().registerEvents(new MachinesListener(this), this);
    getServer().getPluginManager().registerEvents(new ResourcePackListener(this), this);
  }
}
