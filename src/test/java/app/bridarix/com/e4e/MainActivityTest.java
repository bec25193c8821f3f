/*
 * Robolectric tests of the main screen: the tag filter over the notification list, drawer entries
 * swapping the fragment in the frame container, a fresh sign-in loading tags and custom reports
 * from the server, and the contact page listing each branch row once when it is reopened. Each
 * test either seeds AppConfig statics before building MainActivity or goes through signIn from
 * AppTesting. What the activity shows therefore depends on what those statics hold when setup
 * runs.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.NewAboutUs.GalleryMainFragment;
import app.bridarix.com.e4e.fragments.NotificationListFragment;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.fragments.ContactUsFragment;
import app.bridarix.com.e4e.fragments.ContactUsPagerFragment;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTesting {

    @Test
    public void showsTheSchoolsTagsAsAFilterAndTheFirstSection() {
        // The anonymous TypeToken subclass keeps the List<Tag> element type that erasure would
        // drop, so Gson builds Tag objects rather than maps. Two tags, with ids 1 and 2, are
        // seeded before the activity reads them.
        AppConfig.tags = new Gson().fromJson("[{\"id\":1,\"name\":\"Events\"},{\"id\":2,\"name\":\"Trips\"}]",
                new TypeToken<List<Tag>>() {
                }.getType());
        AppConfig.selectedStudent = new Gson().fromJson("{\"id\":1,\"name\":\"Lina Haddad\"}", StudentsList.class);
        // setup() takes the activity through create, start and resume, so the first fragment is
        // already in the frame container when it is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NotificationListFragment);

        main.findViewById(R.id.select_tag_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tags_container_layout).getVisibility());
        // Picking the chip with id 2 must store that id, show its name and collapse the chip panel
        // again.
        clickChip(main, "Trips");
        assertEquals(2, main.selectedTagId);
        assertTrue(screenText(main).contains("Trips"));
        assertEquals(View.GONE, main.findViewById(R.id.tags_container_layout).getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirSections() {
        AppConfig.selectedStudent = new Gson().fromJson("{\"id\":1,\"name\":\"Lina Haddad\"}", StudentsList.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, main.getString(R.string.contact_us));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ContactUsFragment);
        assertEquals(main.getString(R.string.contact_us), main.getTitle().toString());
        click(main, main.getString(R.string.gallery));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof GalleryMainFragment);
    }

    @Test
    public void aFreshSignInShowsTheSchoolsTagsAndCustomReports() {
        // Clearing both cached lists makes the sign-in load them itself, so the "Homework" tag and
        // the "Weekly Report" entry can only come from the server.
        AppConfig.tags = null;
        AppConfig.customReports = null;
        MainActivity main = signIn("mona", "mona1234");
        click(main, "select_tag_button");
        assertTrue(screenText(main).contains("Homework"));
        click(main, "Weekly Report");
        assertEquals("Weekly Report", main.getTitle().toString());
    }

    @Test
    public void contactUsOpenedAgainShowsEachRowOnce() {
        MainActivity main = signIn("mona", "mona1234");
        String address = "1 School Lane, Beirut";
        click(main, main.getString(R.string.contact_us));
        waitFor(() -> screenText(main).contains(address));
        click(main, main.getString(R.string.gallery));
        // the branch pages went with the contact page
        assertEquals(null, page(main.getSupportFragmentManager()));
        click(main, main.getString(R.string.contact_us));
        waitFor(() -> screenText(main).contains(address));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of occurrences even when the address ends the text. One match gives two parts and
        // a duplicated list gives three.
        assertEquals(1, screenText(main).split(address, -1).length - 1);

        // a branch page whose view is made again lists its rows once
        FragmentManager pages = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getChildFragmentManager();
        // The pager pages may sit in the contact fragment's child manager or in the activity's own
        // manager, so both are searched, the child manager first.
        ContactUsPagerFragment page = page(pages) != null ? page(pages) : page(main.getSupportFragmentManager());
        assertNotNull(page);
        int rows = ((RecyclerView) page.getView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
        // Detaching and then attaching with commitNow destroys and rebuilds the page's view at
        // once, which rebinds its list. The row count taken before must not grow.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(rows, ((RecyclerView) page.getView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Returns the first ContactUsPagerFragment the manager holds directly, or null when it has
     * none. Nested child managers are not searched.
     */
    private static ContactUsPagerFragment page(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ContactUsPagerFragment) {
                return (ContactUsPagerFragment) fragment;
            }
        }
        return null;
    }

    private static void clickChip(MainActivity main, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches case-insensitively on text that contains the name, and only
        // inside the chip panel, so the first hit is taken to be the chip.
        main.findViewById(R.id.tags_container_layout).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
