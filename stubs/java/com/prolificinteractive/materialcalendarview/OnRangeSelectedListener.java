/* Stand-in for material-calendarview 1.4.3's OnRangeSelectedListener (see CalendarDay): a second tap chose a range, every day of it in order. */
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
