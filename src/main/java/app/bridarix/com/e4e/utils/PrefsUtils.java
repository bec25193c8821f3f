package app.bridarix.com.e4e.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.state.AppConfig;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The app's saved settings: the signed-in user's students and tokens, plus small helpers.
 */
public class PrefsUtils {
    /**
     * File and key names of saved data; renaming any of them loses what is stored under it.
     */
    private static final String PREFS_NAME = "e4e_preferences";
    private static final String TAG_PREFS_NAME = "e4e_tags";
    private static final String STUDENTS_KEY = "studentsList";
    private static final String SELECTED_STUDENT_KEY = "selectedStudent";
    private static final String TOKEN_KEY = "fcmToken";

    /**
     * Switches for features that need a newer Android.
     */
    public static class ConfigFlags {
        public static boolean isEnabled() {
            // Build.VERSION_CODES.M is API level 23.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        /** Shares straight to the picked app, without the system chooser. */
        public static boolean shouldSkipChooser() {
            return true;
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The app's preferences, from any context (the application's when given none). */
    public static SharedPreferences getPreferencesSafe(Context context) {
        // A null context falls back to the application's.
        return getPreferences(context != null ? context : App.getAppContext());
    }

    /** The selected student's class id, -1 without one. */
    public static int getClassId(Context context) {
        StudentsList student = AppConfig.selectedStudent;
        // -1 both without a student and for a student without classes.
        return student == null || student.getClasses() == null ? -1 : student.getClasses().getId();
    }

    /** A view id for API levels without View.generateViewId(). */
    public static int generateId() {
        return android.view.View.generateViewId();
    }

    public static SharedPreferences getTagPreferences(Context context) {
        return context.getSharedPreferences(TAG_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the saved user into AppConfig.
     */
    public static void initialize(Context context) {
        // "OAUTH" holds the access token; null when none is saved.
        AppConfig.preferences = getPreferences(context);
        AppConfig.accessToken = AppConfig.preferences.getString("OAUTH", null);
        AppConfig.studentsList = loadStudentsList();
        AppConfig.selectedStudent = loadSelectedStudent();
    }

    public static void saveStudentsList(List<StudentsList> students) {
        // A null list is stored as the JSON text null and loads back as null.
        getPreferences(App.getAppContext()).edit().putString(STUDENTS_KEY, new Gson().toJson(students)).apply();
    }

    public static void saveSelectedStudent(StudentsList student) {
        getPreferences(App.getAppContext()).edit().putString(SELECTED_STUDENT_KEY, new Gson().toJson(student)).apply();
    }

    public static List<StudentsList> loadStudentsList() {
        String json = getPreferences(App.getAppContext()).getString(STUDENTS_KEY, null);
        // The TypeToken keeps the element type, so items load as StudentsList objects.
        return json == null ? null : new Gson().<List<StudentsList>>fromJson(json, new TypeToken<ArrayList<StudentsList>>() {
        }.getType());
    }

    public static StudentsList loadSelectedStudent() {
        String json = getPreferences(App.getAppContext()).getString(SELECTED_STUDENT_KEY, null);
        // null when nothing was saved.
        return json == null ? null : new Gson().fromJson(json, StudentsList.class);
    }

    /** Fills AppConfig.selectedStudent from the saved one. */
    public static void loadSelectedStudent(Context context) {
        AppConfig.selectedStudent = loadSelectedStudent();
    }

    /** Fills AppConfig.studentsList from the saved one. */
    public static void loadStudentsList(Context context) {
        AppConfig.studentsList = loadStudentsList();
    }

    /** Keeps the device's push messaging token. */
    public static void saveToken(Context context, String token) {
        getPreferences(context).edit().putString(TOKEN_KEY, token).apply();
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // For example, a 100×100 ARGB_8888 bitmap counts 40,000 bytes.
        return bitmap.getByteCount();
    }

    /** The hint of an edit field: "Enter " and the field's title. */
    public static String formatHint(String title) {
        return "Enter " + title;
    }

    /**
     * Attaches the signed-in user to the crash reports.
     */
    public static void logUserInfo() {
        SharedPreferences prefs = getPreferences(App.getAppContext());
        Crashlytics.setString("username", prefs.getString("username", ""));
        // "-1" when no parentId is saved.
        Crashlytics.setString("parentId", String.valueOf(prefs.getInt("parentId", -1)));
        if (AppConfig.selectedStudent != null) {
            Crashlytics.setString("studentId", String.valueOf(AppConfig.selectedStudent.getId()));
        }
    }

    public static void logException(Throwable throwable, String... details) {
        // The details are logged before the exception, so they go with its report.
        Crashlytics.log(Arrays.toString(details));
        Crashlytics.logException(throwable);
    }

    /** Density-independent pixels to this screen's pixels. */
    public static int dpToPx(Context context, int dp) {
        // For example, 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Hides a view (a content frame while an overlay covers it). */
    public static void hideView(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate keeps the tint off other drawables that share this one's state.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * This device's MAC address, as SplashActivity read it.
     */
    public static String getMacAddress(Context context) {
        return AppConfig.macAddress;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * The English title of a contact type's name, or "None" for a type without one.
     */
    public static String getContactTypeTitle(String type) {
        // Matching is case-sensitive. A null type throws NullPointerException.
        switch (type) {
            case "LANDLINE":
                return "Landline";
            case "MOBILE":
                return "Mobile";
            case "WEBSITE":
                return "Website";
            case "FACEBOOK":
                return "Facebook";
            case "ADDRESS":
                return "Address";
            case "EMAIL":
                return "Email";
            case "INSTAGRAM":
                return "Instagram";
            default:
                return "None";
        }
    }

    /** Lets the view take touches again (after disableView). */
    public static void enableView(View view) {
        view.setEnabled(true);
    }

    /** Keeps the view from taking touches while a call runs. */
    public static void disableView(View view) {
        view.setEnabled(false);
    }

    /** enableView for the view and everything inside it. */
    public static void enableViews(View view) {
        setEnabledAll(view, true);
    }

    /** disableView for the view and everything inside it. */
    public static void disableViews(View view) {
        setEnabledAll(view, false);
    }

    private static void setEnabledAll(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Recurses into every child of a ViewGroup. Any other view only sets its own state.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            setEnabledAll(((ViewGroup) view).getChildAt(i), enabled);
        }
    }

    /** Copies the input to the output and closes both. */
    public static void copyStream(java.io.InputStream in, java.io.OutputStream out) throws java.io.IOException {
        // try-with-resources closes both streams, even when a read or write fails.
        try (java.io.InputStream input = in; java.io.OutputStream output = out) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
    }

    /**
     * Joins a medication's details for display: kind 1 the days of its schedule (Sunday to Thursday), kind 2 its
     * schedule times (HH:mm), kind 3 the names of its instructions.
     */
    public static String formatList(List<?> items, String separator, int kind) {
        List<String> parts = new ArrayList<>();
        // Index 0 is Sunday through 4, Thursday. Flags are OR'ed over all schedules, so each day
        // is listed once.
        boolean[] days = new boolean[5];
        for (Object item : items) {
            // For kind 3 the items must be Instruction; otherwise they must be MedicationSchedule,
            // or a ClassCastException follows.
            if (kind == 3) {
                parts.add(((Instruction) item).getName());
            } else {
                MedicationSchedule schedule = (MedicationSchedule) item;
                if (kind == 2) {
                    // Keeps the first five characters, e.g. "08:30:00" becomes "08:30". The time
                    // needs at least five characters.
                    parts.add(schedule.getTime().substring(0, 5));
                }
                boolean[] on = {schedule.getSunday(), schedule.getMonday(), schedule.getTuesday(), schedule.getWednesday(), schedule.getThursday()};
                for (int i = 0; i < 5; i++) {
                    days[i] |= on[i];
                }
            }
        }
        for (int i = 0; kind == 1 && i < 5; i++) {
            if (days[i]) {
                // getWeekdays is indexed by the Calendar constants, so Calendar.SUNDAY + 0 is
                // Sunday. Names are in the default locale.
                parts.add(new java.text.DateFormatSymbols().getWeekdays()[java.util.Calendar.SUNDAY + i]);
            }
        }
        return android.text.TextUtils.join(separator, parts);
    }
}
