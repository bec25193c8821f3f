/*
 * Tests how the app's push-messaging service reacts to incoming messages, run under Robolectric
 * with no device. Each test builds a push from key/value pairs, hands it to the service, and then
 * checks four outcomes: the notification it posted, the counters saved for the selected student,
 * the local broadcasts the app sent, and the screen a tap opens. Shared static flags in AppConfig
 * and the service decide which of these happen, so every test resets them first. Most tests then
 * set a selected student, either directly or by signing in, before pushing.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ChattingFragment;
import app.bridarix.com.e4e.fragments.NotificationListFragment;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.service.ChatHeadService;
import app.bridarix.com.e4e.service.MyFirebaseMessagingService;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.firebase.messaging.RemoteMessage;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest extends AppTesting {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's local broadcasts, as "ACTION TYPE". */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Static fields can carry over between tests, so the feature type, the selected student
        // and every on-screen flag are cleared to give each test the same starting point.
        MyFirebaseMessagingService.featureType = null;
        AppConfig.selectedStudent = null;
        AppConfig.isChatShown = AppConfig.isMainScreenPaused = AppConfig.isChannelBookShown = AppConfig.isNotificationListShown = AppConfig.isMedicalCareShown = AppConfig.isChatHeadShown = false;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The prefix "com.bridarix.app." is 17 characters long, so
                // "com.bridarix.app.NEW_MESSAGE" is recorded as "NEW_MESSAGE". A broadcast without
                // a TYPE extra is recorded with "null", as in "NEW_MESSAGE null".
                broadcasts.add(intent.getAction().substring(17) + " " + intent.getStringExtra("TYPE"));
            }
        };
        // The same receiver is registered once per action, so one list holds every broadcast in
        // the order it arrived.
        for (String action : new String[] {"NEW_MESSAGE", "MainActivty", "DailyReport", "MEDICAL_CARE", "NEW_NOTIFICATION"}) {
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.bridarix.app." + action));
        }
    }

    /** Hands a push with the data to the messaging service, as Android does; the notification it posted, if any. */
    private Notification push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("school@fcm.googleapis.com");
        // The data is read as key, value pairs, so an odd number of arguments makes data[i + 1]
        // run past the end and throw.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        // LocalBroadcastManager delivers through the main looper, so the broadcasts and any posted
        // work only reach the list once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Cancelling everything after reading means the next call sees only the notification from
        // its own push.
        manager.cancelAll();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static String shown(Notification n) {
        // Joins the channel, title and text into one line so a whole notification can be compared
        // as a single string.
        return n.getChannelId() + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps the notification: the main screen it opens, and the section it shows. */
    private Fragment open(Notification n) throws Exception {
        n.contentIntent.send();
        // The tap's PendingIntent is recorded as the next started activity, and that intent is
        // used to build and fully set up MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void selectStudent() {
        // Stores a login together with a student record, which is what the service counts pushes
        // against.
        SplashActivityTest.saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":2,\"name\":\"Omar Haddad\",\"branchId\":1}");
    }

    @Test
    public void aNewTokenIsKeptOnTheDevice() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        // The token is kept in the app's preferences under "fcmToken".
        assertEquals("device-token-1", PrefsUtils.getPreferences(app).getString("fcmToken", null));
    }

    @Test
    public void eachPushCountsOnTheSelectedStudentAndShowsOnItsChannel() {
        selectStudent();
        // Each row is one push. A TYPE of "msg" is a chat message, and FEATURE names any other
        // kind.
        String[][] pushes = {
                {"TYPE", "msg", "BODY", "See you at 3"},
                {"FEATURE", "DailyReport", "TITLE", "Omar's day"},
                {"FEATURE", "DailyReportComment", "TITLE", "x"},
                {"FEATURE", "Report", "REPORT_ID", "7", "TITLE", "Term report"},
                {"FEATURE", "ReportComment", "REPORT_ID", "8", "TITLE", "A comment"},
                {"FEATURE", "permissionNote", "TITLE", "Incident at play", "BODY", "A scraped knee"},
                {"FEATURE", "Notification", "TITLE", "Trip", "BODY", "Bring a hat"},
                {"FEATURE", "MedicalCare", "TITLE", "Checkup", "BODY", "All well"},
                {"FEATURE", "Gallery", "TITLE", "Photos", "BODY", "New album"}};
        StringBuilder shown = new StringBuilder();
        for (String[] data : pushes) {
            shown.append(shown(push(data))).append('\n');
        }
        // Each line in the expected string corresponds to one row, in the same order. The
        // DailyReportComment push shows fixed text in place of its TITLE "x", and the chat title
        // ends with an empty sender after the colon.
        assertEquals("fcm_chat_channel | Wonderland School :  | See you at 3\n"
                + "fcm_reports_channel | Wonderland | Omar's day\n"
                + "fcm_comments_channel | Wonderland | Daily Report comment!\n"
                + "fcm_reports_channel | Wonderland | Term report\n"
                + "fcm_comments_channel | Wonderland | A comment\n"
                + "fcm_pn_channel | Incident at play | A scraped knee\n"
                + "fcm_notifications_channel | Wonderland School : Trip | Bring a hat\n"
                + "fcm_notifications_channel | Wonderland School : Checkup | All well\n"
                + "fcm_notifications_channel | Wonderland School : Photos | New album\n", shown.toString());
        StudentsList omar = PrefsUtils.loadSelectedStudent();
        // Each counted kind was pushed once, so each counter is 1. The report features raise no
        // counter and instead mark the saved list "New".
        assertEquals(1, omar.getNumberOfMissedMessages());
        assertEquals(1, omar.getNumberOfMissedPermissionNote());
        assertEquals(1, omar.getNumberOfMissedNotification());
        assertEquals(1, omar.getNumberOfMissedMedicalCareNotification());
        String saved = PrefsUtils.getPreferences(app).getString("studentsList", "");
        assertTrue(saved, saved.contains("\"numberOfMissedMessages\":1") && saved.contains("\"newDailyReport\":\"New\"")
                && saved.contains("\"newCustomReport\":\"New\""));
        // Both report pushes set reportId, and the later one (8) overwrites the earlier one (7).
        assertEquals(8, MyFirebaseMessagingService.reportId);
        assertEquals("sad", PrefsUtils.getPreferences(app).getString("student_mood", null));
        // No screen flag is set, so none of these pushes sends a broadcast.
        assertEquals("[]", broadcasts.toString());
    }

    @Test
    public void tappingAPushOpensItsSection() throws Exception {
        signIn("mona", "mona1234");
        // Each push is tapped straight after posting, and the fragment in the frame container
        // shows which section opened.
        assertTrue(open(push("FEATURE", "DailyReport", "TITLE", "Omar's day")) instanceof ChannelBookMainFragment);
        assertTrue(open(push("FEATURE", "permissionNote", "TITLE", "Trip", "BODY", "May Omar go?")) instanceof NotificationListFragment);
        assertTrue(open(push("FEATURE", "Notification", "TITLE", "Trip", "BODY", "Bring a hat")) instanceof NotificationListFragment);
        assertTrue(open(push("TYPE", "msg", "BODY", "See you at 3")) instanceof ChattingFragment);
    }

    @Test
    public void twoPushesShownTogetherEachOpenTheirOwnSection() throws Exception {
        signIn("mona", "mona1234");
        // Both notifications are posted before either one is tapped. They are then opened in
        // reverse order, so each tap has to carry its own target.
        Notification chat = push("TYPE", "msg", "BODY", "See you at 3");
        Notification report = push("FEATURE", "DailyReport", "TITLE", "Omar's day");
        assertTrue(open(report) instanceof ChannelBookMainFragment);
        assertTrue(open(chat) instanceof ChattingFragment);
    }

    @Test
    public void aChatMessageWhileTheAppIsAwayShowsTheChatHeadThenCountsOnIt() {
        MainActivity main = signIn("mona", "mona1234");
        // With the main screen paused, a chat push goes to the chat head, not to a notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertNull(push("TYPE", "msg", "BODY", "Are you coming?"));
        assertEquals("[MainActivty msg]", broadcasts.toString());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());
        // The started service is created and given one start command, which shows the head with
        // the first missed count.
        Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1);
        View head = chatHead();
        assertEquals("1", ((TextView) head.findViewById(R.id.textView)).getText().toString());
        assertEquals("Chat", app.getSystemService(NotificationManager.class).getNotificationChannel("fcm_chat_channel").getName());

        // The service is already running, so this second message raises the count on the same head
        // view from 1 to 2.
        push("TYPE", "msg", "BODY", "Hello?");
        assertEquals("2", ((TextView) head.findViewById(R.id.textView)).getText().toString());
        head.performClick();
        assertEquals("chat", shadowOf(app).getNextStartedActivity().getStringExtra("OPEN"));
    }

    private static View chatHead() {
        // Searches the app's windows for the one that holds the chat head's info_text, and returns
        // null if no window has it.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(R.id.info_text) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aMessageWhileTheChatIsShownOnlyTellsTheChat() {
        selectStudent();
        // With the chat on screen, the message is only broadcast to it. No TYPE extra is sent, and
        // no missed message is counted.
        AppConfig.isChatShown = true;
        assertNull(push("TYPE", "msg", "BODY", "Hi"));
        assertEquals("[NEW_MESSAGE null]", broadcasts.toString());
        assertEquals(0, PrefsUtils.loadSelectedStudent().getNumberOfMissedMessages());
    }

    @Test
    public void nothingIsShownOrCountedWithoutASelectedStudent() {
        // Without a selected student, neither kind of push posts a notification, sends a broadcast
        // or saves a student.
        assertNull(push("FEATURE", "Notification", "TITLE", "Trip", "BODY", "Bring a hat"));
        assertNull(push("TYPE", "msg", "BODY", "Hi"));
        assertEquals("[]", broadcasts.toString());
        assertNull(PrefsUtils.loadSelectedStudent());
    }

    @Test
    public void sectionsOnScreenAreNotCountedAndAnUntypedPushShowsOnTheDefaultChannel() {
        selectStudent();
        // These three sections count as on screen, so their pushes neither mark anything "New" nor
        // raise a counter.
        AppConfig.isChannelBookShown = AppConfig.isNotificationListShown = AppConfig.isMainScreenPaused = true;
        push("FEATURE", "DailyReport", "TITLE", "Omar's day");
        push("FEATURE", "permissionNote", "TITLE", "Trip", "BODY", "May Omar go?");
        push("FEATURE", "Notification", "TITLE", "Trip", "BODY", "Bring a hat");
        String saved = PrefsUtils.getPreferences(app).getString("selectedStudent", "");
        assertTrue(saved, !saved.contains("New") && saved.contains("PermissionNote\":0,\"numberOfMissedNotification\":0"));
        // A push with neither FEATURE nor TYPE goes to the default channel and shows its raw TITLE
        // and BODY.
        assertEquals("fcm_default_channel | Closed tomorrow | Snow day", shown(push("TITLE", "Closed tomorrow", "BODY", "Snow day")));
    }
}
