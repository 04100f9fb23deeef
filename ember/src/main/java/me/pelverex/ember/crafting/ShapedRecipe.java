/*
 * Holds a fixed 3×3 crafting pattern and checks a crafting grid against it slot by slot. Stack
 * sizes in the grid are ignored, and empty slots must line up exactly.
 */
package me.pelverex.ember.crafting;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.pelverex.ember.item.EmberItem;

import org.bukkit.Material;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("ConstantConditions")
public class ShapedRecipe extends Recipe {

    /*
     * Recipe slots layout
     * | 0  1  2 |
     * | 3  4  5 |
     * | 6  7  8 |
     */
    private ItemStack[] recipe;

    public ShapedRecipe(String id, EmberItem output) {
        super(id, output);
    }

    public ItemStack[] getRecipe() {
        return recipe.clone();
    }

    public void setIngredients(ItemStack... recipe) {
        // The varargs array is stored as given. Later changes by the caller to that array would
        // alter the recipe.
        this.recipe = recipe;
    }

    public void setIngredients(Material... recipe) {
        this.recipe = Stream.of(recipe)
                .map(material -> {
                    // Null stays null, as validate reads an empty slot.
                    if (material == null)
                        return null;
                    else
                        return new ItemStack(material);
                })
                .collect(Collectors.toList()).toArray(new ItemStack[0]);
    }

    @Override
    public boolean validate(CraftingInventory inventory) {
        for (int i = 0; i < 9; i++) {
            ItemStack slot = inventory.getMatrix()[i];

            // When both the grid slot and the pattern slot are null, the cell is skipped. When
            // exactly one is null, the match fails.
            if (slot != null || this.recipe[i] != null) {
                if (slot == null || this.recipe[i] == null)
                    return false;

                // The grid stack is cloned so the player's items aren't changed, then set to
                // amount 1. This lets 3 TNT match a pattern TNT of amount 1.
                slot = slot.clone();
                slot.setAmount(1);

                if (!this.recipe[i].equals(slot))
                    return false;
            }
        }

        return true;
    }
}
