package app.bridarix.com.e4e.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridarix.com.e4e.MainActivity;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

import java.lang.ref.WeakReference;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

/**
 * Shows a floating chat bubble with a missed-message badge while running in the foreground;
 * stopping the service removes the bubble.
 */
public class ChatHeadService extends Service implements FloatingViewListener {
    private IBinder binder;
    private FloatingViewManager chatHead;
    private Context context;
    private BroadcastReceiver newMessageReceiver;

    private TextView badgeView;

    private void release() {
        if (chatHead != null) {
            chatHead.removeAllViewToWindow();
            chatHead = null;
        }
        // Debug mode is tied to the bubble's lifetime: set when it appears, cleared when it goes.
        AppConfig.isChatHeadShown = false;

        if (newMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(newMessageReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start command keeps the existing bubble instead of adding another.
        if (chatHead != null) return START_STICKY;

        AppConfig.isChatHeadShown = true;
        context = this;

        // Register missed message receiver
        newMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The badge is read from the selected student each time, so the broadcast needs no
                // extras.
                if (badgeView != null)
                    badgeView.setText(Integer.toString(AppConfig.selectedStudent.getNumberOfMissedMessages()));
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver,
                new IntentFilter("com.bridarix.app.NEW_MESSAGE_CHAT_HEAD"));

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        binder = new LocalBinder(this);

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.widget_chathead, null, false);
        ImageView infoImage = layout.findViewById(R.id.info_text);
        badgeView = layout.findViewById(R.id.textView);
        badgeView.setText(Integer.toString(AppConfig.selectedStudent.getNumberOfMissedMessages()));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OPEN", "chat");
                startActivity(intent);
                // Opening the chat screen ends the service, which removes the bubble through
                // onDestroy.
                stopSelf();
            }
        });

        chatHead = new FloatingViewManager(this, this);
        chatHead.setFixedTrashIconImage(R.drawable.bubble_trash_background);
        chatHead.setActionTrashIconImage(R.drawable.bubble_trash_background);
        FloatingViewManager.Options params = new FloatingViewManager.Options();
        params.shape = 1.0f;
        // The value is 16 density-independent pixels; at density 2.0 it is 32 pixels.
        params.overMargin = (int) (16 * metrics.density);

        chatHead.addViewToWindow(layout, params);

        // The bubble must run as a foreground service so the system keeps it while the app is in
        // the background.
        startForeground(9083150, createNotification());
        // A restart after the process is killed redelivers the last intent and rebuilds the
        // bubble.
        return Service.START_REDELIVER_INTENT;
    }

    private Notification createNotification() {
        // the chat channel may not exist yet: only a posted chat notification creates it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    "fcm_chat_channel", getString(R.string.chat_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_chat_channel");
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Start chat setion");
        builder.setContentText("");
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    @Override
    public void onFinishFloatingView() {
        stopSelf();
    }

    public static class LocalBinder extends Binder {

        LocalBinder(ChatHeadService service) {
            // Holding the service only weakly keeps a lingering binder from keeping the service
            // alive.
            final WeakReference<ChatHeadService> chatHeadService = new WeakReference<ChatHeadService>(service);
        }

    }

}
