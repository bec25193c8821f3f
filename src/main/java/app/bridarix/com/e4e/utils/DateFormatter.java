package app.bridarix.com.e4e.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows them.
 */
public class DateFormatter {

    /** A time in milliseconds as "dd-MM-yyyy HH:mm"; "" for none. */
    public static String format(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date(millis));
    }
}
