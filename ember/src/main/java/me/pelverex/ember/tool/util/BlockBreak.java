/*
 * Breaks one block for a player as a side effect of construction. Drops follow the main-hand
 * tool's Silk Touch and Fortune levels, and water is put back where the block was waterlogged.
 */
package me.pelverex.ember.tool.util;

import me.pelverex.ember.util.Fortune;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockBreak {

	public BlockBreak(Block block, Player player) {
		Material blockType = block.getType();
		ItemStack tool = player.getInventory().getItemInMainHand();

		if (blockType != Material.AIR) {
			// Read before the block changes, since replacing it with air loses the waterlogged
			// state.
			boolean waterlogged = false;
			if (block.getBlockData() instanceof Waterlogged) {
				waterlogged = ((Waterlogged) block.getBlockData()).isWaterlogged();
			}
			if (blockType == Material.SPAWNER || blockType.name().endsWith("SHULKER_BOX")) {
				block.breakNaturally(tool);
			} else if (tool.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
				block.getWorld().dropItem(block.getLocation(),
						new ItemStack(blockType, Fortune.roll(blockType,
								tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS))));
				block.setType(Material.AIR);
			} else {
				// Each drop keeps its type, but its amount is replaced by the Fortune roll for the
				// broken block's material.
				block.getDrops(tool).forEach(drop -> block.getWorld().dropItem(block.getLocation(),
						new ItemStack(drop.getType(), Fortune.roll(blockType,
								tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS)))));
				block.setType(Material.AIR);
			}
			if (waterlogged) {
				block.setType(Material.WATER);
			}
		}
	}
}
