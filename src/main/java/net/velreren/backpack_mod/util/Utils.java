package net.velreren.backpack_mod.util;

import net.minecraft.util.RandomSource;

/**
 * Utility class for common helper methods and functions
 */
public class Utils {

    /**
     * One shared random source, created once when the class loads.
     */
    public static final RandomSource RANDOM = RandomSource.create();
}
