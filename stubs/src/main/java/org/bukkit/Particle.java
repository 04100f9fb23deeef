// Stand-in for the Bukkit API's Particle: the particles the plug-in spawns.
package org.bukkit;

public enum Particle {
    EXPLOSION_HUGE, VILLAGER_HAPPY
}
