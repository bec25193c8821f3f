/*
 * Runs after the permission request for a notification's attachments and starts their download.
 * When permission is granted, it marks the notification id as busy in the owning adapter's
 * disabledIds, shows a snackbar, and dims and disables the row's save button. It then starts the
 * download service and binds to it. The same three changes are undone when the binding reports the
 * service disconnected.
 */
package app.bridarix.com.e4e.adapters;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.service.NotificationsAttachmentsDownloadService;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Handles callback action for permissions status to download notifications attachments
 */
class DownloadAttachmentsAction extends PermissionHandler {

    final Notifications notifications;
    final NotificationsPermissionsAdapter.NotificationViewHolder holder;
    final NotificationsPermissionsAdapter owner;

    DownloadAttachmentsAction(NotificationsPermissionsAdapter owner, Notifications notifications, NotificationsPermissionsAdapter.NotificationViewHolder holder) {
        this.owner = owner;
        this.notifications = notifications;
        this.holder = holder;
    }

    @Override
    public void onGranted() {
        owner.disabledIds.add(notifications.getId());

        // Create an intent to download the attachments
        final Intent downloadAttachmentsIntent =
                NotificationsAttachmentsDownloadService.createIntent(owner.activity, notifications.getNotificationsAttachmentsList());

        SnackbarUtil.showOkSnackbar(owner.activity.getString(R.string.download_all_notification_attachements, notifications.getTitle()), owner.activity);
        holder.saveButton.setClickable(false);
        // Alpha 75 of 255 greys the button out; 255 restores it below.
        holder.saveButton.setImageAlpha(75);

        ServiceConnection mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Undoes the three changes from onGranted so the row can start another download.
                holder.saveButton.setClickable(true);
                holder.saveButton.setImageAlpha(255);
                owner.disabledIds.remove(notifications.getId());
            }
        };

        // Start download using the service
        owner.activity.startService(downloadAttachmentsIntent);
        // Flags of 0 mean the binding does not create the service, so it has to be started first.
        // The binding then only serves to hear when the service goes away.
        owner.activity.bindService(downloadAttachmentsIntent, mConnection, 0);
    }
}
