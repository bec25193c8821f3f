package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bridarix.com.e4e.fragments.FoodMenuFragment;
import app.bridarix.com.e4e.fragments.FoodMenuMainFragment;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class FoodMenuMainFragmentTest extends AppTesting {

    /** Mona, returning with the student selected, goes through the splash chain to the main screen. */
    static MainActivity signedIn(int studentId, String studentName) {
        return returning("{\"id\":" + studentId + ",\"name\":\"" + studentName + "\",\"branchId\":1}");
    }

    @Test
    public void showsTheSelectedStudentsWeekMenuDayByDay() {
        MainActivity main = signedIn(2, "Omar Haddad");
        click(main, "Food menu");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FoodMenuMainFragment);
        waitFor(() -> main.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        waitFor(() -> screenText(main).contains("Oatmeal with honey and banana"));
        String screen = screenText(main);
        assertTrue(screen, screen.contains("From 07-10 To 11-10\nMon\nTue\nWed\nThu\nFri\nBreakfast\nOatmeal with honey and banana"));

        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(main).contains("Breakfast\nPancakes with fruit"));
    }

    @Test
    public void theWeekMenuShowsAgainWhenTheScreenIsRecreated() {
        SplashActivityTest.saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":2,\"name\":\"Omar Haddad\",\"branchId\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        click(screen.get(), "Food menu");
        waitFor(() -> screenText(screen.get()).contains("Oatmeal with honey and banana"));
        // the day pages belong to the food menu and go with it
        click(screen.get(), screen.get().getString(R.string.notifications));
        assertEquals(0, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FoodMenuFragment).count());
        click(screen.get(), "Food menu");
        waitFor(() -> screenText(screen.get()).contains("Oatmeal with honey and banana"));
        screen.recreate();
        waitFor(() -> screenText(screen.get()).contains("Oatmeal with honey and banana"));
    }

    @Test
    public void withoutASelectedStudentTheNoMenuStateShows() {
        MainActivity main = signedIn(2, "Omar Haddad");
        StudentsList omar = AppConfig.selectedStudent;
        AppConfig.selectedStudent = null;
        try {
            click(main, "Food menu");
            assertEquals(View.VISIBLE, main.findViewById(R.id.noFoodMenuRL).getVisibility());
        } finally {
            AppConfig.selectedStudent = omar;
        }
    }

    @Test
    public void aStudentWithoutAMenuSeesTheNoMenuStateAndCanTryAgain() {
        MainActivity main = signedIn(1, "Lina Haddad");
        click(main, "Food menu");
        View noMenu = main.findViewById(R.id.noFoodMenuRL), loading = main.findViewById(R.id.loadingRL);
        waitFor(() -> noMenu.getVisibility() == View.VISIBLE);
        assertTrue(screenText(main).contains(main.getString(R.string.no_food_menu)));
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        main.findViewById(R.id.tryAgain).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, noMenu.getVisibility());
        waitFor(() -> noMenu.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
