/*
 * Runtime-retained class annotation. Its value, prefixed with the item's addon name, selects the
 * guide category listing that item.
 */
package me.pelverex.ember.guide;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to specify which category the annotated {@link me.pelverex.ember.item.EmberItem} should belong to for the guide
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GuideItem {

    String value();

}
