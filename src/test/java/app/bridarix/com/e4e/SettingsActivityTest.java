/*
 * Tests SettingsActivity's language switch, its data refresh and its session-age check. Before
 * each test, spinner selection is made to report at layout, as on a device, and after each test
 * the property is cleared so other classes keep Robolectric's default. The language test follows
 * each restart by building the next screen from the intent the finishing one started, and checks
 * the saved "lang" preference. The other tests clear AppConfig data or age the saved
 * "OAUTHStartDate" preference, then check what the screen reloads or whether it sends the user
 * back to the splash screen.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTesting {

    /** A spinner reports its selection at layout, as Android does, not inside setSelection (Robolectric's default). */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void drawerEntryOpensSettingsWhereANewLanguageIsSavedAndTheScreenRestarts() {
        MainActivity main = ClassViewFragmentTest.signedIn();
        click(main, main.getString(R.string.settings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The app's version text is expected on the screen.
        assertTrue(screenText(settings).contains("6.0.41"));
        Spinner spinner = settings.findViewById(R.id.language_spinner);
        assertEquals("English", spinner.getSelectedItem());
        assertFalse(settings.isFinishing());

        // Index 2 in the English list is German, which is saved as "de". The selection is reported
        // only at layout, so the looper must idle before the preference is read.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", PrefsUtils.getPreferences(settings).getString("lang", null));
        // The screen finishes after saving, and the started intent brings it back in the new
        // language.
        assertTrue(settings.isFinishing());
        // The screen comes back in German, then in Arabic, with the language's own label chosen
        for (String[] language : new String[][] {{"Sprache", "Deutsche"}, {"اللغة", "اللغة العربية"}}) {
            settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            assertTrue(screenText(settings).contains(language[0]));
            spinner = settings.findViewById(R.id.language_spinner);
            assertEquals(language[1], spinner.getSelectedItem());
            spinner.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ar", PrefsUtils.getPreferences(settings).getString("lang", null));
    }

    @Test
    public void refreshDataReloadsTheTagsAndBranches() {
        ClassViewFragmentTest.signedIn();
        // Both are cleared so that branches becoming non-null proves the refresh loaded them
        // again.
        AppConfig.tags = null;
        AppConfig.branches = null;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, "refresh_tags_layout");
        assertEquals("Refreshing...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> AppConfig.branches != null);
        assertEquals("Events", AppConfig.tags.get(0).getName());
        assertEquals(2, AppConfig.branchesCount);
        assertEquals("Hill Campus", AppConfig.branches.get(1).getName());
        assertEquals("Data has Been updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionOfSixDaysOrMoreGoesBackToTheSplashScreen() {
        long now = System.currentTimeMillis();
        // A session started five days ago leaves the screen open.
        PrefsUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("OAUTHStartDate", now - TimeUnit.DAYS.toMillis(5)).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(settings.isFinishing());

        // At six days the screen finishes and starts the splash screen, so the limit falls between
        // five and six days.
        PrefsUtils.getPreferences(settings).edit().putLong("OAUTHStartDate", now - TimeUnit.DAYS.toMillis(6)).commit();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
