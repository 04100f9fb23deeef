/*
 * Resolves the sign material under the name OAK_SIGN, and falls back to SIGN when that constant
 * does not exist.
 */
package me.pelverex.ember.compat;

import org.bukkit.Material;

public class MaterialCompat {

    public static Material SIGN;

    static {
        try {
            SIGN = Material.valueOf("OAK_SIGN");
        } catch (IllegalArgumentException exception) {
            SIGN = Material.valueOf("SIGN");
        }
    }

}
