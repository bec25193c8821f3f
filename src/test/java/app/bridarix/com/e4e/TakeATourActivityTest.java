/*
 * Drives the tour screen under Robolectric, reached from the splash screen's "Take a tour" entry.
 * Each test empties the static AppConfig.branchList, starts the splash and waits until the list is
 * filled again, so the tour reads the branches from this run's load. The first test walks the
 * drawer from About us through Contact us and Gallery and back again. The second chooses Contact
 * us, recreates the activity, and checks that the tab and its title come back.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.google.android.gms.maps.model.Marker;

@RunWith(RobolectricTestRunner.class)
public class TakeATourActivityTest extends AppTesting {

    @Test
    public void drawerShowsAboutUsContactUsAndGallery() {
        // Emptied first, so the wait below holds until the splash has loaded the branches again
        // rather than passing on a list left by an earlier test.
        AppConfig.branchList.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !AppConfig.branchList.isEmpty());
        click(splash, "Take a tour");
        // Built from the intent the splash started, so the tour gets whatever extras the splash
        // put on it.
        Activity tour = Robolectric.buildActivity(TakeATourActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main looper before the screen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(tour).contains("Wonderland School has taught children to read"));

        click(tour, "Contact us");
        assertTrue(screenText(tour).contains("1 School Lane, Beirut"));
        // The branch's map: the school's marker where the first branch lies
        Marker school = (Marker) find(tour.getWindow().getDecorView(), "Wonderland School").getTag();
        assertEquals(AppConfig.latitude1, school.getPosition().latitude, 1e-9);

        click(tour, "Gallery");
        RecyclerView grid = tour.findViewById(R.id.gallery_recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(screenText(tour).contains("Hill Campus"));

        // About us again: its slider shows the pictures once more
        click(tour, "About us");
        assertTrue(((ViewGroup) tour.findViewById(R.id.view_pager)).getChildCount() > 0);
    }

    @Test
    public void theShownTabOutlivesARecreation() {
        AppConfig.branchList.clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !AppConfig.branchList.isEmpty());
        ActivityController<TakeATourActivity> controller = Robolectric.buildActivity(TakeATourActivity.class).setup();
        click(controller.get(), "Contact us");
        // recreate destroys this instance and builds a new one from saved state, so
        // controller.get() has to be called again afterwards.
        controller.recreate();
        TakeATourActivity tour = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(tour).contains("1 School Lane, Beirut"));
        assertFalse(screenText(tour).contains("Who we are"));
        assertEquals(tour.getString(R.string.contact_us), tour.getSupportActionBar().getTitle().toString());

        click(tour, "About us");
        assertTrue(screenText(tour).contains("Who we are"));
    }
}
