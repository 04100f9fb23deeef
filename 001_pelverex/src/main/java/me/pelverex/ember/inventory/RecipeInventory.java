package me.pelverex.ember.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import me.pelverex.ember.Ember;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.crafting.ShapelessRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.guide.GuideManager;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
import me.pelverex.ember.item.GuideVisible;
import me.pelverex.ember.util.ItemBuilder;
import me.pelverex.jeller.builder.MenuItemBuilder;
import me.pelverex.jeller.menu.MenuItem;
import me.pelverex.jeller.menu.SimpleMenu;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * Builds and opens a chest menu showing one crafting recipe; clicking a craftable ingredient opens
 * that ingredient's own recipe the same way.
 */
public abstract class RecipeInventory {

    /**
     * Only shaped and shapeless recipes can be shown; any other recipe type, including null,
     * throws IllegalArgumentException.
     */
    public static RecipeInventory get(Ember ember, Craftable item) {
        Recipe recipe = item.getRecipe(ember);

        if (!(recipe instanceof ShapedRecipe) && !(recipe instanceof ShapelessRecipe))
            throw new IllegalArgumentException("Item's recipe is not valid!");

        return new CraftingRecipeInventory(ember, recipe);
    }

    /**
     * Builds a fresh menu on every call and opens it for the given player.
     */
    public abstract void show(Player player);

    /**
     * Lays out a 3x3 crafting grid, a result slot and an optional back button in a five-row menu.
     */
    static class CraftingRecipeInventory extends RecipeInventory {
        private final Ember ember;
        private final Map<Integer, ItemStack> ingredientSlots;
        private final EmberItem result;

        public CraftingRecipeInventory(Ember ember, Recipe recipe) {
            this.ember = ember;
            this.ingredientSlots = new HashMap<>();
            this.result = recipe.getOutput();

            if (recipe instanceof ShapedRecipe) {
                ShapedRecipe shapedRecipe = (ShapedRecipe) recipe;
                // Shaped recipes always fill all nine grid positions, so getRecipe() must return
                // at least nine entries, with empty positions kept as their own entries.
                for (int i = 0; i < 9; i++) ingredientSlots.put(i, shapedRecipe.getRecipe()[i]);
            } else if (recipe instanceof ShapelessRecipe) {
                ShapelessRecipe shapelessRecipe = (ShapelessRecipe) recipe;
                // Shapeless ingredients fill the grid from the top-left in array order; more than
                // nine would overrun the ingredients slot table in show.
                for (int i = 0; i < shapelessRecipe.getRecipe().length; i++)
                    ingredientSlots.put(i, shapelessRecipe.getRecipe()[i]);
            } else {
                // Reached only when called directly, since get already rejects these recipe types.
                throw new IllegalArgumentException("Item's recipe is not a crafting recipe!");
            }
        }

        @Override
        public void show(Player player) {
            // Menu slots of the 3x3 grid in row-major order: three rows of nine, offset to columns
            // 3 to 5 of rows 1 to 3.
            int[] ingredients = new int[] {12, 13, 14, 21, 22, 23, 30, 31, 32};
            int resultSlot = 25;
            int backSlot = 19;

            SimpleMenu menu = new SimpleMenu("&8Ember Recipe", 5);

            // Add ingredients to menu
            for (int i = 0; i < ingredientSlots.size(); i++) {
                // Copied into an effectively final local so the lambdas below can capture it.
                int slot = i;
                MenuItem item = new MenuItem(ingredientSlots.get(slot));
                // Matches an ingredient to a registered item by comparing against a freshly built
                // one-item stack, so a stack with another amount or altered meta finds no match
                // and gets no click action.
                ember.getItemRegister().getItems().filter(emberItem ->
                        emberItem.getAsItemStack(1).equals(ingredientSlots.get(slot)) &&
                                (emberItem instanceof Craftable)
                ).findFirst().ifPresent(emberItem -> item.setAction(ClickType.LEFT,
                        (sender) -> RecipeInventory.get(ember, (Craftable) emberItem).show(player)));

                // Position i in the recipe maps to ingredients[i], keeping shaped layouts in their
                // grid place.
                menu.addItem(ingredients[i], item);
            }

            // Fill empty slots for design
            IntStream.range(0, 45).forEach(slot -> {
                // Every non-grid slot, including the result and back slots, gets a filler pane
                // first; the later addItem calls for those slots are expected to replace it.
                if (Arrays.stream(ingredients).noneMatch(ingredientSlot -> ingredientSlot == slot))
                    menu.addItem(slot, new MenuItemBuilder(new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                            .named(ChatColor.AQUA.toString()).withItemFlags(Arrays.asList(ItemFlag.values())).build()).build());
            });

            // Add result to menu
            menu.addItem(25, new MenuItem(result.getAsItemStack(1)));

            // Back button
            if (this.result instanceof GuideVisible) {
                // Only guide-visible results get a back button, since the target page depends on
                // the item's category.
                GuideCategory category = ((GuideVisible) this.result).getCategory();
                menu.addItem(19, new MenuItemBuilder(new ItemBuilder(Material.BARRIER)
                        .named("&c&lGo Back", true)
                        .withLore(Arrays.asList(
                                "&bLeft Click:",
                                "&3Go back one page!",
                                "",
                                "&bShift Left Click:",
                                "&3Go back to first page!"
                        ), true).build())
                        .on(ClickType.LEFT, sender -> GuideManager.getInstance().showCategoryPage(sender, category))
                        .on(ClickType.SHIFT_LEFT, sender -> GuideManager.getInstance().showCategoriesPage(sender)).build());
            }

            // Opens only after every slot is filled, so the player never sees a half-built menu.
            menu.open(player);
        }
    }
}
