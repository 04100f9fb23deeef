package me.pelverex.ember.crafting;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class ShapelessRecipe extends Recipe {
    
    private ItemStack[] recipe;
    
    public ShapelessRecipe(final String id, final EmberItem output) {
        super(id, output);
    }
    
    public ItemStack[] getRecipe() {
        return this.recipe.clone();
    }
    
    /**
     * Set the recipe for this ShapelessRecipe. This recipe can be an array
     * of any size.
     *
     * @param recipe array of items for this recipe
     */
    public void setIngredients(final ItemStack... recipe) {
        this.recipe = recipe;
    }
    
    /**
     * Set the recipe for this ShapelessRecipe. This recipe can be an array
     * of any size.
     *
     * @param recipe array of items for this recipe
     */
    public void setIngredients(final Material... recipe) {
        // Null materials are kept as null, unlike ShapedRecipe.
        this.recipe = Stream.of(recipe)
            .map(x -> x == null ? null : new ItemStack(x))
            .collect(Collectors.toList())
            .toArray(new ItemStack[0]);
    }

    @Override
    public boolean validate(CraftingInventory inventory) {
        // Copies into mutable lists so matched items can be removed one by one, making duplicates
        // count: two identical ingredients need two such stacks.
        List<ItemStack> ingredients = new LinkedList<ItemStack>(Arrays.asList(this.recipe));
        List<ItemStack> matrix = new LinkedList<ItemStack>(Arrays.asList(inventory.getMatrix()));

        while(ingredients.size() > 0) {
            if (matrix.size() == 0) return false;
            // Empty grid slots are skipped; while ingredients remain, only the head of the matrix
            // is checked for null.
            if (matrix.get(0) == null) {
                matrix.remove(0);
                continue;
            }

            if (!matrix.contains(ingredients.get(0))) return false;
            else {
                matrix.remove(ingredients.get(0));
                ingredients.remove(0);
            }
        }

        // Leftover empty slots are ignored; any other leftover item means the grid holds more than
        // the recipe and fails.
        matrix.removeIf(stack -> stack == null);

        return matrix.size() == 0;
    }
}
