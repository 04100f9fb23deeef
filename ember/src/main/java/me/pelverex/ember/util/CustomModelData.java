/*
 * Sets an item's custom model data and returns true. It returns false instead of failing when the
 * running server API lacks setCustomModelData and throws NoSuchMethodError.
 */
package me.pelverex.ember.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomModelData {

    public static boolean set(ItemStack item, int data) {
        ItemMeta meta = item.getItemMeta();
        try {
            meta.setCustomModelData(data);
            item.setItemMeta(meta);
            return true;
        } catch (NoSuchMethodError ex) {
            return false;
        }
    }

}
