/*
 * Stand-in for material-calendarview 1.4.3's CalendarDay: the served 1.4.3 is a support-library AAR (its calendar
 * pages on android.support.v4's ViewPager), which can't load beside AndroidX. A day (year, 0-based month, day) that
 * compares with others; the calendar view (MaterialCalendarView) shows and selects them.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay {
    private final int year, month, day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : new CalendarDay(calendar.getTime());
    }

    public static CalendarDay today() {
        return new CalendarDay(new Date());
    }

    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTime(getDate());
        return c;
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    private int key() {
        return (year * 12 + month) * 32 + day;
    }

    public boolean isAfter(CalendarDay other) {
        return key() > other.key();
    }

    public boolean isBefore(CalendarDay other) {
        return key() < other.key();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }
}
