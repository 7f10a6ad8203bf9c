// Stand-in for Minecraft 1.21.1's FoodData.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5f;

    /**
     * Minecraft also clamps these at zero.
     */
    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        saturationLevel = Math.min(saturationLevel + food.saturation(), foodLevel);
    }
    public boolean needsFood() { return foodLevel < 20; }
}
