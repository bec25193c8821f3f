package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class ClassViewFragmentTest extends AppTesting {

    /** Mona returns to the app with Omar (class KG2-B) selected; the splash screen signs her in and opens the main screen. */
    static MainActivity signedIn() {
        return FoodMenuMainFragmentTest.signedIn(2, "Omar Haddad");
    }

    @Test
    public void listsTheCamerasOfTheSelectedStudentsClassAndPlaysALiveOne() {
        MainActivity main = signedIn();
        click(main, main.getString(R.string.class_view));
        waitFor(() -> screenText(main).contains("KG2-B Classroom"));
        assertTrue(screenText(main).contains("KG2-B Playground"));
        assertFalse(screenText(main).contains("KG1-A"));
        ListView list = main.findViewById(android.R.id.list);
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.ibPlay).getVisibility());

        list.getChildAt(0).findViewById(R.id.ibPlay).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("rtsp://viewer:kg2b-cam@127.0.11.21:554/Streaming/Channels/201", play.getDataString());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void aRefusedRequestShowsRetryWhichLoadsAgain() {
        MainActivity main = signedIn();
        String token = AppConfig.accessToken;
        AppConfig.accessToken = "bearer expired";
        click(main, main.getString(R.string.class_view));
        waitFor(() -> main.findViewById(R.id.btnRetryloading).getVisibility() == View.VISIBLE);
        assertTrue(screenText(main).contains(main.getString(R.string.class_view_error_loading)));

        AppConfig.accessToken = token;
        click(main, "btnRetryloading");
        // loading again: the error gives way to the progress
        View page = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals(View.GONE, page.findViewById(R.id.btnRetryloading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvErrorLoading).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> screenText(main).contains("KG2-B Classroom"));
    }
}
