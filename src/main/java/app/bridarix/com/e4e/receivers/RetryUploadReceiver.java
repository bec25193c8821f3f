package app.bridarix.com.e4e.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.helper.NotificationHelper;
import app.bridarix.com.e4e.service.ChatAttachmentService;

import java.util.Objects;

/**
 * Handles the two actions on a failed-upload notification: dismiss it, or dismiss it and queue the
 * same file for upload again.
 */
public class RetryUploadReceiver extends BroadcastReceiver {

    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationHelper = new NotificationHelper(context);
        int notificationId = intent.getIntExtra("notificationId", 0);
        String mFilePath = intent.getStringExtra("mFilePath");
        String mFileType = intent.getStringExtra("mFileType");
        // The row id defaults to 1000, the same fallback the upload service uses, so a retry
        // without it still addresses a consistent row.
        int mRowId = intent.getIntExtra("mRowId", 1000);

        // An intent with no action throws here rather than falling through the switch silently.
        String action = Objects.requireNonNull(intent.getAction());
        switch (action) {
            case "e4e.ACTION_CLEAR":
                notificationHelper.cancelNotification(notificationId);
                break;
            case "e4e.ACTION_RETRY":
                notificationHelper.cancelNotification(notificationId);

                Intent attachmentIntent = new Intent(context, ChatAttachmentService.class);
                attachmentIntent.putExtra("mFilePath", mFilePath);
                attachmentIntent.putExtra("mFileType", mFileType);
                // The student id is the original upload's, whichever student is selected now.
                attachmentIntent.putExtra("mStudentId", intent.getStringExtra("mStudentId"));
                attachmentIntent.putExtra("mRowId", mRowId);
                ChatAttachmentService.enqueue(context, attachmentIntent);
                break;
        }
    }

}
