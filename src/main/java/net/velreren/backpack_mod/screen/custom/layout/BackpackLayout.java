/*
 * Maps each backpack tier to a slot grid size and the pixel origin of its first slot; every tier
 * shares the origin (8, 18), and COPPER and IRON share the 9×5 grid.
 */
package net.velreren.backpack_mod.screen.custom.layout;

import net.velreren.backpack_mod.item.custom.BackpackItem;

public record BackpackLayout(int columns, int rows, int startX, int startY) {

    public static BackpackLayout forTier(BackpackItem.Tier tier) {
        // The switch expression has no default, so a new tier constant must get a case here before
        // this compiles.
        return switch (tier) {
            case BASE -> new BackpackLayout(9, 3, 8, 18);
            case COPPER -> new BackpackLayout(9, 5, 8, 18);
            case IRON -> new BackpackLayout(9, 5, 8, 18);
            case GOLD -> new BackpackLayout(11, 5, 8, 18);
            case DIAMOND -> new BackpackLayout(11, 6, 8, 18);
            case NETHERITE -> new BackpackLayout(13, 7, 8, 18);
        };
    }
}
