// Stand-in for Minecraft: a player's food bar.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    /** The second value is a modifier: it gives nutrition times the modifier, twice, as saturation. */
    public void eat(int nutrition, float saturationModifier) {
        add(nutrition, nutrition * saturationModifier * 2.0F);
    }

    public void eat(FoodProperties food) {
        add(food.nutrition(), food.saturation());
    }

    /** Food caps at 20 and saturation at the food level. */
    private void add(int nutrition, float saturation) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
        saturationLevel = Math.min(saturationLevel + saturation, foodLevel);
    }
}
