/*
 * Checks a crafting grid against an unordered multiset of ingredients. Each required stack must be
 * matched by one distinct grid stack, and nothing may be left over.
 */
package me.pelverex.ember.crafting;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("ConstantConditions")
public class ShapelessRecipe extends Recipe {

    private ItemStack[] recipe;

    public ShapelessRecipe(String id, EmberItem output) {
        super(id, output);
    }

    public ItemStack[] getRecipe() {
        return recipe.clone();
    }

    public void setIngredients(ItemStack... recipe) {
        this.recipe = recipe;
    }

    /**
     * As in ShapedRecipe, null materials stay null here instead of becoming AIR.
     */
    public void setIngredients(Material... recipe) {
        this.recipe = Stream.of(recipe)
                .map(material -> {
                    if (material == null)
                        return null;
                    else
                        return new ItemStack(material);
                })
                .collect(Collectors.toList()).toArray(new ItemStack[0]);

    }

    @Override
    public boolean validate(CraftingInventory inventory) {

        // A LinkedList copy lets ingredients be consumed from the front without touching the
        // stored array.
        List<ItemStack> ingredients = new LinkedList<>(Arrays.asList(this.recipe)); // All the ingredients needed for the recipe
        // A null ingredient asks for nothing, as empty grid slots are dropped below.
        ingredients.removeIf(Objects::isNull);
        // Empty grid slots are dropped. Each stack is cloned and set to amount 1, so counts don't
        // matter and the real inventory is untouched.
        List<ItemStack> matrix = Stream.of(inventory.getMatrix()) // All the ingredients in the crafting table
                .filter(Objects::nonNull)
                .map(ItemStack::clone)
                .peek(item -> item.setAmount(1))
                .collect(Collectors.toCollection(LinkedList::new));

        // Ingredients are taken one at a time. Each one removes a single equal grid stack, so two
        // TNT ingredients need two separate TNT stacks in the grid.
        while (ingredients.size() > 0) {
            if (matrix.size() == 0)
                return false;
            else if (matrix.get(0) == null) {
                matrix.remove(0);
                continue;
            } else if (!matrix.contains(ingredients.get(0))) // If this ingredient isn't present in the crafting inventory
                return false;

            // List.remove(Object) removes only the first equal stack, which keeps duplicate
            // ingredients counted one per stack.
            matrix.remove(ingredients.get(0));
            ingredients.remove(0);
        }

        for (ItemStack stack : matrix)
            if (stack == null)
                matrix.remove(null);

        // Any grid stack left unconsumed means extra items, so the recipe is rejected. For
        // example, [TNT, SAND] against a grid of TNT, SAND and DIRT fails.
        return matrix.size() == 0;
    }

}
