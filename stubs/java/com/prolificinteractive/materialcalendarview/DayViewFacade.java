/*
 * Stand-in for material-calendarview 1.4.3's DayViewFacade (see CalendarDay): what decorators set on a day, which
 * MaterialCalendarView then applies to the day's cell.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable background, selection;
    final List<Object> spans = new ArrayList<>();

    /** Drawn behind the day while it is not selected. */
    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    /** Drawn behind the day while it is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        selection = drawable;
    }

    /** A text span (colour, style, ...) on the day's number. */
    public void addSpan(Object span) {
        spans.add(span);
    }
}
