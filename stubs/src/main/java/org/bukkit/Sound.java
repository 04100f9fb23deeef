// Stand-in for the Bukkit API's Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK, ENTITY_GENERIC_EXPLODE
}
