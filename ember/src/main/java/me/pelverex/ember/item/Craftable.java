/*
 * Lets an item give a crafting recipe, built from a plugin instance of type T.
 */
package me.pelverex.ember.item;

import me.pelverex.ember.crafting.Recipe;

import org.bukkit.plugin.Plugin;

public interface Craftable<T extends Plugin> {

    Recipe getRecipe(T plugin);

}
