/*
 * On breaking any block whose material name ends in _ORE, every ore in the item register gets its
 * own independent roll. If a float in [0, 1) falls below that ore's drop chance, one to three of
 * that item drop at the block.
 */
package me.pelverex.ember.listener;

import java.util.concurrent.ThreadLocalRandom;

import me.pelverex.ember.Ember;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class OreListener implements Listener {

    private final Ember ember;

    public OreListener(Ember ember) {
        this.ember = ember;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.getBlock().getType().name().endsWith("_ORE")) {
            ember.getItemRegister().getOres().forEach(ore -> {
                final float roll = ThreadLocalRandom.current().nextFloat();

                // With a drop chance of 0.25, the ore drops on about one break in four; nextInt(1,
                // 4) excludes 4, so the amount is 1, 2 or 3.
                if (roll < ore.getDropChance()) {
                    event.getBlock().getWorld().dropItem(event.getBlock().getLocation(),
                            ore.getAsItemStack(ThreadLocalRandom.current().nextInt(1, 4)));
                }
            });
        }
    }

}
