/* Stand-in for material-calendarview 1.4.3's DayViewDecorator (see CalendarDay): paints the days it chooses. */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
