package app.bridarix.com.e4e.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.bridarix.com.e4e.MainActivity;
import app.bridarix.com.e4e.helper.NotificationHelper;

import com.bridarix.wonderland.R;

import java.util.Objects;

/**
 * Drives the upload notification from broadcasts sent by the attachment service; the notification
 * id is the message row id, so each upload owns one notification.
 */
public class UploadProgressReceiver extends BroadcastReceiver {

    NotificationCompat.Builder notificationBuilder;
    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationHelper = new NotificationHelper(context);
        // Missing id falls back to 1, which would update or cancel an unrelated notification
        // rather than fail.
        int notificationId = intent.getIntExtra("notificationId", 1);
        int progress = intent.getIntExtra("progress", 0);


        String action = Objects.requireNonNull(intent.getAction());
        switch (action){
            case "e4e.ACTION_PROGRESS_NOTIFICATION":
                // Each progress broadcast rebuilds and reposts the notification under the same id,
                // replacing the previous bar.
                notificationBuilder = notificationHelper.buildProgressNotification(context.getString(R.string.uploading),context.getString(R.string.in_progress),progress);
                notificationHelper.showNotification(notificationId, notificationBuilder);
                break;
            case "e4e.ACTION_CLEAR_NOTIFICATION":
                notificationHelper.cancelNotification(notificationId);
                break;
            case "e4e.ACTION_UPLOADED":
                // Tapping the success notification opens the main screen; request code 0 with
                // FLAG_UPDATE_CURRENT means all such notifications share one pending intent.
                PendingIntent notificationIntent = PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                notificationBuilder = notificationHelper.buildNotification(context.getString(R.string.message_upload_success),
                        context.getString(R.string.chat_success_mssg), notificationIntent);
                notificationHelper.showNotification(notificationId, notificationBuilder);

                break;
        }

    }
}
