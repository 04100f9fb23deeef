package me.pelverex.ember.listener;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.Ember;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Drops Ember ores when natural ore blocks are broken
 */
public class OreListener implements Listener {

  private final Ember plugin;

  public OreListener(Ember plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
    // Any block type whose name ends in "_ORE" counts. Each registered ore rolls independently, so
    // one break can drop several kinds.
    if (event.getBlock().getType().name().endsWith("_ORE")) {
      plugin.getItemRegister().getOres().forEach(ore -> {
        float roll = ThreadLocalRandom.current().nextFloat();
        if (roll < ore.getDropChance()) {
          // nextInt(1, 4) yields 1 to 3 items, since the upper bound is exclusive.
          event.getBlock().getWorld().dropItem(event.getBlock().getLocation(),
              ore.getAsItemStack(ThreadLocalRandom.current().nextInt(1, 4)));
        }
      });
    }
  }

}
