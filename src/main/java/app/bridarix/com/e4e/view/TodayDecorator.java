/*
 * Matches the day equal to CalendarDay.today() and adds a bold span and a colour span to its
 * label. The colour is read from resources once, in the constructor.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.bridarix.wonderland.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Shows today's number in bold and the accent colour. */
public class TodayDecorator implements DayViewDecorator {
    private final int color;

    public TodayDecorator(Context context) {
        color = ContextCompat.getColor(context, R.color.accentColor);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // today() is read at each check, so if the calendar stays open past midnight the mark
        // moves when the calendar next redecorates.
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}
