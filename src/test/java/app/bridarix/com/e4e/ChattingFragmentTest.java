package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.database.MessageDbAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.fragments.ChattingFragment;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.NetworkUtils;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest extends AppTesting {

    /** Signs in and opens the chat from the main screen's drawer. */
    private MainActivity openChat() {
        MainActivity main = signIn("mona", "mona1234");
        click(main, main.getString(R.string.chat));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChattingFragment);
        return main;
    }

    /** The messages the conversation lists, scrolled into view or not. */
    private static String listed(MainActivity main) {
        ListView list = main.findViewById(R.id.list_view_messages);
        StringBuilder text = new StringBuilder();
        // Reads the adapter's items, not the views, so rows scrolled out of view count too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            text.append(((Message) list.getAdapter().getItem(i)).getMessage()).append('\n');
        }
        return text.toString();
    }

    /** The messages stored on the device. */
    private static String storedMessages(MainActivity main) {
        MessageDbAdapter db = new MessageDbAdapter(main).open();
        StringBuilder text = new StringBuilder();
        try (Cursor rows = db.getAllMessages()) {
            while (rows.moveToNext()) {
                // Column 5 of getAllMessages' rows is the message text; the cursor closes with the
                // try block, before the database.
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
        waitFor(() -> listed(main).contains("Noted, see you Monday."));
        String text = listed(main);
        assertTrue(text.contains("Welcome to KG2-B! Write to us here any time."));
        assertTrue(text.contains("Thank you! Omar will be late on Monday."));
        assertFalse(text.contains("Lina forgot her lunch box today."));
        // Storing happens after the list is shown, so it is waited for.
        waitFor(() -> storedMessages(main).contains("Noted, see you Monday."));
        assertTrue(storedMessages(main).contains("Welcome to KG2-B!"));
    }

    @Test
    public void aSentMessageIsShownStoredByTheServerAndStillThereAfterAReload() {
        MainActivity main = openChat();
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        // Send stays disabled while the input is empty.
        assertFalse(main.findViewById(R.id.imgBtnSendMsg).isEnabled());
        ((EditText) main.findViewById(R.id.inputMsg)).setText("Can Omar bring his bike on Friday?");
        click(main, "imgBtnSendMsg");
        // The sent message shows at once, before the server answers; only the stored copy is
        // waited for.
        assertTrue(screenText(main).contains("Can Omar bring his bike on Friday?"));
        assertEquals("", ((EditText) main.findViewById(R.id.inputMsg)).getText().toString());
        waitFor(() -> storedMessages(main).contains("Can Omar bring his bike on Friday?"));

        // Without the device's copy the chat reloads everything from the server
        main.deleteDatabase("e4e_education");
        // Switching sections away and back recreates the chat.
        click(main, main.getString(R.string.notifications));
        click(main, main.getString(R.string.chat));
        waitFor(() -> screenText(main).contains("Can Omar bring his bike on Friday?"));
        assertTrue(screenText(main).contains("Noted, see you Monday."));
    }

    @Test
    public void openedAgainTheChatKeepsItsRowsAndANewMessageArrivesOnce() throws Exception {
        MainActivity main = returning("{\"id\":1,\"name\":\"Lina Haddad\",\"branchId\":1}");
        click(main, main.getString(R.string.chat));
        waitFor(() -> listed(main).contains("Lina forgot her lunch box today."));
        String rows = listed(main);
        // Lina writes from her own app
        String monas = AppConfig.accessToken;
        // Lina signs in for her own token; Mona's is put back before the chat reloads.
        AppConfig.accessToken = "bearer " + App.getApiService().getRefreshToken("lina@wonderland.edu", "lina1234").execute().body().getValue();
        NetworkUtils.postRequest(AppConfig.chatUrl + "?operationId=2", "I found it, thanks!");
        AppConfig.accessToken = monas;
        for (int i = 0; i < 2; i++) {
            click(main, main.getString(R.string.notifications));
            click(main, main.getString(R.string.chat));
            // The pause lets any second copy of the message arrive before the exact comparison
            // below.
            Thread.sleep(300);
            waitFor(() -> listed(main).contains("I found it"));
            // Each reopening must keep the earlier rows and add Lina's message exactly once.
            assertEquals(rows + "I found it, thanks!\n", listed(main));
        }
    }

    @Test
    public void aRefusedTokenShowsTheSignInError() {
        MainActivity main = openChat();
        waitFor(() -> screenText(main).contains("Noted, see you Monday."));
        String token = AppConfig.accessToken;
        AppConfig.accessToken = "bearer not-a-token";
        ((EditText) main.findViewById(R.id.inputMsg)).setText("Hello?");
        click(main, "imgBtnSendMsg");
        // A refused token shows the sign-in error and keeps the message out of storage.
        waitFor(() -> screenText(main).contains(main.getString(R.string.wrong_user_pass)));
        assertFalse(storedMessages(main).contains("Hello?"));

        // The next message that goes through is the one stored, not the refused one
        AppConfig.accessToken = token;
        ((EditText) main.findViewById(R.id.inputMsg)).setText("Hello again");
        click(main, "imgBtnSendMsg");
        waitFor(() -> storedMessages(main).contains("Hello again"));
        assertFalse(storedMessages(main).contains("Hello?"));
    }

    @Test
    public void aRefusedFullReloadStopsTheRefreshIndicator() throws Exception {
        MainActivity main = openChat();
        waitFor(() -> listed(main).contains("Noted, see you Monday."));
        main.deleteDatabase("e4e_education");
        click(main, main.getString(R.string.notifications));
        AppConfig.accessToken = "bearer not-a-token";
        click(main, main.getString(R.string.chat));
        // The pause lets the refused reload finish before the indicator is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
    }

    @Test
    public void aChatWhoseViewIsCreatedAgainSendsAndTakesNewMessages() {
        MainActivity main = openChat();
        waitFor(() -> listed(main).contains("Noted, see you Monday."));
        Fragment chat = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Detaching and attaching destroys and recreates the fragment's view while keeping the
        // fragment.
        main.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        waitFor(() -> listed(main).contains("Noted, see you Monday."));

        ((EditText) main.findViewById(R.id.inputMsg)).setText("Is the bus late today?");
        click(main, "imgBtnSendMsg");
        assertTrue(listed(main).contains("Is the bus late today?"));
        waitFor(() -> storedMessages(main).contains("Is the bus late today?"));
        // Delivered synchronously, the new-message broadcast must update the recreated list
        // without losing its rows.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("com.bridarix.app.NEW_MESSAGE"));
        waitFor(() -> true);
        assertTrue(listed(main).contains("Noted, see you Monday."));
    }
}
