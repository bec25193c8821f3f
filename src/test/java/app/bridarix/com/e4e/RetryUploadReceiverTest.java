/*
 * Tests chat attachment uploads that the server refuses and that are retried or cleared from the
 * failure notification. QueuedWork records every work intent handed to the job scheduler.
 * runUploads replays those intents through ChatAttachmentService.onHandleWork on a worker thread
 * while the main looper is idled. failedUpload swaps in a refused token, attaches a file, runs the
 * upload and waits for the "(failed)" label and a notification with actions. The tests then
 * restore the real token, press one of those actions and check the chat labels, the notification
 * title and the messages stored on the server. QueuedWork.work, the token field and AppConfig are
 * state shared across these steps.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.service.ChatAttachmentService;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetryUploadReceiverTest.QueuedWork.class)
public class RetryUploadReceiverTest extends AppTesting {
    /**
     * Holds the real access token while a refused one is in place. It is restored before a retry
     * and used by chatOnServer.
     */
    private String token;

    /** The job scheduler keeps each queued upload's intent, for the test to run as Android's job would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so the shadow instance and the test see one list. Intents are appended in
         * enqueue order and removed by runUploads.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is recorded before delegating, so the scheduler still does its own
            // bookkeeping for the job.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private static void runUploads() throws Exception {
        // onHandleWork is reached by reflection with setAccessible, as the test cannot call it
        // directly.
        Method handle = ChatAttachmentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        // One service runs the queued uploads one after another on a thread of its own, as Android's job does.
        ChatAttachmentService service = Robolectric.setupService(ChatAttachmentService.class);
        FutureTask<Void> jobs = new FutureTask<>(() -> {
            // Taking from index 0 runs the uploads in the order they were queued. Work queued
            // while the loop runs, such as a retry's, is picked up in the same run.
            while (!QueuedWork.work.isEmpty()) {
                handle.invoke(service, QueuedWork.work.remove(0));
            }
            return null;
        });
        new Thread(jobs).start();
        // The test thread keeps idling the main looper until the worker finishes, so anything the
        // service posts to the main thread gets run instead of waiting forever.
        while (!jobs.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // get() rethrows any failure from onHandleWork, wrapped in an ExecutionException, so a
        // failing upload fails the test.
        jobs.get();
    }

    private static Notification shown(Context context) {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the first posted notification, or null when none is shown.
        return all.isEmpty() ? null : all.get(0);
    }

    /** Opens the selected student's chat and waits for its messages. */
    private static void openChat(MainActivity main) {
        click(main, main.getString(R.string.chat));
        ListView list = main.findViewById(R.id.list_view_messages);
        // Waits until the adapter exists and holds at least one message, which shows the chat has
        // loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** Picks a new file with the text as the chat's attachment. */
    private static void attach(MainActivity main, String name, String text) throws Exception {
        File file = new File(main.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        click(main, "imageBtnAttachMedia");
        // The attach button's picker request is answered with the file's Uri, as if the user had
        // chosen it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    private String chatOnServer(int studentId) throws Exception {
        // The messages are read with the real token saved in the token field. The body is turned
        // into a string so the tests can search it for the file name.
        return App.getApiService().getMessages(0, studentId, null, token).execute().body().toString();
    }

    /** Sends the file in the selected student's chat while the server refuses the upload (the app's token has run out). */
    private void failedUpload(MainActivity main, String name) throws Exception {
        openChat(main);
        token = AppConfig.accessToken;
        // With this token the server refuses the upload, which produces the failure path.
        AppConfig.accessToken = "bearer expired-token";
        attach(main, name, "Week 12: swimming on Tuesday");
        runUploads();
        // The wait also requires the notification's actions, because the tests press them next.
        waitFor(() -> screenText(main).contains(name + " (failed)") && shown(main) != null && shown(main).actions != null);
        assertEquals(main.getString(R.string.error_upload_failed), shown(main).extras.getString(Notification.EXTRA_TITLE));
    }

    private MainActivity failedUpload() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        failedUpload(main, "timetable.txt");
        return main;
    }

    @Test
    public void retryFromTheFailureNotificationSendsTheFile() throws Exception {
        MainActivity main = failedUpload();
        // The real token is restored before Retry, so the repeated upload is accepted.
        AppConfig.accessToken = token;
        Notification.Action retry = shown(main).actions[0];
        assertEquals(main.getString(R.string.retry), retry.title.toString());
        retry.actionIntent.send();
        // Idling delivers the Retry broadcast, which queues the work that runUploads then runs.
        shadowOf(Looper.getMainLooper()).idle();
        runUploads();
        waitFor(() -> screenText(main).contains("timetable.txt (sent)"));
        assertEquals(main.getString(R.string.message_upload_success), shown(main).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(chatOnServer(AppConfig.selectedStudent.getId()).contains("\"fileName\":\"timetable.txt\""));
    }

    @Test
    public void aRetryAfterSwitchingStudentsSendsTheFileToTheStudentItWasFor() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        StudentsList omar = AppConfig.selectedStudent;
        // Selects the entry with id 1 when it is first in the list, otherwise the second entry.
        // The failed upload is made for that student.
        AppConfig.selectedStudent = AppConfig.studentsList.get(AppConfig.studentsList.get(0).getId() == 1 ? 0 : 1);
        failedUpload(main, "reading-log.txt");
        AppConfig.accessToken = token;
        AppConfig.selectedStudent = omar;
        // Retry is pressed after the selection has been switched back. The assertions show the
        // file still goes to student 1's chat and not to student 2's.
        shown(main).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        runUploads();
        assertTrue(chatOnServer(1).contains("\"fileName\":\"reading-log.txt\""));
        assertFalse(chatOnServer(2).contains("reading-log.txt"));
    }

    @Test
    public void twoFilesSentOneAfterTheOtherAreBothSent() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        // The same selection as above is made, so the server chat read afterwards is student 1's.
        AppConfig.selectedStudent = AppConfig.studentsList.get(AppConfig.studentsList.get(0).getId() == 1 ? 0 : 1);
        openChat(main);
        token = AppConfig.accessToken;
        attach(main, "menu.txt", "Friday: pizza");
        attach(main, "song.txt", "Twinkle, twinkle");
        runUploads();
        waitFor(() -> screenText(main).contains("menu.txt (sent)") && screenText(main).contains("song.txt (sent)"));
        String onServer = chatOnServer(1);
        assertTrue(onServer, onServer.contains("\"fileName\":\"menu.txt\"") && onServer.contains("\"fileName\":\"song.txt\""));
    }

    @Test
    public void clearRemovesTheNotificationAndTheFileStaysUnsent() throws Exception {
        MainActivity main = failedUpload();
        // actions[1] is the clear action. Afterwards there is no notification and no queued work,
        // and the chat keeps the "(failed)" label.
        shown(main).actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(main));
        assertTrue(QueuedWork.work.isEmpty());
        assertTrue(screenText(main).contains("timetable.txt (failed)"));
    }
}
