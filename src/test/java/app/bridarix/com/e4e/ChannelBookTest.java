/*
 * Exercises the channel book reports, the daily report and a weekly custom report, under
 * Robolectric against the local school server. Tests start from returning(...) with the selected
 * student given as JSON, then open a report whose days or weeks are pages of a ViewPager, with the
 * current one on the last page. The helpers read the text of the current page only, turn pages
 * without animation, and drive a page's comment list and its pull-to-refresh. Comments are also
 * posted directly through the API so the screen can be checked against what the server holds.
 * Further tests cover retrying a failed load, the date picker, the back stack and the new-report
 * broadcast.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ChannelBookPagerFragment;
import app.bridarix.com.e4e.fragments.FeedbackFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DateFormatter;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelBookTest extends AppTesting {

    /** Mona, returning with Lina (who joined on 1 September 2024) selected, on the main screen. */
    private static MainActivity signedInWithLina() {
        return returning("{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1,\"creationDate\":\"01-09-2024\"}");
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.pager);
    }

    /** The view of the page the pager shows. */
    private static View page(MainActivity main) {
        ViewPager pager = pager(main);
        // The adapter is asked for the fragment at the current position; its view is null until
        // that fragment has created it.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String pageText(MainActivity main) {
        StringBuilder text = new StringBuilder();
        // Returns an empty string until the pager and its current page exist, so waitFor
        // conditions can call this before the report has loaded.
        if (pager(main) == null || page(main) == null) {
            return "";
        }
        collectTexts(page(main), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        // Hidden subtrees are skipped whole, so text under a GONE or INVISIBLE parent never
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each visible TextView, buttons and edit fields included, adds its text and a newline in
        // layout order, which is why the tests match multi-line runs.
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        // The instanceof check makes the loop run zero times for views that are not groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collectTexts(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void goTo(MainActivity main, int item) {
        // Without smooth scrolling no animation has to run, and idling the main looper carries out
        // the page change and the fragment work it posts.
        pager(main).setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSelectedStudentsDailyReportDayByDay() {
        MainActivity main = signedInWithLina();
        click(main, "Daily report");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChannelBookMainFragment);
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        // Today is looked for on the whole screen, not the page, so it sits outside the page's
        // view.
        assertTrue(screenText(main).contains("Today\n"));
        String screen = pageText(main);
        assertTrue(screen, screen.contains("Mood\n"));
        assertTrue(screen, screen.contains("Breakfast\n"));
        // Nap time shows its start and end with two spaces between them.
        assertTrue(screen, screen.contains("Nap time\nFrom 12:30  To 13:15\n"));
        assertTrue(screen, screen.contains("Activities\nPainting\nMusic\nOutdoor play\n"));
        assertTrue(screen, screen.contains("Drinks\nWater\n3 cups\nMilk\n1 cup\n"));
        assertTrue(screen, screen.contains("Hygiene\nToilet\n2 times\nHand washing\n3 times\n"));

        int today = pager(main).getCurrentItem();
        // Today is the last page, so older days lie to the left: today - 1 is yesterday.
        assertEquals(pager(main).getAdapter().getCount() - 1, today);
        goTo(main, today - 1);
        waitFor(() -> pageText(main).contains("Lina painted a sunflower."));
        goTo(main, today - 2);
        // Two days ago has no report; that page says so and shows no teacher's note.
        waitFor(() -> pageText(main).contains(main.getString(R.string.report_none)));
        assertFalse(pageText(main).contains("Teacher's note"));
    }

    @Test
    public void theDatePickerOffersTheDaysWithAReportAndGoesToTheDayPicked() {
        MainActivity main = signedInWithLina();
        click(main, "Daily report");
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        click(main, main.getString(R.string.pick_date));
        // The picker is found by the tag it was shown under.
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        List<String> days = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Calendar c : picker.getSelectableDays()) {
            days.add(day.format(c.getTime()));
        }
        List<String> expected = new ArrayList<>();
        // Only days with a report are selectable, oldest first: three days ago, yesterday and
        // today; two days ago has none.
        for (int ago : new int[] {3, 1, 0}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -ago);
            expected.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
        }
        assertEquals(expected, days);

        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        // The open fragment itself listens for the picked date, so onDateSet is called on it
        // directly with the picker, as the dialog would.
        int today = pager(main).getCurrentItem();
        ((DatePickerDialog.OnDateSetListener) main.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .onDateSet(picker, threeDaysAgo.get(Calendar.YEAR), threeDaysAgo.get(Calendar.MONTH), threeDaysAgo.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        // One page per day, so three days back from today is three pages to the left.
        assertEquals(today - 3, pager(main).getCurrentItem());
        waitFor(() -> pageText(main).contains("Lina sang the alphabet song."));
    }

    @Test
    public void aCustomReportShowsItsPeriodAndKeepsTheCommentsPosted() {
        MainActivity main = signedInWithLina();
        // The section after SECTION_CHANNEL_BOOK shows the weekly report in these tests.
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        String screen = pageText(main);
        assertTrue(screen, screen.contains("Weekly summary\nLina learned the letters A to E.\nShe reads short words with help.\n"));
        // Entries in a report field are numbered as 1), 2).
        assertTrue(screen, screen.contains("Swimming sessions\n1) 30 min\n2) 45 min"));
        // noComment becomes visible once comments have loaded and there are none.
        waitFor(() -> page(main).findViewById(R.id.noComment).getVisibility() == View.VISIBLE);

        View page = page(main);
        ((SlidingUpPanelLayout) page.findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        ListView list = page.findViewById(R.id.list);
        ((EditText) page.findViewById(R.id.etCurrentPass)).setText("   ");
        // A comment of only spaces is not sent: after send and a drained looper the list still has
        // no items.
        page.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) page.findViewById(R.id.etCurrentPass)).setText("Thank you for the update!");
        page.findViewById(R.id.send).performClick();
        // A real comment appears once the server accepts it, and the input is cleared afterwards.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", ((EditText) page.findViewById(R.id.etCurrentPass)).getText().toString());

        // Opened again, the page reads the comment back from the server.
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        // The section is shown anew, so the comment checked below comes from the server, not from
        // the old list.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        ListView again = page(main).findViewById(R.id.list);
        waitFor(() -> again.getAdapter().getCount() == 1);
        assertEquals("Thank you for the update!", ((ChannelBookComment) again.getAdapter().getItem(0)).getComment());
        // A comment sent from this page is stored with sender type STUDENT.
        assertEquals("STUDENT", ((ChannelBookComment) again.getAdapter().getItem(0)).getSenderType());
    }

    /** The comments the page's list shows. */
    private static List<String> shownComments(MainActivity main) {
        ListView list = page(main).findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Casts every item to ChannelBookComment, so the list's adapter must hold comments
            // only.
            shown.add(((ChannelBookComment) list.getItemAtPosition(i)).getComment());
        }
        return shown;
    }

    /** Pulls the page's comments to refresh them; whether the list was told that they changed. */
    private static boolean refreshComments(MainActivity main) throws Exception {
        // A one-element array lets the anonymous observer set a flag that the method returns.
        boolean[] changed = new boolean[1];
        ((ListView) page(main).findViewById(R.id.list)).getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        SwipeRefreshLayout refresh = page(main).findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // mListener field to run the page's own refresh handler; this depends on that field name
        // in the library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The layout is set refreshing first, as a swipe would, so waiting for it to turn false
        // marks the end of the page's refresh.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // True only if the adapter told its observers of a change, for example by
        // notifyDataSetChanged, during the refresh.
        return changed[0];
    }

    @Test
    public void theCommentsLoadedAndRefreshedShowInTheListOfTheirOwnReport() throws Exception {
        MainActivity main = returning("{\"id\":2,\"name\":\"Omar Haddad\",\"branchId\":1,\"creationDate\":\"01-09-2024\"}");
        JsonObject daily = new JsonObject();
        daily.addProperty("studentId", 2);
        daily.addProperty("dailyReportDate", DateFormatter.getDailyDate(0));
        daily.addProperty("senderType", "PARENT");
        daily.addProperty("comment", "Omar slept well.");
        // Posted before the report opens, so the first load must already show it.
        assertTrue(App.getApiService().sendDailyReportComment(daily, AppConfig.accessToken).execute().isSuccessful());
        click(main, "Daily report");
        waitFor(() -> page(main) != null && shownComments(main).contains("Omar slept well."));
        daily.addProperty("comment", "Omar ate all his lunch.");
        // Posted while the page is open, this comment shows only after the refresh, which must
        // also tell the list that its data changed.
        assertTrue(App.getApiService().sendDailyReportComment(daily, AppConfig.accessToken).execute().isSuccessful());
        assertTrue(refreshComments(main));
        assertTrue(shownComments(main).contains("Omar ate all his lunch."));

        // The weekly report's page, with a daily comment written on the day its week starts.
        daily.addProperty("dailyReportDate", DateFormatter.getWeeklyDate(0));
        daily.addProperty("comment", "A note on the day's report.");
        assertTrue(App.getApiService().sendDailyReportComment(daily, AppConfig.accessToken).execute().isSuccessful());
        // The copy keeps studentId and senderType; the daily date key is swapped for reportDate
        // and a reportId.
        JsonObject weekly = daily.deepCopy();
        weekly.remove("dailyReportDate");
        weekly.addProperty("reportDate", DateFormatter.getWeeklyDate(0));
        weekly.addProperty("reportId", "5");
        weekly.addProperty("comment", "A note on the week's report.");
        assertTrue(App.getApiService().sendCustomReportComment(weekly, AppConfig.accessToken).execute().isSuccessful());
        // Opens the weekly report.
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shownComments(main).contains("A note on the week's report."));
        assertTrue(refreshComments(main));
        List<String> shown = shownComments(main);
        // After a refresh the weekly page must not show the daily comment with the same date.
        assertFalse(shown.toString(), shown.contains("A note on the day's report."));
        // indexOf equal to lastIndexOf means the weekly comment is listed at most once, so the
        // refresh did not add it a second time.
        assertEquals(shown.toString(), shown.indexOf("A note on the week's report."), shown.lastIndexOf("A note on the week's report."));
        assertTrue(shown.toString(), shown.contains("A note on the week's report."));
    }

    @Test
    public void aDailyReportThatFailedToLoadLoadsAgainOnRetry() {
        MainActivity main = signedInWithLina();
        String token = AppConfig.accessToken;
        // A bad token makes the first load fail and shows the retry button; the real token goes
        // back before the retry so that the reload succeeds.
        AppConfig.accessToken = "bearer expired";
        click(main, "Daily report");
        waitFor(() -> page(main) != null && page(main).findViewById(R.id.btnRetryloading).getVisibility() == View.VISIBLE);
        AppConfig.accessToken = token;
        page(main).findViewById(R.id.btnRetryloading).performClick();
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
    }

    @Test
    public void aReportShownAgainFromTheBackStackKeepsItsReportAndItsPages() {
        MainActivity main = signedInWithLina();
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        // The number of weeks and the last page's title are read before another fragment replaces
        // the report.
        int weeks = pager(main).getAdapter().getCount();
        CharSequence title = pager(main).getAdapter().getPageTitle(weeks - 1);

        // Replacing with addToBackStack and then popping brings the report fragment back from the
        // back stack with its view created again.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FeedbackFragment())
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        // The page shown after returning carries the last week's title, so the report came back on
        // its newest page.
        assertEquals(title, pager(main).getAdapter().getPageTitle(pager(main).getCurrentItem()));

        // a daily report opened above it counts days, the weekly report below still counts weeks
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                ChannelBookMainFragment.newInstance(new CustomReport(-1000L, "Daily report", -111L, false))).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        main.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        // After the daily report is popped, the weekly pager again has the number of weeks counted
        // earlier.
        assertEquals(weeks, pager(main).getAdapter().getCount());

        // the pages leave with their report
        main.showSection(MainActivity.SECTION_FEEDBACK);
        shadowOf(Looper.getMainLooper()).idle();
        // getFragments lists the fragments this activity's manager still holds, so a pager page
        // left there would fail here.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment.toString(), fragment instanceof ChannelBookPagerFragment);
        }
    }

    @Test
    public void theDatePickerOnAWeeklyReportAndTheNewReportDialogGoToTheirPages() {
        MainActivity main = returning("{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1,\"creationDate\":\"01-09-2020\"}");
        click(main, "Daily report");
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        // This local broadcast makes the daily report show a dialog; pressing OK must leave the
        // pager on its last page, today.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.bridarix.app.DailyReport"));
        shadowOf(Looper.getMainLooper()).idle();
        click(main, "OK");
        assertEquals(pager(main).getAdapter().getCount() - 1, pager(main).getCurrentItem());

        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        int thisWeek = pager(main).getCurrentItem();
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.add(Calendar.DAY_OF_MONTH, -14);
        ((DatePickerDialog.OnDateSetListener) main.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .onDateSet(null, twoWeeksAgo.get(Calendar.YEAR), twoWeeksAgo.get(Calendar.MONTH), twoWeeksAgo.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        // onDateSet gets a null picker here, so the listener must not need it; fourteen days back
        // is two weekly pages before this week.
        assertEquals(thisWeek - 2, pager(main).getCurrentItem());
    }
}
