/*
 * Runs the barrel machine, which stores a single material in bulk. Its state lives in MachineData
 * as string entries: material, quantity as a decimal BigInteger string, and tier. Right clicks add
 * either the held stack or one item, and left clicks take out either one item or up to a stack of
 * 64. The HUD text reports the stored type, the count and, below NANITE, the fill percentage.
 * Every step rereads the quantity through getQuantity, so it sees the value written just before
 * it, and a barrel that still holds items refuses to be broken.
 */
package me.pelverex.ember.core.machine;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import me.pelverex.ember.addon.EmberAddon;
import me.pelverex.ember.machine.EmberMachine;
import me.pelverex.ember.machine.InteractiveMachine;
import me.pelverex.ember.machine.MachineData;
import me.pelverex.ember.machine.MachineHUD;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Barrel extends EmberMachine implements MachineHUD, InteractiveMachine {

    /**
     * Indexed by MachineTier ordinal, so this array must keep one entry per tier in the enum's
     * declaration order. The NANITE zero is never used as a limit, because every path that fills
     * against or divides by capacity checks for NANITE first.
     */
    private static final BigInteger[] CAPACITIES = new BigInteger[]{
            new BigInteger("4096"),     // COPPER (64 stacks)
            new BigInteger("16384"),    // TIN (256 stacks)
            new BigInteger("131072"),   // LEAD (2048 stacks)
            new BigInteger("2097152"),  // SILVER (32768 stacks)
            BigInteger.ZERO             // NANITE (no limit)
    };

    public Barrel(EmberAddon addon) {
        // Looks up the "ember:barrel" item from the addon's register, so that item must be
        // registered before this machine is built.
        super(addon, "barrel", addon.getItemRegister().getItem("ember:barrel"));
    }

    @Override
    public boolean onBreak(MachineData data, BlockBreakEvent event) {
        if (this.isEmpty(data)) {
            return true;
        } else {
            event.getPlayer().sendMessage(String.format("%sYou cannot destroy a barrel that is not empty!", ChatColor.RED));
            return false;
        }
    }

    public BigInteger getQuantity(MachineData data) {
        return data.getBigInt("quantity");
    }

    public boolean isEmpty(MachineData data) {
        return getQuantity(data).equals(BigInteger.ZERO);
    }

    public Material getMaterial(MachineData data) {
        // The material entry starts as an empty string and is not cleared when the barrel empties.
        // It is therefore parsed only while the quantity is above zero, and an empty barrel
        // reports null.
        if (this.isEmpty(data)) {
            return null;
        }

        return Material.valueOf(data.getString("material"));
    }

    public MachineTier getTier(MachineData data) {
        return MachineTier.valueOf(data.getString("tier"));
    }

    public BigInteger getCapacity(MachineData data) {
        // Example: a LEAD barrel has ordinal 2 and gets 131072.
        return CAPACITIES[getTier(data).ordinal()];
    }

    @Override
    public Map<String, Object> getDefaultData() {
        Map<String, Object> data = new HashMap<>();

        data.put("material", "");
        data.put("quantity", BigInteger.ZERO.toString());
        data.put("tier", MachineTier.COPPER);

        return data;
    }

    @Override
    public String getText(MachineData data, Player player) {
        if (this.isEmpty(data)) {
            return String.format("%s Barrel %s- %s%sEMPTY", getTier(data).getPrefix(), ChatColor.WHITE, ChatColor.RED, ChatColor.BOLD);
        } else {
            // NANITE's capacity is zero, so its text leaves out the fill percentage rather than
            // dividing by that capacity.
            if (getTier(data) == MachineTier.NANITE) {
                return String.format("%s Barrel %s- %s%s %s- %s%s",
                        getTier(data).getPrefix(),
                        ChatColor.WHITE,
                        ChatColor.GRAY,
                        WordUtils.capitalize(getMaterial(data).name().replaceAll("_", " ").toLowerCase()),
                        ChatColor.WHITE,
                        ChatColor.GOLD,
                        getQuantity(data).toString()
                );
            } else {
                // Material names become titles, for example IRON_INGOT becomes "Iron Ingot". The
                // percent pattern multiplies the ratio by 100, so 1024 of 4096 gives 0.25, which
                // shows as 25%.
                return String.format("%s Barrel %s- %s%s %s- %s%s %s- %s%s",
                        getTier(data).getPrefix(),
                        ChatColor.WHITE,
                        ChatColor.GRAY,
                        WordUtils.capitalize(getMaterial(data).name().replaceAll("_", " ").toLowerCase()),
                        ChatColor.WHITE,
                        ChatColor.GOLD,
                        new DecimalFormat("##.##%").format(getQuantity(data).doubleValue() / getCapacity(data).doubleValue()),
                        ChatColor.WHITE,
                        ChatColor.GOLD,
                        getQuantity(data).toString()
                );
            }
        }
    }

    @Override
    public void onInteract(MachineData data, PlayerInteractEvent event) {
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
           ItemStack item = event.getItem();
           // Any item with meta is ignored, so the barrel only ever takes plain stacks and tracks
           // a bare Material.
           if (item == null || item.hasItemMeta()) {
               return;
           }
           // A mismatch can only occur while the barrel holds something. An empty barrel accepts
           // any type and adopts it as its material.
           if (!isEmpty(data) && getMaterial(data) != item.getType()) {
               event.getPlayer().sendMessage(String.format("%sInvalid item type for this barrel!", ChatColor.RED));
           } else {
               // A sneaking right click tries to move the whole held stack in.
               if (event.getPlayer().isSneaking()) {
                   if (isEmpty(data)) {
                       data.set("material", item.getType());
                   }

                   if (getTier(data) == MachineTier.NANITE) {
                       data.set("quantity", getQuantity(data).add(BigInteger.valueOf(item.getAmount())).toString());
                       item.setAmount(0);
                   } else {
                       BigInteger space = getCapacity(data).subtract(getQuantity(data));
                       // When the free space is smaller than the stack, the barrel fills to
                       // capacity and the rest stays in hand. Example: COPPER at 4090 holding 64
                       // gives space 6, so the quantity becomes 4096 and 58 items remain.
                       // intValueExact cannot throw here because space is below the stack size.
                       if (space.compareTo(BigInteger.valueOf(item.getAmount())) < 0) {
                           // not enough space, cap at max
                           data.set("quantity", getCapacity(data).toString());
                           item.setAmount(item.getAmount() - space.intValueExact());
                       } else {
                           data.set("quantity", getQuantity(data).add(BigInteger.valueOf(item.getAmount())).toString());
                           item.setAmount(0);
                       }
                   }
               } else {
                   // A plain right click adds one item unless a non-NANITE barrel is already at
                   // capacity.
                   if (!getQuantity(data).equals(getCapacity(data)) || getTier(data) == MachineTier.NANITE) {
                       if (isEmpty(data)) {
                           data.set("material", item.getType());
                       }

                       data.set("quantity", getQuantity(data).add(BigInteger.ONE).toString());
                       item.setAmount(item.getAmount() - 1);
                   }
               }
           }
           // Cancelled for every right click that passed the meta check, including rejected ones,
           // so the held item's own use does not also happen.
           event.setCancelled(true);
        } else if (event.getAction() == Action.LEFT_CLICK_BLOCK && !isEmpty(data)) {
            if (event.getPlayer().isSneaking()) {
                // With fewer than 64 stored, everything is handed out and the count drops to zero.
                // For example, 40 stored gives 40, and intValueExact cannot overflow below 64.
                if (getQuantity(data).compareTo(BigInteger.valueOf(64)) < 0) {
                    Map<Integer, ItemStack> itemsNotFit = event.getPlayer().getInventory().addItem(new ItemStack(getMaterial(data), getQuantity(data).intValueExact()));
                    // Whatever addItem reports as not fitting is dropped at the clicked block
                    // instead of being discarded.
                    itemsNotFit.values().forEach(itemStack -> event.getPlayer().getWorld().dropItem(event.getClickedBlock().getLocation(), itemStack));

                    data.set("quantity", BigInteger.ZERO.toString());
                } else {

                    Map<Integer, ItemStack> itemsNotFit = event.getPlayer().getInventory().addItem(new ItemStack(getMaterial(data), 64));
                    itemsNotFit.values().forEach(itemStack -> event.getPlayer().getWorld().dropItem(event.getClickedBlock().getLocation(), itemStack));

                    // At 64 or more, exactly one stack of 64 is taken, so 100 becomes 36.
                    data.set("quantity", getQuantity(data).subtract(BigInteger.valueOf(64)).toString());
                }
            } else {
                // A plain left click takes out a single item.
                Map<Integer, ItemStack> itemsNotFit = event.getPlayer().getInventory().addItem(new ItemStack(getMaterial(data), 1));
                itemsNotFit.values().forEach(itemStack -> event.getPlayer().getWorld().dropItem(event.getClickedBlock().getLocation(), itemStack));

                data.set("quantity", getQuantity(data).subtract(BigInteger.ONE).toString());
            }
        }
    }
}
