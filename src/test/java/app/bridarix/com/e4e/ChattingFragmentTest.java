package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.database.MessageDbAdapter;
import app.bridarix.com.e4e.fragments.ChattingFragment;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest extends AppTesting {

    /** Starts the app, signs in and opens the chat from the main screen's drawer. */
    private MainActivity openChat() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> AppConfig.branchList != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("mona");
        ((EditText) login.findViewById(R.id.etPassword)).setText("mona1234");
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        click(main, main.getString(R.string.chat));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChattingFragment);
        return main;
    }

    /** The messages stored on the device. */
    private static String storedMessages(MainActivity main) {
        MessageDbAdapter db = new MessageDbAdapter(main).open();
        StringBuilder text = new StringBuilder();
        try (Cursor rows = db.getAllMessages()) {
            while (rows.moveToNext()) {
                text.append(rows.getString(5)).append('\n');
            }
        }
        db.close();
        return text.toString();
    }

    @Test
    public void showsTheSelectedStudentsConversationAndStoresIt() {
        MainActivity main = openChat();
        // Omar (the selected student) and the school; Lina's message stays out
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        String text = screenText(main);
        assertTrue(text.contains("Welcome to KG2-B! Write to us here any time."));
        assertTrue(text.contains("Thank you! Omar will be late on Monday."));
        assertFalse(text.contains("Lina forgot her lunch box today."));
        waitFor(() -> storedMessages(main).contains("Noted, see you Monday."));
        assertTrue(storedMessages(main).contains("Welcome to KG2-B!"));
    }

    @Test
    public void aSentMessageIsShownStoredByTheServerAndStillThereAfterAReload() {
        MainActivity main = openChat();
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        assertFalse(main.findViewById(R.id.imgBtnSendMsg).isEnabled());
        ((EditText) main.findViewById(R.id.inputMsg)).setText("Can Omar bring his bike on Friday?");
        click(main, "imgBtnSendMsg");
        assertTrue(screenText(main).contains("Can Omar bring his bike on Friday?"));
        assertEquals("", ((EditText) main.findViewById(R.id.inputMsg)).getText().toString());
        waitFor(() -> storedMessages(main).contains("Can Omar bring his bike on Friday?"));

        // Without the device's copy the chat reloads everything from the server
        main.deleteDatabase("e4e_education");
        click(main, main.getString(R.string.notifications));
        click(main, main.getString(R.string.chat));
        waitFor(() -> screenText(main).contains("Can Omar bring his bike on Friday?"));
        assertTrue(screenText(main).contains("Noted, see you Monday."));
    }

    @Test
    public void aRefusedTokenShowsTheSignInError() {
        MainActivity main = openChat();
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        AppConfig.accessToken = "bearer not-a-token";
        ((EditText) main.findViewById(R.id.inputMsg)).setText("Hello?");
        click(main, "imgBtnSendMsg");
        waitFor(() -> screenText(main).contains(main.getString(R.string.wrong_user_pass)));
        assertFalse(storedMessages(main).contains("Hello?"));
    }
}
