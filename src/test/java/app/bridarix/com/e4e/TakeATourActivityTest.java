package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class TakeATourActivityTest extends AppTesting {

    @Test
    public void drawerShowsAboutUsContactUsAndGallery() {
        AppConfig.branchList = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> AppConfig.branchList != null);
        clickButton(splash, "Take a tour");
        Activity tour = Robolectric.buildActivity(TakeATourActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(tour).contains("Wonderland School has taught children to read"));

        clickDrawerItem(tour, "Contact us");
        assertTrue(screenText(tour).contains("1 School Lane, Beirut"));

        clickDrawerItem(tour, "Gallery");
        RecyclerView grid = tour.findViewById(R.id.gallery_recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(screenText(tour).contains("Hill Campus"));
    }

    /** Clicks the drawer row that shows the name (the closed drawer is INVISIBLE, so no findViewsWithText). */
    private static void clickDrawerItem(Activity activity, String name) {
        View view = find(activity.getWindow().getDecorView(), name);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && !(view.getParent() instanceof Toolbar)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
