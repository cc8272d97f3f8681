// Stand-in for Minecraft's HungerManager, for the stand-in host.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public void method_7585(int food, float saturationModifier) { // add
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }

    public int method_7586() { // getFoodLevel
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
