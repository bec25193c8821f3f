package app.bridarix.com.e4e.models.foodmenu;

import java.util.List;

/**
 * A student's food menu for one week: its period (dates as "dd-MM-yyyy") and one entry per school
 * day; no days means there is no menu.
 */
public class FoodMenu {
    private String periodFrom;
    private String periodTo;
    /**
     * Null or empty both mean there is no menu for the week.
     */
    private List<FoodMenuDaysList> foodMenuDaysList;

    public String getPeriodFrom() {
        return periodFrom;
    }

    public String getPeriodTo() {
        return periodTo;
    }

    public List<FoodMenuDaysList> getFoodMenuDaysList() {
        return foodMenuDaysList;
    }
}
