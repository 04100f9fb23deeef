package me.pelverex.ember.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.bukkit.inventory.CraftingInventory;

/**
 * Lazily created singleton; creation is not synchronised.
 */
public class RecipeManager {
    
    private static RecipeManager instance;
    
    private List<Recipe> recipes = new ArrayList<>();
    
    public static RecipeManager getInstance() {
        if (instance == null)
            instance = new RecipeManager();
        
        return instance;
    }
    
    private RecipeManager() {}

    /**
     * Register the provided recipes.
     *
     * @param recipes collection of recipes to register
     */
    public void register(final Recipe... recipes) {
        // Ids are unique ignoring case; a recipe whose id is already registered is silently
        // skipped, so the first registration wins.
        Stream.of(recipes).forEach(recipe -> {
            if (this.recipes.stream().noneMatch(r -> r.getId().equalsIgnoreCase(recipe.getId())))
                this.recipes.add(recipe);
        });
    }
    
    /**
     * Gets a recipe from the provided crafting table inventory
     * which it matches in its array of recipes.
     *
     * @param inventory the inventory to try and get a recipe match for
     * @return an {@link Optional} of the matched recipe, if found
     */
    public Optional<Recipe> getRecipe(final CraftingInventory inventory) {
        // Returns the first match in registration order, so an earlier, more general recipe hides
        // any later one that also matches.
        return this.recipes.stream()
            .filter(recipe -> recipe.validate(inventory))
            .findFirst();
    }
    
}
