package app.bridarix.com.e4e.models.foodmenu;

import java.util.List;

/**
 * One day of a food menu: its meals.
 */
public class FoodMenuDaysList {
    /**
     * Each entry is one meal, named by its mealName.
     */
    private List<FoodMenuMealsList> foodMenuMealsList;

    public List<FoodMenuMealsList> getFoodMenuMealsList() {
        return foodMenuMealsList;
    }
}
