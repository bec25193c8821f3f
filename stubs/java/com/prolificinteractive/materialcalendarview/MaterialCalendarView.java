/*
 * Stand-in for material-calendarview 1.4.3's MaterialCalendarView (served only as a support-library AAR, see
 * CalendarDay): a month of day cells with arrows to the months before and after. A tap selects a day (single mode)
 * or, in range mode, a first and a last day and every day between, and tells the listeners as the library does;
 * days outside the minimum and maximum dates can't be picked; decorators paint the days they choose. Only the
 * members the app calls.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_SINGLE = 1, SELECTION_MODE_RANGE = 3;
    /** setShowOtherDates flags: days of the months before and after, days outside the minimum/maximum dates. */
    public static final int SHOW_OTHER_MONTHS = 1, SHOW_OUT_OF_RANGE = 2;

    private int selectionMode = SELECTION_MODE_SINGLE, showOtherDates = 4;
    private boolean allowClickDaysOutsideCurrentMonth = true;
    private final List<CalendarDay> selected = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay minimum, maximum;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout weeks;

    /**
     * XML attributes (the mcv_ ones such as mcv_selectionColor or mcv_showOtherDates) go only to
     * LinearLayout and are never read here, unlike the library, which applies them; settings come
     * only from the setters.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setMinimumWidth(dp(7 * 40));
        month.setTime(CalendarDay.today().getDate());
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1), new LayoutParams(dp(48), dp(48)));
        title = cell("");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LayoutParams(0, dp(48), 1));
        header.addView(arrow(">", 1), new LayoutParams(dp(48), dp(48)));
        addView(header);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        show();
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        selected.clear();
        show();
    }

    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
        show();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        allowClickDaysOutsideCurrentMonth = allow;
        show();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        show();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    /** Selects or unselects the day without telling the listeners. */
    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) {
            return;
        }
        selected.remove(day);
        if (select) {
            selected.add(day);
        }
        show();
    }

    public void setDateSelected(Calendar calendar, boolean select) {
        setDateSelected(CalendarDay.from(calendar), select);
    }

    public void setDateSelected(Date date, boolean select) {
        setDateSelected(date == null ? null : new CalendarDay(date), select);
    }

    public State state() {
        return new State();
    }

    /** The minimum and maximum dates, changed through edit(). */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minimum, max = maximum;

        public StateBuilder setMinimumDate(Date date) {
            min = date == null ? null : new CalendarDay(date);
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            max = date == null ? null : new CalendarDay(date);
            return this;
        }

        /** Applies the dates; selected days outside them are unselected. */
        public void commit() {
            minimum = min;
            maximum = max;
            for (CalendarDay day : new ArrayList<>(selected)) {
                if (!inRange(day)) {
                    selected.remove(day);
                }
            }
            show();
        }
    }

    private boolean inRange(CalendarDay day) {
        return (minimum == null || !day.isBefore(minimum)) && (maximum == null || !day.isAfter(maximum));
    }

    /** What a tap on a day does, as in the library: a single day, or the first and then the last day of a range. */
    private void onDayClicked(CalendarDay day) {
        boolean nowSelected = !selected.contains(day);
        if (selectionMode != SELECTION_MODE_RANGE) {
            selected.clear();
            setDateSelected(day, true);
            if (dateListener != null) {
                dateListener.onDateSelected(this, day, true);
            }
            return;
        }
        setDateSelected(day, nowSelected);
        if (selected.size() == 2) {
            CalendarDay first = selected.get(0).isAfter(selected.get(1)) ? selected.get(1) : selected.get(0);
            CalendarDay last = first == selected.get(0) ? selected.get(1) : selected.get(0);
            List<CalendarDay> days = new ArrayList<>();
            for (Calendar c = first.getCalendar(); !CalendarDay.from(c).isAfter(last); c.add(Calendar.DATE, 1)) {
                days.add(CalendarDay.from(c));
            }
            for (CalendarDay d : days) {
                setDateSelected(d, true);
            }
            if (rangeListener != null) {
                rangeListener.onRangeSelected(this, days);
            }
            return;
        }
        if (selected.size() > 2) {
            selected.clear();
            setDateSelected(day, nowSelected);
        }
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, nowSelected);
        }
    }

    /** Lays out the shown month: its title, the weekdays and six weeks of days. */
    private void show() {
        if (weeks == null) {
            return;
        }
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        weeks.removeAllViews();
        LinearLayout names = new LinearLayout(getContext());
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7);
        Calendar weekday = (Calendar) c.clone();
        for (int i = 0; i < 7; i++, weekday.add(Calendar.DATE, 1)) {
            TextView name = cell(new SimpleDateFormat("EEE", Locale.getDefault()).format(weekday.getTime()));
            name.setTextColor(Color.GRAY);
            names.addView(name, new LayoutParams(0, dp(32), 1));
        }
        weeks.addView(names);
        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
                week.addView(dayCell(CalendarDay.from(c), c.get(Calendar.MONTH) == month.get(Calendar.MONTH)),
                        new LayoutParams(0, dp(40), 1));
            }
            weeks.addView(week);
        }
    }

    private TextView dayCell(final CalendarDay day, boolean thisMonth) {
        boolean inRange = inRange(day);
        TextView cell = cell("");
        if (!thisMonth && (showOtherDates & SHOW_OTHER_MONTHS) == 0 || !inRange && (showOtherDates & SHOW_OUT_OF_RANGE) == 0) {
            return cell;
        }
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getCalendar().get(Calendar.DAY_OF_MONTH)));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cell.setText(text);
        boolean isSelected = selected.contains(day);
        Drawable background = isSelected ? facade.selection : facade.background;
        if (isSelected && background == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A selected day with no selection drawable gets this fixed blue circle, unlike the
            // library, which by default fills the selection with the theme's accent colour.
            circle.setColor(Color.parseColor("#1565C0"));
            background = circle;
        }
        if (background != null && background.getConstantState() != null) {
            cell.setBackground(background.getConstantState().newDrawable().mutate());
        }
        if (isSelected) {
            cell.setTextColor(Color.WHITE);
        } else if (!inRange || !thisMonth) {
            cell.setTextColor(Color.LTGRAY);
        }
        if (inRange && (thisMonth || allowClickDaysOutsideCurrentMonth)) {
            cell.setOnClickListener(v -> onDayClicked(day));
        }
        return cell;
    }

    private TextView arrow(String text, final int months) {
        TextView arrow = cell(text);
        arrow.setOnClickListener(v -> {
            // The arrows page months without limit here, unlike the library, which disables them
            // at the months holding the minimum and maximum dates.
            month.add(Calendar.MONTH, months);
            show();
        });
        return arrow;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#212121"));
        return cell;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
