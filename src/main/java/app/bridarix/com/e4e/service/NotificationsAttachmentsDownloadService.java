package app.bridarix.com.e4e.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import app.bridarix.com.e4e.MainActivity;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.StringUtils;

import com.bridarix.wonderland.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java9.util.stream.StreamSupport;

public class NotificationsAttachmentsDownloadService extends Service {

    private final IBinder binder = new LocalBinder();
    // Handler that receives messages from the thread
    private ServiceHandler handler;
    private Integer foregroundId;

    // Download progress (done, total) per job, keyed by the job's list hash code
    @SuppressLint("UseSparseArrays")
    Map<Integer, Pair<Integer, Integer>> progressByJob = new ConcurrentHashMap<>();

    public static Intent createIntent(Context ctx, List<NotificationsAttachmentsList> urls) {
        return new Intent(ctx, NotificationsAttachmentsDownloadService.class)
                .putExtra("extra_urls", (Serializable) urls);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", 5);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        Looper serviceLooper = thread.getLooper();
        handler = new ServiceHandler(serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = handler.obtainMessage();
        List<NotificationsAttachmentsList> urls = (List<NotificationsAttachmentsList>) intent.getSerializableExtra("extra_urls");
        if (urls == null || urls.size() <= 0) {
            return START_STICKY_COMPATIBILITY;
        }

        progressByJob.put(urls.hashCode(), new Pair<>(0, urls.size()));
        if (foregroundId == null) {
            // Keep the service in the foreground while downloading; later jobs only update the notification.
            foregroundId = urls.hashCode();
            startForeground(foregroundId, buildProgressNotification());
        } else {
            updateProgressNotification();
        }

        msg.arg1 = urls.hashCode();
        msg.obj = urls;
        handler.sendMessage(msg);
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        // Queued downloads still finish; the thread then ends.
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
    }

    // Handler that receives messages from the main thread
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            List<NotificationsAttachmentsList> urls = (List<NotificationsAttachmentsList>) msg.obj;

            try {
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i).getUrl();
                    String type = urls.get(i).getType();
                    FileUtils.saveFile(FileUtils.download(url), StringUtils.extractPathSegment(url, NotificationsAttachmentsDownloadService.this), type);
                    progressByJob.put(msg.arg1, new Pair<>(i + 1, urls.size()));
                    updateProgressNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorNotification();
                stopSelf();
            } finally {
                if (sumProgress().first >= sumProgress().second) {
                    stopSelf();
                    showCompletedNotification();
                }
            }
        }
    }

    private Pair<Integer, Integer> sumProgress() {
        return StreamSupport.stream(progressByJob.values()).reduce((a, b) -> new Pair<>(a.first + b.first, a.second + b.second)).get();
    }

    /**
     * Builds the download progress notification, creating its channel on Android 8.0 and above.
     */
    private Notification buildProgressNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final String name = getString(R.string.app_name);

            final String id = "download_file_channel_id";
            final int          importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel  = new NotificationChannel(id, name, importance);
            mChannel.setDescription(name);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        int progress = sumProgress().first;
        int total    = sumProgress().second;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "download_file_channel_id")
                .setProgress(total, progress, false)
                .setContentTitle(getString(com.bridarix.wonderland.R.string.notification_title_download_files))
                .setContentText((getString(com.bridarix.wonderland.R.string.notification_body_download_files, String.valueOf(progress), String.valueOf(total))))
                .setSmallIcon(com.bridarix.wonderland.R.drawable.ic_launcher)
                .setContentIntent(pendingIntent);


        return notificationBuilder.build();
    }

    protected void showErrorNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "download_file_channel_id")
                .setContentTitle(getString(com.bridarix.wonderland.R.string.notification_title_error_download_files))
                .setContentText((getString(com.bridarix.wonderland.R.string.notification_body_error_download_files)))
                .setSmallIcon(com.bridarix.wonderland.R.drawable.ic_launcher)
                .setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(foregroundId, notification);
    }

    protected void showCompletedNotification() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        int total = sumProgress().second;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "download_file_channel_id")
                .setContentTitle(getString(com.bridarix.wonderland.R.string.notification_title_finished_download_files))
                .setContentText((getString(com.bridarix.wonderland.R.string.notification_body_finished_download_files, String.valueOf(total))))
                .setSmallIcon(com.bridarix.wonderland.R.drawable.ic_launcher)
                .setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(foregroundId, notification);
    }

    protected void updateProgressNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(foregroundId, buildProgressNotification());
    }
}
