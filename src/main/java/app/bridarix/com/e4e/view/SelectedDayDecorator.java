/*
 * Gives one calendar day its own selection drawable. The day fixed at construction is matched by
 * equals, and decorate hands the calendar an oval in the dark primary colour as that day's
 * selection background.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.bridarix.wonderland.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks one day, the locked start of an active medication, with a darker circle than other selected days. */
public class SelectedDayDecorator implements DayViewDecorator {
    private final CalendarDay day;
    /**
     * Built once in the constructor and passed to the calendar on each decorate call, rather than
     * created again for every day.
     */
    private final GradientDrawable circle = new GradientDrawable();

    public SelectedDayDecorator(Context context, CalendarDay day) {
        this.day = day;
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.primaryDarkColor));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(circle);
    }
}
