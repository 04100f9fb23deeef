// Stand-in for the Bukkit API's FurnaceRecipe: one input material smelts into the result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Material source;

    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source) {
        this.key = key;
        this.result = result;
        this.source = source;
    }

    public NamespacedKey getKey() { return key; }

    public ItemStack getInput() { return new ItemStack(source); }

    @Override
    public ItemStack getResult() { return result.clone(); }
}
