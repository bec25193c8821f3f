/*
 * Wraps the system NotificationManager for one low-importance channel. A caller builds a
 * notification with one of the two builders, shows it under an id, and later replaces or cancels
 * it with that same id. The channel is registered in the constructor, before anything is posted.
 */
package app.bridarix.com.e4e.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bridarix.wonderland.R;

/**
 * Builds, shows and cancels the chat attachment upload notifications (one channel, created on Android 8.0 and above).
 */
public class NotificationHelper {
    /**
     * Both builders use this channel id; on Android 8.0 and above a notification on an
     * unregistered channel is not shown.
     */
    private static final String CHANNEL = "chat_upload_channel";
    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.uploading),
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public NotificationCompat.Builder buildNotification(String title, String text, PendingIntent intent) {
        // Auto-cancel dismisses the notification when the user taps it and its intent opens.
        return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text).setContentIntent(intent).setAutoCancel(true);
    }

    public NotificationCompat.Builder buildProgressNotification(String title, String text, int progress) {
        // Ongoing, so the user cannot swipe it away while uploading. The maximum of 100 makes
        // progress a percentage, so 40 fills 40% of a determinate bar.
        return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text).setOngoing(true).setProgress(100, progress, false);
    }

    public void showNotification(int id, NotificationCompat.Builder builder) {
        // Posting again with an id already shown replaces that notification, which is how progress
        // updates are made.
        manager.notify(id, builder.build());
    }

    public void cancelNotification(int id) {
        manager.cancel(id);
    }
}
