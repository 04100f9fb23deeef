/*
 * Rolls a random drop count for a mined block from its fortune level. Level 0 uses fixed base
 * ranges per ore. Higher levels raise the upper bound linearly up to level 10 and logarithmically
 * beyond. Blocks not listed always yield 1.
 */
package me.pelverex.ember.util;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;

public class Fortune {

    public static int roll(Material material, int fortuneLevel) {
        if (fortuneLevel == 0) {
            switch (material) {
                case NETHER_QUARTZ_ORE:
                    return ThreadLocalRandom.current().nextInt(2, 6);

                case REDSTONE_ORE:
                    return ThreadLocalRandom.current().nextInt(4, 6);

                case LAPIS_ORE:
                    return ThreadLocalRandom.current().nextInt(4, 8);

                default:
                    return 1;
            }
        }

        int min = 1;
        int max = fortuneLevel;
        switch (material) {
            case NETHER_QUARTZ_ORE:
                min = 2;
                // Falls through to share the redstone/lapis upper bound
            case REDSTONE_ORE:
            case LAPIS_ORE:
                // Quartz keeps the minimum of 2 set above, while redstone and lapis arrive here
                // with 1 and get 4.
                min = min == 1 ? 4 : min;
                // For example, redstone at level 3 rolls 4 to 9, and at level 20 the bound is
                // ceil(8·ln 20 + 15) = 39.
                if (fortuneLevel <= 10) max = (int)Math.ceil(2 * fortuneLevel + 3);
                else max = (int)Math.ceil(8 * Math.log(fortuneLevel) + 15);
                break;
            case COAL_ORE:
            case IRON_ORE:
            case GOLD_ORE:
            case DIAMOND_ORE:
            case EMERALD_ORE:
                // Common ores keep min 1 and max equal to the level up to 10. At level 20 the max
                // is ceil(8·ln 20) + 2 = 26.
                if (fortuneLevel > 10) max = (int)Math.ceil(8 * Math.log(fortuneLevel)) + 2;
                break;
            default:
                return 1;
        }

        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

}
