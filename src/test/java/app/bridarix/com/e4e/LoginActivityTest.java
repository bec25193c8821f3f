package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.TokenManager;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTesting {

    private LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }


    @Test
    public void parentLogsInWithTheBareUsernameAndGetsBothStudents() {
        LoginActivity login = login("mona", "mona1234");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(100, PrefsUtils.getPreferences(login).getInt("parentId", 0));
        assertTrue(PrefsUtils.getPreferences(login).getBoolean("UserParentType", false));
        assertEquals(100, PrefsUtils.getPreferences(login).getInt("UserParentID", 0));
        assertEquals("Mona Haddad", PrefsUtils.getPreferences(login).getString("UserParentName", null));
        assertEquals("mona@wonderland.edu", PrefsUtils.getPreferences(login).getString("username", null));
        assertEquals(2, PrefsUtils.loadStudentsList().size());
        assertEquals("Omar Haddad", PrefsUtils.loadSelectedStudent().getName());
        assertTrue(PrefsUtils.getPreferences(login).getString("OAUTH", "").startsWith("bearer "));
        assertTrue(PrefsUtils.getPreferences(login).getLong("OAUTHStartDate", 0) > 0);
    }

    @Test
    public void studentLogsInAsItsOwnSelectedStudent() {
        LoginActivity login = login("lina@wonderland.edu", "lina1234");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(-1, PrefsUtils.getPreferences(login).getInt("parentId", 0));
        assertFalse(PrefsUtils.getPreferences(login).getBoolean("UserParentType", true));
        assertEquals(Integer.valueOf(1), AppConfig.selectedStudent.getId());
        assertEquals(1, AppConfig.studentsList.size());
    }

    @Test
    public void mistakesKeepTheUserOnTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.btnLogin);
        ((EditText) login.findViewById(R.id.etUsername)).setText("mona");
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.etPassword)).setText("x");
        assertTrue(button.isEnabled());

        login = login("@wonderland.edu", "mona1234");
        waitFor(() -> true);
        assertTrue(screenText(login).contains(login.getString(R.string.invalid_username)));

        login = login("mona", "wrong-password");
        LoginActivity wrong = login;
        waitFor(() -> screenText(wrong).contains("invalid login credentials"));
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager manager = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        login = login("mona", "mona1234");
        waitFor(() -> true);
        assertTrue(screenText(login).contains(login.getString(R.string.cannot_connect)));
    }

    @Test
    public void tokenManagerRenewsTheBearerTokenFromTheSavedLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrefsUtils.getPreferences(login).edit().putString("username", "lina@wonderland.edu").putString(AppConfig.refreshTokenKey,
                App.getApiService().getRefreshToken("lina@wonderland.edu", "lina1234").execute().body().getRefreshToken().getValue()).commit();
        AppConfig.accessToken = null;
        TokenManager.fetchAccessToken(login);
        waitFor(() -> AppConfig.accessToken != null);
        assertEquals(AppConfig.accessToken, PrefsUtils.getPreferences(login).getString("OAUTH", null));
        assertTrue(App.getApiService().getTags(1, AppConfig.accessToken).execute().isSuccessful());
    }

    @Test
    public void aLoginKeepsNoPasswordAndTheNextStartSignsInWithoutIt() {
        LoginActivity login = login("mona", "mona1234");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertNull(PrefsUtils.getPreferences(login).getString("password", null));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aLoginFailingAfterTheScreenIsGoneDoesNotCrash() throws Exception {
        server.stop();
        try {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            ((EditText) controller.get().findViewById(R.id.etUsername)).setText("mona");
            ((EditText) controller.get().findViewById(R.id.etPassword)).setText("mona1234");
            controller.get().findViewById(R.id.btnLogin).performClick();
            controller.pause().stop().destroy();
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server = schoolserver.SchoolServer.start(8089);
        }
    }
}
