package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.service.ChatAttachmentService;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetryUploadReceiverTest.QueuedWork.class)
public class RetryUploadReceiverTest extends AppTesting {
    private String token;

    /** The job scheduler keeps each queued upload's intent, for the test to run as Android's job would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private static void runUploads() throws Exception {
        Method handle = ChatAttachmentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        while (!QueuedWork.work.isEmpty()) {
            handle.invoke(Robolectric.setupService(ChatAttachmentService.class), QueuedWork.work.remove(0));
        }
    }

    private static Notification shown(Context context) {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Sends a file in the chat while the server refuses the upload (the app's token has run out). */
    private MainActivity failedUpload() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        click(main, main.getString(R.string.chat));
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        File file = new File(main.getCacheDir(), "timetable.txt");
        Files.write(file.toPath(), "Week 12: swimming on Tuesday".getBytes());
        token = AppConfig.accessToken;
        AppConfig.accessToken = "bearer expired-token";
        click(main, "imageBtnAttachMedia");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        runUploads();
        waitFor(() -> screenText(main).contains("timetable.txt (failed)") && shown(main) != null && shown(main).actions != null);
        assertEquals(main.getString(R.string.error_upload_failed), shown(main).extras.getString(Notification.EXTRA_TITLE));
        return main;
    }

    @Test
    public void retryFromTheFailureNotificationSendsTheFile() throws Exception {
        MainActivity main = failedUpload();
        AppConfig.accessToken = token;
        Notification.Action retry = shown(main).actions[0];
        assertEquals(main.getString(R.string.retry), retry.title.toString());
        retry.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        runUploads();
        waitFor(() -> screenText(main).contains("timetable.txt (sent)"));
        assertEquals(main.getString(R.string.message_upload_success), shown(main).extras.getString(Notification.EXTRA_TITLE));
        String onServer = App.getCacheService().getMessages(0, AppConfig.selectedStudent.getId(), null, token).execute().body().toString();
        assertTrue(onServer.contains("\"fileName\":\"timetable.txt\""));
    }

    @Test
    public void clearRemovesTheNotificationAndTheFileStaysUnsent() throws Exception {
        MainActivity main = failedUpload();
        shown(main).actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(main));
        assertTrue(QueuedWork.work.isEmpty());
        assertTrue(screenText(main).contains("timetable.txt (failed)"));
    }
}
