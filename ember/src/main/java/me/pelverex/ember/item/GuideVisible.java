/*
 * Lets an item report which guide category it belongs to.
 */
package me.pelverex.ember.item;

import me.pelverex.ember.guide.GuideCategory;

public interface GuideVisible {

    GuideCategory getCategory();

}
