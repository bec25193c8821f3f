/*
 * Builds intents for the dialer, a web page, a map point and a mail draft, and passes each to one
 * private starter that adds the new-task flag and only logs the case where no app can handle the
 * intent.
 */
package app.bridarix.com.e4e.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps: the dialer, the browser, a map and the mail client.
 */
public class IntentUtils {

    public static void dial(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * A URL without a scheme is opened as http.
     */
    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMap(Context context, double longitude, double latitude) {
        // The parameters come as longitude then latitude, but the geo URI puts latitude first,
        // both in its path and in its query.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
    }

    public static void sendEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    private static void start(Context context, Intent intent) {
        // The new-task flag lets a context that is not an activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
