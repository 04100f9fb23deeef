/*
 * An empty marker interface; it adds a type tag but no methods.
 */
package me.pelverex.ember.item;

public interface NonPlaceable {
}
