package app.bridarix.com.e4e.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Report dates and page titles: a page is an offset from today in days, weeks or months (0 is
 * the current one, -1 the one before). Dates sent to the server are "yyyy-MM-dd"; a week starts
 * on the locale's first day of the week, a month on its first day.
 */
public class DateFormatter {
    /**
     * Exact only for UTC days, which never have a daylight-saving hour; that is why dayNumber
     * counts on a UTC calendar.
     */
    private static final long DAY = 24L * 60L * 60L * 1000L;

    /** Whole calendar days from one date to the other (negative when the second is earlier). */
    public static int daysBetween(Date from, Date to) {
        // Subtracts day numbers rather than times, so a daylight-saving change between the two
        // dates cannot shift the count by one.
        return (int) ((dayNumber(to) - dayNumber(from)));
    }

    /** Whole report periods (of period days; months for 30 and more) from one date to the other. */
    public static int periodsBetween(Date from, Date to, Long period) {
        if (period == null || period <= 1) {
            return daysBetween(from, to);
        }
        // Counts calendar months. For example, period 90 divides by 3, so January to July gives 6
        // / 3 = 2.
        if (period >= 30) {
            Calendar a = calendar(from), b = calendar(to);
            int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
            return months / (int) (period / 30);
        }
        // Both dates move back to their week's start first. So with period 7, a last day of one
        // week and the next day, one day apart, count as one period.
        return daysBetween(weekStart(calendar(from)).getTime(), weekStart(calendar(to)).getTime()) / period.intValue();
    }

    /** Whether the first date's day is the second's or a later one. */
    public static boolean isOnOrAfter(Calendar first, Calendar second) {
        return dayNumber(first.getTime()) >= dayNumber(second.getTime());
    }

    /** A time in milliseconds as "dd-MM-yyyy HH:mm"; "" for none. */
    public static String format(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date(millis));
    }

    public static String getDailyDate(int offset) {
        return format("yyyy-MM-dd", day(offset));
    }

    public static String getWeeklyDate(int offset) {
        return format("yyyy-MM-dd", week(offset));
    }

    public static String getMonthlyDate(int offset) {
        return format("yyyy-MM-dd", month(offset));
    }

    public static String getDayTitle(int offset) {
        return offset == 0 ? "Today" : format("EEE d MMM yyyy", day(offset));
    }

    public static String getWeekTitle(int offset) {
        Calendar end = week(offset);
        // The week's last day, six days after its start.
        end.add(Calendar.DAY_OF_MONTH, 6);
        return format("d MMM", week(offset)) + " - " + format("d MMM yyyy", end);
    }

    public static String getMonthTitle(int offset) {
        return format("MMMM yyyy", month(offset));
    }

    private static Calendar day(int offset) {
        Calendar c = calendar(new Date());
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static Calendar week(int offset) {
        Calendar c = weekStart(calendar(new Date()));
        c.add(Calendar.WEEK_OF_YEAR, offset);
        return c;
    }

    private static Calendar month(int offset) {
        Calendar c = calendar(new Date());
        // Day 1 is set before moving months, so the date sent is always a month's first day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c;
    }

    private static Calendar weekStart(Calendar c) {
        // Steps back at most six days.
        while (c.get(Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek()) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c;
    }

    /** The date's day at midnight, in this device's zone. */
    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Clears the hours, minutes and seconds. This set leaves milliseconds as they were, hence
        // the next line.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Days since 1970-01-01 of the date's day in this device's zone, free of daylight-saving steps. */
    private static long dayNumber(Date date) {
        // Copies the local calendar day onto a UTC calendar, where every day is exactly DAY long.
        Calendar local = calendar(date), utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // floorDiv keeps days before 1970, with negative millis, on the right day number.
        return Math.floorDiv(utc.getTimeInMillis(), DAY);
    }

    private static String format(String pattern, Calendar c) {
        // Uses the default locale, so names follow the language LocaleUtils last applied.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }
}
