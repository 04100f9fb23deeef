// Stand-in for the Bukkit API's ShapelessRecipe: ingredients in any order give the result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /**
     * There is no limit here; Bukkit's ShapelessRecipe throws once more than nine ingredients are
     * added.
     */
    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(new ItemStack(ingredient));
        return this;
    }

    public NamespacedKey getKey() { return key; }

    public List<ItemStack> getIngredientList() { return new ArrayList<>(ingredients); }

    @Override
    public ItemStack getResult() { return result.clone(); }
}
