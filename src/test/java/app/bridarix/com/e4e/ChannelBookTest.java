package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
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
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;

import com.bridarix.wonderland.R;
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
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String pageText(MainActivity main) {
        StringBuilder text = new StringBuilder();
        if (pager(main) == null || page(main) == null) {
            return "";
        }
        collectTexts(page(main), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collectTexts(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void goTo(MainActivity main, int item) {
        pager(main).setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSelectedStudentsDailyReportDayByDay() {
        MainActivity main = signedInWithLina();
        click(main, "Daily report");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChannelBookMainFragment);
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        assertTrue(screenText(main).contains("Today\n"));
        String screen = pageText(main);
        assertTrue(screen, screen.contains("Mood\n"));
        assertTrue(screen, screen.contains("Breakfast\n"));
        assertTrue(screen, screen.contains("Nap time\nFrom 12:30  To 13:15\n"));
        assertTrue(screen, screen.contains("Activities\nPainting\nMusic\nOutdoor play\n"));
        assertTrue(screen, screen.contains("Drinks\nWater\n3 cups\nMilk\n1 cup\n"));
        assertTrue(screen, screen.contains("Hygiene\nToilet\n2 times\nHand washing\n3 times\n"));

        int today = pager(main).getCurrentItem();
        assertEquals(pager(main).getAdapter().getCount() - 1, today);
        goTo(main, today - 1);
        waitFor(() -> pageText(main).contains("Lina painted a sunflower."));
        goTo(main, today - 2);
        waitFor(() -> pageText(main).contains(main.getString(R.string.report_none)));
        assertFalse(pageText(main).contains("Teacher's note"));
    }

    @Test
    public void theDatePickerOffersTheDaysWithAReportAndGoesToTheDayPicked() {
        MainActivity main = signedInWithLina();
        click(main, "Daily report");
        waitFor(() -> pageText(main).contains("Lina shared her snack with a friend."));
        click(main, main.getString(R.string.pick_date));
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        List<String> days = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Calendar c : picker.getSelectableDays()) {
            days.add(day.format(c.getTime()));
        }
        List<String> expected = new ArrayList<>();
        for (int ago : new int[] {3, 1, 0}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -ago);
            expected.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
        }
        assertEquals(expected, days);

        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        int today = pager(main).getCurrentItem();
        ((DatePickerDialog.OnDateSetListener) main.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .onDateSet(picker, threeDaysAgo.get(Calendar.YEAR), threeDaysAgo.get(Calendar.MONTH), threeDaysAgo.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today - 3, pager(main).getCurrentItem());
        waitFor(() -> pageText(main).contains("Lina sang the alphabet song."));
    }

    @Test
    public void aCustomReportShowsItsPeriodAndKeepsTheCommentsPosted() {
        MainActivity main = signedInWithLina();
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        String screen = pageText(main);
        assertTrue(screen, screen.contains("Weekly summary\nLina learned the letters A to E.\nShe reads short words with help.\n"));
        assertTrue(screen, screen.contains("Swimming sessions\n1) 30 min\n2) 45 min"));
        waitFor(() -> page(main).findViewById(R.id.noComment).getVisibility() == View.VISIBLE);

        View page = page(main);
        ((SlidingUpPanelLayout) page.findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        ListView list = page.findViewById(R.id.list);
        ((EditText) page.findViewById(R.id.etCurrentPass)).setText("   ");
        page.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) page.findViewById(R.id.etCurrentPass)).setText("Thank you for the update!");
        page.findViewById(R.id.send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", ((EditText) page.findViewById(R.id.etCurrentPass)).getText().toString());

        // Opened again, the page reads the comment back from the server.
        main.showSection(MainActivity.SECTION_CHANNEL_BOOK + 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> pageText(main).contains("Lina learned the letters A to E."));
        ListView again = page(main).findViewById(R.id.list);
        waitFor(() -> again.getAdapter().getCount() == 1);
        assertEquals("Thank you for the update!", ((ChannelBookComment) again.getAdapter().getItem(0)).getComment());
        assertEquals("STUDENT", ((ChannelBookComment) again.getAdapter().getItem(0)).getSenderType());
    }
}
