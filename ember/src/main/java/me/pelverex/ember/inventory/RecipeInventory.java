/*
 * Builds a five-row chest menu that shows how a Craftable item is made. The static get turns the
 * item's recipe into a CraftingRecipeInventory, whose constructor copies the ingredient stacks
 * into a map keyed by grid position. Its show method lays them out on a 3x3 grid with filler
 * panes, the result and an optional back button. Ingredients that are themselves registered
 * craftable items get a left-click action that calls get again, so a player can walk down a recipe
 * tree one menu at a time.
 */
package me.pelverex.ember.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import me.pelverex.ember.EmberPlugin;
import me.pelverex.ember.crafting.Recipe;
import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.crafting.ShapelessRecipe;
import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.guide.GuideItem;
import me.pelverex.ember.item.Craftable;
import me.pelverex.ember.item.EmberItem;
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

public abstract class RecipeInventory {

    /**
     * Only shaped and shapeless recipes get a menu; any other recipe type, or a null recipe, makes
     * this throw IllegalArgumentException.
     */
    public static RecipeInventory get(EmberPlugin ember, Craftable item) {
        Recipe recipe = item.getRecipe(ember);
        if (recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe) {
            return new CraftingRecipeInventory(ember, recipe);
        } else {
            throw new IllegalArgumentException("Item's recipe is not valid!");
        }
    }

    public abstract void show(Player player);

    static class CraftingRecipeInventory extends RecipeInventory {

        private final EmberPlugin ember;
        /**
         * Keys are grid positions counted from 0, which show maps in order onto the nine
         * ingredient slots; values are the recipe's ingredient stacks.
         */
        private final Map<Integer, ItemStack> ingredientSlots;
        private final EmberItem result;

        public CraftingRecipeInventory(EmberPlugin ember, Recipe recipe) {
            this.ember = ember;
            this.ingredientSlots = new HashMap<>();
            this.result = recipe.getOutput();

            if (recipe instanceof ShapedRecipe) {
                ShapedRecipe shapedRecipe = (ShapedRecipe) recipe;
                // A shaped recipe always fills all nine positions, so whatever its array holds at
                // an empty cell is stored too and keeps the layout intact.
                for (int i = 0; i < 9; i++) ingredientSlots.put(i, shapedRecipe.getRecipe()[i]);
            } else if (recipe instanceof ShapelessRecipe) {
                ShapelessRecipe shapelessRecipe = (ShapelessRecipe) recipe;
                // A shapeless recipe fills only as many positions as it has ingredients, packed
                // from position 0.
                for (int i = 0; i < shapelessRecipe.getRecipe().length; i++)
                    ingredientSlots.put(i, shapelessRecipe.getRecipe()[i]);
            } else {
                throw new IllegalArgumentException("Item's recipe is not a crafting recipe!");
            }
        }

        @Override
        public void show(Player player) {
            // The menu is 9 slots wide, so slot 12 is row 1, column 3 and the grid covers columns
            // 3 to 5 of rows 1 to 3; slot 25 is row 2, column 7 and slot 19 is row 2, column 1.
            int[] ingredients = new int[] { 12, 13, 14, 21, 22, 23, 30, 31, 32 };
            int resultSlot = 25, backSlot = 19;

            SimpleMenu menu = new SimpleMenu("&8Ember Recipe", 5);
            for (int i = 0; i < ingredientSlots.size(); i++) {
                int slot = i;
                MenuItem item = new MenuItem(ingredientSlots.get(slot));
                // Compares a one-count stack of each registered item with the ingredient, so only
                // a registered Craftable match becomes clickable and opens its own recipe menu.
                ember.getItemRegister().getItems().filter(it -> it.getAsItemStack(1).equals(ingredientSlots.get(slot)) && it instanceof Craftable)
                        .findFirst().ifPresent(emberItem -> item.setAction(ClickType.LEFT, sender -> get(ember, (Craftable) emberItem).show(player)));
                menu.addItem(ingredients[i], item);
            }

            // Covers every non-grid slot of the 45, the result and back slots included, with an
            // unlabelled pane that has every item flag set; the result and back button are added
            // after this loop.
            IntStream.range(0, 45).forEach(slot -> {
                if (Arrays.stream(ingredients).noneMatch(i -> i == slot)) {
                    menu.addItem(slot, new MenuItemBuilder(new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).named(ChatColor.AQUA.toString())
                            .withItemFlags(Arrays.asList(ItemFlag.values())).build()).build());
                }
            });

            menu.addItem(resultSlot, new MenuItem(result.getAsItemStack(1)));

            // The back button appears only when the result class carries GuideItem; its value
            // picks a category of the result's addon, opened on left click, while shift-left click
            // opens the guide itself.
            if (result.getClass().isAnnotationPresent(GuideItem.class)) {
                GuideCategory category = ember.getGuideCategoryRegister().getCategory(result.getAddon(), result.getClass().getAnnotation(GuideItem.class).value());
                menu.addItem(backSlot, new MenuItemBuilder(new ItemBuilder(Material.BARRIER)
                        .named("&c&lGo Back", true)
                        .withLore(Arrays.asList(
                                "&bLeft Click:", "&3Go back one page!", "",
                                "&bShift Left Click:", "&3Go back to first page!"), true)
                        .build())
                        .on(ClickType.LEFT, sender -> ember.getGuide().open(sender, category))
                        .on(ClickType.SHIFT_LEFT, sender -> ember.getGuide().open(sender))
                        .build());
            }

            menu.open(player);
        }
    }

}
