package me.pelverex.ember.util;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;

public class Fortune {

    /**
     * Determines the amount of a drop obtained after a block is broken,
     * given a certain level of fortune applied to a tool.
     *
     * @param material The material of the block broken
     * @param fortuneLevel The fortune level on the tool
     * @return The amount of a drop obtained
     */
    public static int roll(final Material material, final int fortuneLevel) {
        // If fortune is zero, return an amount between a lower and upper bound.
        if (fortuneLevel == 0) {
            switch (material) {
                case NETHER_QUARTZ_ORE:
                    // With no fortune, the upper bound of nextInt is exclusive, so quartz drops 2
                    // to 5, redstone 4 to 5 and lapis 4 to 7.
                    return ThreadLocalRandom.current().nextInt(2, 6);
                case REDSTONE_ORE:
                    return ThreadLocalRandom.current().nextInt(4, 6);
                case LAPIS_ORE:
                    return ThreadLocalRandom.current().nextInt(4, 8);
                default:
                    return 1;
            }
        }

        // Create default values for our lower and upper bounds.
        int lowerBound = 1;
        // fortuneLevel must not be negative: for the listed ores a negative level gives an upper
        // bound below the lower one, and nextInt rejects that.
        int upperBound = fortuneLevel;

        // Update the values of our bound, dependant on the block material
        // passed in and the fortune level.
        switch (material) {
            case NETHER_QUARTZ_ORE:
                lowerBound = 2;
                // Falls through to share the upper bound calculation.
            case REDSTONE_ORE:
            case LAPIS_ORE:
                // Only raises the bound still at 1, so quartz keeps the 2 it set before falling
                // through, while redstone and lapis get 4.
                if (lowerBound == 1) lowerBound = 4;

                if (fortuneLevel <= 10) {
                    // Linear up to level 10, for example level 3 gives 9, so redstone rolls 4 to
                    // 9.
                    upperBound = (int) Math.ceil(2 * fortuneLevel + 3);
                } else {
                    // Logarithmic above 10, for example level 11 gives ceil(8 * 2.398 + 15) = 35.
                    upperBound = (int) Math.ceil(8 * Math.log(fortuneLevel) + 15);
                }
                // The + 1 makes the upper bound inclusive.
                return ThreadLocalRandom.current().nextInt(lowerBound, upperBound + 1);
            case COAL_ORE:
            case IRON_ORE:
            case GOLD_ORE:
            case DIAMOND_ORE:
            case EMERALD_ORE:
                lowerBound = 1;

                if (fortuneLevel <= 10) {
                    upperBound = fortuneLevel;
                } else {
                    // Level 11 gives ceil(8 * 2.398 + 2) = 22.
                    upperBound = (int) Math.ceil((8 * Math.log(fortuneLevel)) + 2);
                }

                return ThreadLocalRandom.current().nextInt(lowerBound, upperBound + 1);
            default:
                break;
        }

        // Materials not listed always drop exactly one.
        return 1;
    }

}
