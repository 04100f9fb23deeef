package me.pelverex.ember.crafting;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class ShapedRecipe extends Recipe {
    
    private ItemStack[] recipe;
    
    public ShapedRecipe(String id, EmberItem output) {
        super(id, output);
    }
    
    public ItemStack[] getRecipe() {
        // Returns a shallow copy of the array; throws if no ingredients were set yet.
        return this.recipe.clone();
    }
    
    /**
     * Set the recipe for this ShapedRecipe. This recipe must be a
     * 3x3 matrix, with null values for empty slots.
     *
     * @param recipe matrix of items for this recipe
     */
    public void setIngredients(final ItemStack... recipe) {
        this.recipe = recipe;
    }
    
    /**
     * Set the recipe for this ShapedRecipe. This recipe must be a
     * 3x3 matrix, with null values for empty slots.
     *
     * @param recipe matrix of items for this recipe
     */
    public void setIngredients(final Material... recipe) {
        // Null materials become AIR stacks, not null, while validate treats an empty grid slot as
        // null, so a slot set to null here never matches an empty slot.
        this.recipe = Stream.of(recipe)
            .map(x -> x == null ? new ItemStack(Material.AIR) : new ItemStack(x))
            .collect(Collectors.toList())
            .toArray(new ItemStack[0]);
    }
    
    @Override
    public boolean validate(CraftingInventory inventory) {
        // Assumes both the matrix and the recipe have at least 9 entries; a shorter recipe throws
        // an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 9; i++) {
            final ItemStack slot = inventory.getMatrix()[i];

            // A slot matches when both are empty, or both are present and equal, which in Bukkit
            // includes amount and metadata.
            if (slot != null || this.recipe[i] != null) {
                if (slot == null || this.recipe[i] == null) {
                    return false;
                }
                if (!this.recipe[i].equals(slot)) {
                    return false;
                }
            }
        }

        return true;
    }
}
