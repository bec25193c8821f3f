/*
 * Tests SplashActivity for guests, returning users and each failure along its sign-in chain.
 * saveLogin writes a login into preferences the way a returning user would have one, fetching the
 * refresh token from the running server. A splash built afterwards follows the saved login to
 * MainActivity, or shows an error dialog whose retry button restarts the chain. Failures are
 * caused by a wrong password, an inactive account, a stopped server, or an App service whose
 * getReports call goes to a port where nothing listens. The server and App's static service are
 * restored in finally blocks so that later tests run against the real ones.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.restfulServices.E4EService;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTesting {

    /** Saves a login the way LoginActivity does, for a returning user: the refresh token the server gives for the password. */
    static void saveLogin(String username, String password, int parentId, String studentJson) {
        StudentsList student = new Gson().fromJson(studentJson, StudentsList.class);
        Token token;
        try {
            // The token comes from the running server, so a wrong password gives a null body
            // rather than an exception.
            token = App.getApiService().getRefreshToken(username, password).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        PrefsUtils.getPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("username", username)
                .putString(AppConfig.refreshTokenKey, token == null ? "none" : token.getRefreshToken().getValue()).putInt("parentId", parentId).commit();
        PrefsUtils.saveStudentsList(Collections.singletonList(student));
        PrefsUtils.saveSelectedStudent(student);
    }

    @Test
    public void guestSeesTheCarouselAndItsButtons() {
        // The branch list is cleared so that the wait below sees it filled again by this splash.
        AppConfig.branchList.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !AppConfig.branchList.isEmpty());
        assertTrue(screenText(splash).contains("Notifications"));
        ViewPager pager = splash.findViewById(R.id.container);
        splash.findViewById(R.id.intro_btn_next).performClick();
        // One second of looper time lets the pager's animated move to page 1 finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        ArrayList<View> secondPage = new ArrayList<>();
        pager.findViewsWithText(secondPage, "Class view", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, secondPage.size());
        assertEquals(2, AppConfig.branchList.size());
        assertEquals("Main Campus", AppConfig.branchList.get(0).getName());

        // buttons and opened are paired by index. Each click must start exactly the matching
        // activity, and no extra start remains after the loop.
        String[] buttons = {"Login", "Register", "Take a tour"};
        Class<?>[] opened = {LoginActivity.class, AccessCodeActivity.class, TakeATourActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(splash, buttons[i]);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void returningParentGoesThroughTheChainToMainActivity() {
        saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("checked_for_updates"));
        assertTrue(splash.isFinishing());
        assertEquals("Events", AppConfig.tags.get(0).getName());
        assertEquals(2, AppConfig.customReports.size());
        assertTrue(AppConfig.accessToken.startsWith("bearer "));
        assertTrue(PrefsUtils.getPreferences(splash).getBoolean("valid", false));
    }

    @Test
    public void eachFailureOfTheChainShowsItsDialogWithRetry() throws Exception {
        // A wrong password gives error code 1002.
        saveLogin("mona@wonderland.edu", "wrong", 100, "{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.error, "1002"), dialogMessage());

        // This account gives the inactive-or-deleted message instead of a numbered error.
        saveLogin("sami@wonderland.edu", "sami1234", 102, "{\"id\":4,\"name\":\"Yara Nasser\",\"branchId\":2}");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.inactive_deleted_account_error_mssg), dialogMessage());

        saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        // With the server stopped, the chain fails with code 1003.
        server.stop();
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AlertDialog dialog = errorDialog();
            assertEquals(splash.getString(R.string.error, "1003"),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // The server is restarted on the same port in finally, so later tests still have it
            // even if the assertion fails.
            server = schoolserver.SchoolServer.start(8089);
        }
        // the restarted server knows none of the tokens it gave before
        saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The splash is copied into an effectively final local so the lambda can use it.
        SplashActivity retried = splash;
        waitFor(() -> shadowOf(retried).getNextStartedActivity() != null);
    }

    @Test
    public void aReportsRequestThatCannotReachTheServerShowsItsDialogWithRetry() throws Exception {
        saveLogin("mona@wonderland.edu", "mona1234", 100, "{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        E4EService real = App.getApiService();
        E4EService unreachable = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(E4EService.class);
        Field service = App.class.getDeclaredField("service");
        service.setAccessible(true);
        // Every call goes to the real service except getReports, which goes to a port where
        // nothing listens and so fails to connect.
        service.set(null, Proxy.newProxyInstance(E4EService.class.getClassLoader(), new Class<?>[] {E4EService.class},
                (proxy, method, args) -> method.invoke(method.getName().equals("getReports") ? unreachable : real, args)));
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AlertDialog dialog = errorDialog();
            assertEquals(splash.getString(R.string.no_internet), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The loading dialog must already be gone when the error dialog shows.
            assertFalse(splash.loadingDialog.isShowing());
        } finally {
            // The services are released in finally before the retry. The retry below reaching
            // MainActivity shows the reports call works again.
            App.releaseServices();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** Waits for the error dialog and returns its message; RETRY is left to the caller. */
    private static AlertDialog errorDialog() {
        // Waits until the latest dialog is an AlertDialog and is showing, since the chain reports
        // its errors asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        AlertDialog dialog = errorDialog();
        // The dialog is dismissed before its message is read, so the next splash in the same test
        // starts with no dialog showing.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
