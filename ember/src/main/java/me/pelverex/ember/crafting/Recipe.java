package me.pelverex.ember.crafting;

import me.pelverex.ember.item.EmberItem;

import org.bukkit.inventory.CraftingInventory;

/**
 * Base for crafting recipes identified by a string id; subclasses decide how a crafting grid
 * matches.
 */
public abstract class Recipe {

    protected final String id;
    protected final EmberItem output;
    
    public Recipe(final String id, final EmberItem output) {
        this.id = id;
        this.output = output;
    }
    
    public String getId() { return this.id; }
    public EmberItem getOutput() { return this.output; }
    
    /**
     * Validate if the given crafting table inventory is a valid
     * matching of this recipe
     *
     * @param inventory the crafting table inventory to validate
     * @return true if the inventory was a match
     */
    public abstract boolean validate(final CraftingInventory inventory);
    
}
