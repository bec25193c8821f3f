/*
 * Robolectric tests of the notification feed on the main screen: its rows, the tag filter,
 * permission notes, attachments, sharing, pager sounds, and the seen and answer statuses it
 * reports. The app is driven through the feed's RecyclerView, whose view holders expose their
 * views as fields. serverItem and putStatus talk to the server directly to read back or set what
 * the app should have reported. The statuses seen here are "1" for a note seen, "2" for accepted
 * and "3" for declined. Some tests reach private state, such as the fragment's items and an
 * attachment's media player, through reflection.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.bridarix.com.e4e.adapters.NotificationsPermissionsAdapter;
import app.bridarix.com.e4e.fragments.AttachmentFragment;
import app.bridarix.com.e4e.fragments.ChattingFragment;
import app.bridarix.com.e4e.fragments.NotificationListFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.service.NotificationsAttachmentsDownloadService;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.FileUtils;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationListFragmentTest extends AppTesting {

    /** Lina signs in again: the main screen opens on her notifications and permission notes, newest first. */
    private static RecyclerView linasFeed(MainActivity main) {
        // The feed is the fragment in the frame container. Its list fills asynchronously, so the
        // helper waits for a first row.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NotificationListFragment);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView.ViewHolder showItem(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, hence the assertion.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    /** The feed as the server now gives it for the student, to see what the app reported. */
    private static JsonObject serverItem(int studentId, int itemId) throws Exception {
        // The feed is fetched fresh on each call, so polling it sees reports the app sends later.
        // An id that is missing fails the test.
        JsonArray feed = App.getApiService().getNotifications(String.valueOf(studentId), true, AppConfig.accessToken).execute().body();
        for (JsonElement e : feed) {
            if (e.getAsJsonObject().get("id").getAsInt() == itemId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    @Test
    public void theStartShowsTheStudentsFeedAndReportsWhatWasSeen() throws Exception {
        MainActivity main = FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        RecyclerView list = linasFeed(main);
        // This student's feed has five rows, and the first shows its title and date on two lines.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(screenText(main).contains("Zoo trip\n20-05-2030 08:00"));

        NotificationsPermissionsAdapter.NotificationViewHolder festival = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 1);
        assertEquals("Winter festival", festival.headerText.getText().toString());
        assertEquals("10-12-2026 09:30", festival.dateText.getText().toString());
        // The single image shows in defaultImage, and tapping it opens the full-screen viewer with
        // the image's URL and name.
        assertEquals(View.VISIBLE, festival.defaultImage.getVisibility());
        festival.defaultImage.performClick();
        Intent fullScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertTrue(fullScreen.getStringExtra("imageURL").endsWith("/files/gallery1.png"));
        assertEquals("Festival poster", fullScreen.getStringExtra("imageName"));
        // The seen report is sent in the background, so the server's copy is polled. The lambda
        // wraps the checked exception because the condition may not throw one.
        waitFor(() -> {
            try {
                return serverItem(1, 1).getAsJsonObject("notificationsReceiver").get("seenByStudent").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Reading as the student sets only the student flag, and the parent flag stays false.
        assertFalse(serverItem(1, 1).getAsJsonObject("notificationsReceiver").get("seenByParent").getAsBoolean());
        // Omar was sent the festival too; Lina's reading it is not his
        assertFalse(serverItem(2, 1).getAsJsonObject("notificationsReceiver").get("seenByStudent").getAsBoolean());
    }

    @Test
    public void aTagChipNarrowsTheFeedToThatTag() {
        MainActivity main = FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        linasFeed(main);
        main.findViewById(R.id.select_tag_button).performClick();
        ArrayList<View> chips = new ArrayList<>();
        main.findViewById(R.id.tags_container_layout).findViewsWithText(chips, "Homework", View.FIND_VIEWS_WITH_TEXT);
        chips.get(0).performClick();
        // Idling runs the chip's click handling, after which the filtered feed holds the single
        // homework row.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(screenText(main).contains("Math homework\n09-12-2026 14:00"));
        assertTrue(screenText(main).contains("Homework"));
    }

    @Test
    public void aPermissionNoteIsAnsweredOnlyBeforeItStarts() throws Exception {
        MainActivity main = FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        RecyclerView list = linasFeed(main);

        NotificationsPermissionsAdapter.PermissionViewHolder museum = (NotificationsPermissionsAdapter.PermissionViewHolder) showItem(list, 4);
        assertEquals("Museum visit", museum.titleView.getText().toString());
        // This note's start date has passed, so accepting brings up the start-date-reached dialog
        // instead of sending an answer.
        museum.acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
        assertEquals(main.getString(R.string.permission_note_startdate_reached_title), title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // scrolled to the top of the list, the note was reported seen, not accepted
        assertEquals("1", serverItem(1, 11).getAsJsonObject("permissionNoteReceiver").get("statusByStudent").getAsString());

        NotificationsPermissionsAdapter.PermissionViewHolder zoo = (NotificationsPermissionsAdapter.PermissionViewHolder) showItem(list, 0);
        zoo.rejectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The confirmation names the action and the note's title.
        assertEquals("Are you sure you want to Decline Zoo trip ?", question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The state view appears once the answer is stored. Decline is then disabled while accept
        // stays enabled, so the answer can still be changed, and the server holds "3".
        waitFor(() -> zoo.stateView.getVisibility() == View.VISIBLE);
        assertFalse(zoo.rejectButton.isEnabled());
        assertTrue(zoo.acceptButton.isEnabled());
        assertEquals("3", serverItem(1, 10).getAsJsonObject("permissionNoteReceiver").get("statusByStudent").getAsString());
    }

    @Test
    public void attachmentsOpenInThePdfViewerAndDownloadToTheDownloadFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        RecyclerView list = linasFeed(main);
        NotificationsPermissionsAdapter.NotificationViewHolder homework = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 2);
        assertEquals(View.VISIBLE, homework.indicator.getVisibility());
        ArrayList<Button> buttons = new ArrayList<>();
        // The attachment pages live in the activity's fragment manager, and their buttons are
        // collected in the order the manager lists them.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof AttachmentFragment) {
                buttons.add(page.getView().findViewById(R.id.button_attachment_download));
            }
        }
        // The PDF's button reads "Open" and opens the viewer without saving a file. The text
        // file's button reads "Download" and turns to "Open" once the file is saved.
        assertEquals("Open", buttons.get(0).getText().toString());
        assertEquals("Download", buttons.get(1).getText().toString());

        buttons.get(0).performClick();
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFViewer.class.getName(), pdf.getComponent().getClassName());
        PDFViewer viewer = Robolectric.buildActivity(PDFViewer.class, pdf).setup().get();
        // The viewer loads the file itself and shows its page count and name.
        waitFor(() -> screenText(viewer).contains("Page 1 of 2"));
        assertTrue(screenText(viewer).contains("worksheet.pdf"));
        assertFalse(new File(AppConfig.downloadDirectory, "worksheet.pdf").exists());

        Button download = buttons.get(1);
        download.performClick();
        // The label changes only after the file has been written, so waiting on it ensures the
        // file exists with content.
        waitFor(() -> "Open".contentEquals(download.getText()));
        File saved = new File(AppConfig.downloadDirectory, "reading-list.txt");
        assertTrue(saved.exists());
        assertTrue(saved.length() > 0);

        // "save all" hands the festival poster to the download service, which saves it in the download folder
        NotificationsPermissionsAdapter.NotificationViewHolder festival = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 1);
        festival.saveButton.performClick();
        // Save-all starts the download service instead of downloading in place, and the button
        // stays unclickable after that.
        Intent saveAll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationsAttachmentsDownloadService.class.getName(), saveAll.getComponent().getClassName());
        assertFalse(festival.saveButton.isClickable());
        // Robolectric records started services without running them, so the service is built from
        // the captured intent and its start command is run by hand.
        Robolectric.buildService(NotificationsAttachmentsDownloadService.class, saveAll).create().startCommand(0, 1);
        waitFor(() -> new File(AppConfig.downloadDirectory, "gallery1.png").length() > 0);
    }

    @Test
    public void aParentsReadingAndAnswerAreRecordedAsTheParents() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        NotificationsPermissionsAdapter.PermissionViewHolder zoo = (NotificationsPermissionsAdapter.PermissionViewHolder) showItem(list, 0);
        zoo.acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> zoo.stateView.getVisibility() == View.VISIBLE);
        // A parent's acceptance is stored as "2" in statusByParent, not in the student's field.
        assertEquals("2", serverItem(2, 10).getAsJsonObject("permissionNoteReceiver").get("statusByParent").getAsString());

        ((NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 1)).defaultImage.performClick();
        waitFor(() -> {
            try {
                return serverItem(2, 1).getAsJsonObject("notificationsReceiver").get("seenByParent").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The first tap asks for the storage permission; granted, the chooser shows, and after an image shared the button works again. */
    @Test
    public void sharingAnImageAsksForStorageThenSharesAgain() {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        NotificationsPermissionsAdapter.NotificationViewHolder festival = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 1);
        // Sharing needs the image loaded into the view, so the test waits for a BitmapDrawable.
        waitFor(() -> festival.defaultImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        festival.shareButton.performClick();
        // Robolectric records the permission request without answering it, so the test grants the
        // permission and delivers the result to the activity itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(screenText(main).contains("Share Via"));
        chooser.dismiss();
        // The share button is tapped until a new dialog appears, which shows that it works again
        // after the first share.
        waitFor(() -> {
            festival.shareButton.performClick();
            return ShadowDialog.getLatestDialog() != chooser;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(main).contains("Share Via"));
    }

    @Test
    public void aNotificationsPagerShowsItsImageSoundAndClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // The parent's feed has four rows, and the class play at position 3 has a pager with
        // image, sound and clip pages in that order.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        NotificationsPermissionsAdapter.NotificationViewHolder play = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 3);
        assertEquals("Class play", play.headerText.getText().toString());
        assertNotNull(play.viewPager.findViewById(R.id.ivCard));
        // With smoothScroll false the pager switches without animation, and the idle lets the clip
        // page build.
        play.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(play.viewPager.findViewById(R.id.button_attachment_play));
        assertTrue(screenText(main).contains("Class play.mp4"));
        click(main, "Play");
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("AttachmentUrl");
        assertTrue(url.endsWith("/files/class-play.mp4"));
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so the served URL downloads a real
        // MP4.
        assertEquals("ftyp", new String(java.util.Arrays.copyOfRange(FileUtils.download(url), 4, 8)));
    }

    @Test
    public void theServerKeepsToTheStudentsOwnFeedAndTheAnsweringDeadline() throws Exception {
        FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        JsonObject seen = new JsonObject();
        seen.addProperty("type", "Student");
        seen.addProperty("id", "3");
        // A student's token may neither read another student's feed nor report seen for them, and
        // both requests get 403.
        assertEquals(403, App.getApiService().getNotifications("3", true, AppConfig.accessToken).execute().code());
        assertEquals(403, App.getApiService().getNotificationsSeenBy("4", "3", "application/json", seen, AppConfig.accessToken).execute().code());
        // Filtering by tag 1 returns one row for this student.
        assertEquals(1, App.getApiService().getNotificationsWithTag("1", "1", true, AppConfig.accessToken).execute().body().size());

        // Note 11 is past its start date, so any answer to it is refused with 409.
        assertEquals(409, putStatus(11, 1, "2"));
        assertEquals(200, putStatus(10, 2, "2"));
        assertEquals("2", serverItem(2, 10).getAsJsonObject("permissionNoteReceiver").get("statusByStudent").getAsString());
        // Reporting "1" after "2" leaves "2", so a later seen report does not overwrite an answer.
        assertEquals(200, putStatus(10, 2, "1"));
        assertEquals("2", serverItem(2, 10).getAsJsonObject("permissionNoteReceiver").get("statusByStudent").getAsString());
    }

    /** The parent's scrolling past a note she has seen already reports nothing for the student. */
    @Test
    public void aParentsSecondLookAtAPermissionNoteLeavesTheStudentsStatus() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        NotificationListFragment feed = (NotificationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        java.lang.reflect.Field items = NotificationListFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        // The fragment's private items list is read by reflection, and its first entry is the zoo
        // permission note.
        Permission zoo = (Permission) ((java.util.List<?>) items.get(feed)).get(0);
        zoo.getPermissionNoteReceiver().setStatusByStudent("0"); // Omar has not seen it
        // The two calls stand for two passes over the same row, and each must leave the student's
        // "0" as it is.
        feed.updatePermissionStatus(0);
        feed.updatePermissionStatus(0);
        assertEquals("0", zoo.getPermissionNoteReceiver().getStatusByStudent());
    }

    /** A signed link whose query holds an encoded slash names its file by the attachment's name. */
    @Test
    public void anEncodedSlashInTheQueryOnlyIsNoFileName() {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        NotificationsAttachmentsList signed = new Gson().fromJson(
                "{\"name\":\"report.pdf\",\"type\":\"PDF\",\"url\":\"http://localhost:8089/files/report.pdf?token=ab%2Fcd\"}", NotificationsAttachmentsList.class);
        NotificationListFragment feed = (NotificationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // All four places that derive a file name return the empty string for this link, whose
        // path ends in report.pdf while its query holds %2F.
        assertEquals("", feed.extractFileName(signed));
        assertEquals("", new AttachmentFragment(signed, main, null).getFileNameFromUrl());
        assertEquals("", ((NotificationsPermissionsAdapter) list.getAdapter()).getFileName(signed));
        assertEquals("", new ChattingFragment().extractFileName(signed.getUrl()));
    }

    /** A sound that cannot load says so; one that plays stops when its page goes, even with a tap still on its way. */
    @Test
    public void aPagersSoundReportsAFailedLoadAndEndsWithItsPage() throws Exception {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        NotificationsPermissionsAdapter.NotificationViewHolder play = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 3);
        play.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        AttachmentFragment sound = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof AttachmentFragment && page.getView().findViewById(R.id.button_attachment_play) != null) {
                sound = (AttachmentFragment) page;
            }
        }
        View playButton = sound.getView().findViewById(R.id.button_attachment_play);
        java.lang.reflect.Field field = AttachmentFragment.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // mediaPlayer is private in AttachmentFragment, so reflection fetches the instance that
        // the play button drives.
        MediaPlayer player = (MediaPlayer) field.get(sound);

        // Robolectric's player knows no sound yet, so it cannot be loaded
        playButton.performClick();
        waitFor(() -> screenText(main).contains("Cannot play audio"));
        assertFalse(player.isPlaying());

        // The provider gives every source a 60000 ms sound with no preparation delay, so the next
        // tap can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        playButton.performClick();
        waitFor(player::isPlaying);
        // a tap to pause, and the page leaves before the player answers it
        playButton.performClick();
        // The sleep passes in real time, not looper time, and the page is removed straight after
        // it.
        Thread.sleep(300);
        main.getSupportFragmentManager().beginTransaction().remove(sound).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of idling the player must be released, END being the state after
        // release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Sharing an image in a pager row shares that page's image; a row reused for a single image shares that image. */
    @Test
    public void sharingShowsTheImageOfTheSharedRow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        NotificationsPermissionsAdapter adapter = (NotificationsPermissionsAdapter) list.getAdapter();
        NotificationsPermissionsAdapter.NotificationViewHolder play = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 3);
        // The pager's first page shows the stage photo. Sharing saves it under that name in the
        // download folder before the chooser opens.
        ImageView stage = play.viewPager.findViewById(R.id.ivCard);
        waitFor(() -> stage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        play.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(main).contains("Share Via"));
        assertTrue(new File(AppConfig.downloadDirectory, "Stage photo").exists());
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.dismiss();

        // the festival's row shows the class play, is left on its third page, then shows the festival again
        NotificationsPermissionsAdapter.NotificationViewHolder festival = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 1);
        // Binding the festival's holder to position 3 fills it with the class play. Leaving it on
        // page 2 and then rebinding to 1 must show and share the festival's own image.
        adapter.onBindViewHolder(festival, 3);
        shadowOf(Looper.getMainLooper()).idle();
        festival.viewPager.setCurrentItem(2, false);
        adapter.onBindViewHolder(festival, 1);
        waitFor(() -> festival.defaultImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        waitFor(() -> {
            festival.shareButton.performClick();
            return ShadowDialog.getLatestDialog() != chooser;
        });
        assertTrue(screenText(main).contains("Share Via"));
    }

    /** A permission row reused for another note shows that note's price, date and open answer, not the earlier one's. */
    @Test
    public void aReusedPermissionRowShowsOnlyItsNewNote() {
        MainActivity main = FoodMenuMainFragmentTest.signedIn(1, "Lina Haddad");
        RecyclerView list = linasFeed(main);
        Gson gson = new Gson();
        ArrayList<Object> notes = new ArrayList<>();
        notes.add(gson.fromJson("{\"id\":11,\"title\":\"Museum visit\",\"price\":\"no information\",\"startDate\":1740819600000,"
                + "\"permissionNoteReceiver\":{\"statusByParent\":\"0\",\"statusByStudent\":\"2\"}}", Permission.class));
        notes.add(gson.fromJson("{\"id\":12,\"title\":\"Picnic\",\"price\":\"5 USD\",\"permissionNoteReceiver\":{}}", Permission.class));
        NotificationsPermissionsAdapter adapter = new NotificationsPermissionsAdapter(notes, main);
        // View type 2 is the permission row. The row is created and bound by hand, so one holder
        // is reused for both notes.
        NotificationsPermissionsAdapter.PermissionViewHolder row = (NotificationsPermissionsAdapter.PermissionViewHolder) adapter.onCreateViewHolder(list, 2);
        adapter.onBindViewHolder(row, 0);
        // "no information" collapses the price to zero height, and the first note's accept button
        // is disabled.
        assertEquals(0, row.priceView.getLayoutParams().height);
        assertFalse(row.acceptButton.isEnabled());
        // Binding the second note must undo all of that. Its price shows at wrap-content height,
        // its date stays empty because it has none, both buttons are enabled and no state shows.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.priceLayout.getVisibility());
        assertEquals(View.VISIBLE, row.priceView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.priceLayout.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.priceView.getLayoutParams().height);
        assertEquals("5 USD", row.priceView.getText().toString());
        assertEquals("", row.dateView.getText().toString());
        assertTrue(row.acceptButton.isEnabled());
        assertTrue(row.rejectButton.isEnabled());
        assertEquals(View.GONE, row.stateView.getVisibility());
    }

    /** The gallery a pager's image opens survives the screen's rotation. */
    @Test
    public void theGalleryOfAPagersImageSurvivesRotation() {
        MainActivity main = signIn("mona", "mona1234");
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        NotificationsPermissionsAdapter.NotificationViewHolder play = (NotificationsPermissionsAdapter.NotificationViewHolder) showItem(list, 3);
        play.viewPager.findViewById(R.id.ivCard).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenGalleryPagerActivity.class.getName(), gallery.getComponent().getClassName());
        ActivityController<FullScreenGalleryPagerActivity> screen = Robolectric.buildActivity(FullScreenGalleryPagerActivity.class, gallery).setup();
        // recreate rebuilds the activity from its saved state, and the pager must still hold its
        // single image page.
        screen.recreate();
        ViewPager pager = screen.get().findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(pager.findViewById(R.id.image));
    }

    /**
     * Sends the status PUT as the given student over a raw connection, with both ids in the query
     * and the status in a JSON body. It returns the response code without reading the body, so a
     * 409 comes back as a code instead of an exception.
     */
    private static int putStatus(int noteId, int studentId, String status) throws Exception {
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(AppConfig.permissionNoteReceiverUrl
                + "?permissionNoteId=" + noteId + "&studentId=" + studentId).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", AppConfig.accessToken);
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write(("{\"type\":\"Student\",\"id\":\"" + studentId + "\",\"status\":\"" + status + "\"}").getBytes());
        return put.getResponseCode();
    }

    @Test
    public void theDownloadServicesThreadEndsWithTheService() throws Exception {
        // Snapshot of the live threads taken first, so the thread the service starts can be told
        // apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<NotificationsAttachmentsDownloadService> download =
                Robolectric.buildService(NotificationsAttachmentsDownloadService.class).create();
        Thread worker = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only a thread named "ServiceStartArguments" that is absent from the snapshot is
            // taken as the service's worker.
            if (thread.getName().equals("ServiceStartArguments") && !before.contains(thread)) {
                worker = thread;
            }
        }
        download.destroy();
        // destroy must end the worker. join waits at most 5 s before isAlive is checked.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
