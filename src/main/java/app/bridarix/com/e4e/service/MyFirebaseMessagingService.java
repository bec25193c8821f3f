package app.bridarix.com.e4e.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridarix.com.e4e.MainActivity;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static String featureType;
    public static long reportId = -1000;
    public static boolean messageReceived = false;
    private LocalBroadcastManager broadcastManager;
    private boolean notificationSkipped;
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Check if message contains a data payload.
        Timber.d("From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Timber.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Also if you intend on generating your own notifications as a result of a received FCM
        // message, here is where that should be initiated. See sendNotification method below.
        sendNotification(remoteMessage);

        messageReceived = true;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PrefsUtils.saveToken(this, token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param message FCM message received.
     */
    private void sendNotification(RemoteMessage message) {
        notificationSkipped = false;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = message.getData();
        PrefsUtils.loadSelectedStudent(this);
        PrefsUtils.loadStudentsList(this);
        if (AppConfig.selectedStudent == null) {
            notificationSkipped = true;
            return;
        }
        Intent intent = null;
        featureType = null;

        if (!StringUtils.isBlank(data.get("TYPE")) || !StringUtils.isBlank(data.get("FEATURE"))) {
            if (!StringUtils.isBlank(data.get("TYPE"))) {
                featureType = data.get("TYPE");
            }
            if (!StringUtils.isBlank(data.get("FEATURE"))) {
                featureType = data.get("FEATURE");
            }
            Timber.d("sendNotification: getFeatureType = " + featureType);
            if ("msg".equals(featureType)) {
                if (AppConfig.isChatShown) {
                    Intent i = new Intent("com.bridarix.app.NEW_MESSAGE");
                    broadcastManager.sendBroadcast(i);
                    notificationSkipped = true;
                    return;
                } else if (AppConfig.isMainScreenPaused) {
                    incrementMissedMessages();
                    Intent i = new Intent("com.bridarix.app.MainActivty");
                    i.putExtra("TYPE", "msg");
                    broadcastManager.sendBroadcast(i);
                    notificationSkipped = true;
                    return;
                }
                incrementMissedMessages();
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "chat");
                intent.setAction("dum");

            } else if ("DailyReport".equals(featureType)) {
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isChannelBookShown) {
                    markDailyReportNew();
                }

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "DR");
                intent.setAction("dum");

            } else if ("DailyReportComment".equals(featureType)) {
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isNotificationListShown) {
                    markDailyReportNew();
                }

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "DR");

            } else if ("Report".equals(featureType) || "ReportComment".equals(featureType)) {

                Timber.d("getFeatureType = " + featureType);

                reportId = Long.parseLong(data.get("REPORT_ID"));
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isChannelBookShown) {
                    markCustomReportNew();
                }

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "DR");
                intent.setAction("dum");

            } else if ("permissionNote".equals(featureType)) {
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isNotificationListShown) {
                    incrementMissedPermissionNoteCount();
                }
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "permission");
                intent.setAction("dum");

            } else if ("Notification".equals(featureType)) {
                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isMainScreenPaused) {
                    incrementMissedNotificationCount();
                }
                PrefsUtils.loadSelectedStudent(this);

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OPEN", "notification");

            } else if ("MedicalCare".equals(featureType)) {
                PrefsUtils.loadSelectedStudent(this);

                if (AppConfig.selectedStudent == null) {
                    notificationSkipped = true;
                    return;
                }
                if (!AppConfig.isMedicalCareShown) {
                    incrementMissedMedicalCareCount();
                }
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        if (!notificationSkipped) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A request code of its own keeps an earlier notification's intent, with its extras, from being reused.
            final int notificationId = new Random().nextInt(8999) + 1000;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = "fcm_default_channel";
            String channelName = getString(R.string.default_notification_channel_name);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;

            if (StringUtils.isBlank(featureType)) {
                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(data.get("TITLE"));
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("BODY"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("BODY"));
            } else if ("msg".equals(featureType)) {
                channelId = "fcm_chat_channel";
                channelName = getString(R.string.chat_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.school_name) + " : ");
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("BODY"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("BODY"));
            } else if ("DailyReport".equals(featureType)) {

                channelId = "fcm_reports_channel";
                channelName = getString(R.string.reports_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));//your app name
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("TITLE"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("TITLE"));

            } else if ("ReportComment".equals(featureType)) {

                channelId = "fcm_comments_channel";
                channelName = getString(R.string.comments_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));//your app name
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("TITLE"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("TITLE"));

            } else if ("Report".equals(featureType)) {
                channelId = "fcm_reports_channel";
                channelName = getString(R.string.reports_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));//your app name
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("TITLE"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("TITLE"));

            } else if ("DailyReportComment".equals(featureType)) {

                channelId = "fcm_comments_channel";
                channelName = getString(R.string.comments_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));//your app name
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText("Daily Report comment!");
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText("Daily Report comment!");

            } else if ("permissionNote".equals(featureType)) {

                channelId = "fcm_pn_channel";
                channelName = getString(R.string.permission_notes_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(data.get("TITLE"));
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("BODY"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("BODY"));

                // An incident note sets the stored student mood to sad
                if (data.get("TITLE") != null && data.get("TITLE").toLowerCase().contains("incident")) {
                    AppConfig.preferences.edit().putString("student_mood", "sad").apply();
                }

            } else {
                channelId = "fcm_notifications_channel";
                channelName = getString(R.string.notifications_notification_channel_name);

                notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.school_name) + " : " + data.get("TITLE"));
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(data.get("BODY"));
                notificationBuilder.setStyle(bigText);
                notificationBuilder.setContentText(data.get("BODY"));
            }
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(
                        defaultSoundUri,
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build());
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    private void markDailyReportNew() {
        AppConfig.selectedStudent.setNewDailyReport("New");
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNewDailyReport("New");
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }

    private void markCustomReportNew() {
        AppConfig.selectedStudent.setNewCustomReport("New");
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNewCustomReport("New");
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }

    private void incrementMissedPermissionNoteCount() {
        int updatedCount = AppConfig.selectedStudent.getNumberOfMissedPermissionNote() + 1;
        AppConfig.selectedStudent.setNumberOfMissedPermissionNote(updatedCount);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNumberOfMissedPermissionNote(updatedCount);
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }

    private void incrementMissedMessages() {
        int updatedCount = AppConfig.selectedStudent.getNumberOfMissedMessages() + 1;
        AppConfig.selectedStudent.setNumberOfMissedMessages(updatedCount);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNumberOfMissedMessages(updatedCount);
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }

    private void incrementMissedNotificationCount() {
        int updatedCount = AppConfig.selectedStudent.getNumberOfMissedNotification() + 1;
        AppConfig.selectedStudent.setNumberOfMissedNotification(updatedCount);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNumberOfMissedNotification(updatedCount);
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }

    private void incrementMissedMedicalCareCount() {
        int updatedCount = AppConfig.selectedStudent.getNumberOfMissedMedicalCareNotification() + 1;
        AppConfig.selectedStudent.setNumberOfMissedMedicalCareNotification(updatedCount);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        for (int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.selectedStudent.getId().equals(AppConfig.studentsList.get(i).getId())) {
                AppConfig.studentsList.get(i).setNumberOfMissedMedicalCareNotification(updatedCount);
                break;
            }
        }
        PrefsUtils.saveStudentsList(AppConfig.studentsList);
    }
}
