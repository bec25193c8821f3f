package app.bridarix.com.e4e.models.foodmenu;

/**
 * One meal of a day: its name ("Breakfast", "Lunch", "Snack" or another), description and image
 * URL.
 */
public class FoodMenuMealsList {
    /**
     * Not limited to the three known names, so handle any other value too.
     */
    private String mealName;
    private String mealDescription;
    private String mealImage;

    public String getMealName() {
        return mealName;
    }

    public String getMealDescription() {
        return mealDescription;
    }

    public String getMealImage() {
        return mealImage;
    }
}
