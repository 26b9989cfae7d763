// Stand-in for Minecraft: recipe book categories.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS, DECORATIONS, REDSTONE, TRANSPORTATION, TOOLS, COMBAT, FOOD, BREWING, MISC
}
