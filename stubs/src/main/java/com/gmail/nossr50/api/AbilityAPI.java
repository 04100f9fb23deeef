// Stand-in for mcMMO's AbilityAPI. The stand-in host runs no mcMMO, so no player ever has its
// tree feller ability on.
package com.gmail.nossr50.api;

import org.bukkit.entity.Player;

public final class AbilityAPI {

    private AbilityAPI() {}

    public static boolean treeFellerEnabled(Player player) {
        return false;
    }
}
