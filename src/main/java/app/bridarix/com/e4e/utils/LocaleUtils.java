/*
 * Switches the app's language by setting the default locale and the resources' configuration, then
 * saving the language code under "lang". applyLocale reads that code back for an activity, falling
 * back to App.systemLanguage. For Arabic screens it also rewrites text: digits become
 * Arabic-Indic, English month and day abbreviations become Arabic names, and a right-to-left mark
 * prefixes a title.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.bridarix.com.e4e.helper.App;

/**
 * Switches the app's language; the choice is kept in the "lang" preference.
 */
public class LocaleUtils {

    public static void setArabic(Context context) {
        setLanguage(context, "ar");
    }

    public static void setEnglish(Context context) {
        setLanguage(context, "en");
    }

    public static void setGerman(Context context) {
        setLanguage(context, "de");
    }

    public static void setFrench(Context context) {
        setLanguage(context, "fr");
    }

    public static void applyDefaultLocale(Context context) {
        setLanguage(context, App.systemLanguage);
    }

    /**
     * Applies the saved language to this activity, or the system's when none was chosen.
     */
    public static void applyLocale(Activity activity) {
        // Because setLanguage saves the code again, applying it only writes the same value back,
        // or stores the system language when none was saved.
        setLanguage(activity, PrefsUtils.getPreferences(activity).getString("lang", App.systemLanguage));
    }

    /** The text with its digits 0-9 written as Arabic-Indic digits. */
    public static String toArabicDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < out.length(); i++) {
            if (out.charAt(i) >= '0' && out.charAt(i) <= '9') {
                out.setCharAt(i, (char) ('\u0660' + out.charAt(i) - '0'));
            }
        }
        return out.toString();
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** A day title written with Arabic digits and month/day names, for an Arabic screen. */
    public static String localizeDate(String title) {
        // The two arrays are paired by index. Replacement is plain substring matching, so any
        // other word in the title passes through unchanged.
        String[] en = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec",
                "Sat", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Today"};
        String[] ar = {"يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو", "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر",
                "السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "اليوم"};
        for (int i = 0; i < en.length; i++) {
            title = title.replace(en[i], ar[i]);
        }
        StringBuilder out = new StringBuilder();
        for (char c : title.toCharArray()) {
            // This uses the same digit mapping as toArabicDigits, applied after the words are
            // replaced.
            out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        }
        return out.toString();
    }

    /** A page title shown right to left. */
    public static String formatTitle(String title) {
        return "\u200F" + title;
    }

    private static void setLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        // The default locale is also what Locale.getDefault() returns to date formatting
        // elsewhere, so formatted dates follow the chosen language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The code is saved only after it is applied, so a later applyLocale call restores this
        // language.
        PrefsUtils.getPreferences(context).edit().putString("lang", language).apply();
    }
}
