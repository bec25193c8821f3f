/*
 * Sets one oval selection drawable in the primary colour on every day of the calendar. The colour
 * is read from resources once, in the constructor.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.bridarix.wonderland.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks every selected day with a circle in the app's colour. */
public class SelectionDecorator implements DayViewDecorator {
    private final GradientDrawable circle = new GradientDrawable();

    public SelectionDecorator(Context context) {
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.primaryColor));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for every day applies the circle across the whole calendar. Another
        // decorator, such as SelectedDayDecorator, can give single days a different drawable.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(circle);
    }
}
