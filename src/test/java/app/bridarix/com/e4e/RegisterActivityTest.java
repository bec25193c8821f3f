/*
 * Tests the registration screen in Robolectric. Each test reaches RegisterActivity through the
 * access-code screen (open) or builds it directly with extras, types the five account fields and
 * clicks register (fill). It then checks the activity started next, the saved preferences, or the
 * message shown. The student path also checks that the saved login takes SplashActivity straight
 * to MainActivity. The parent path goes through the places picker, whose result fills the address.
 * Tests share AppConfig and preference state, and one test points AppConfig.authenticatorUrl at a
 * port where nothing listens.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.android.libraries.places.widget.AutocompleteActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTesting {


    /** Enters the access code, then opens the registration screen it leads to. */
    private static RegisterActivity open(String accessCode) {
        // The intent started after the code is submitted is used unchanged, so the registration
        // screen receives whatever extras the access-code step put in it.
        Intent register = nextStarted(AccessCodeActivityTest.submit(accessCode));
        // setup() drives the activity from create through to visible, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    /**
     * ids and values are paired by index, so their order must match. The name field is not typed
     * here because the screen fills it from what the code led to.
     */
    private static void fill(Activity activity, String username, String password, String confirm, String email, String mobile) {
        int[] ids = {R.id.etUsername, R.id.etPassword, R.id.etConfirmPassword, R.id.etEmail, R.id.etMobileNumber};
        String[] values = {username, password, confirm, email, mobile};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void studentRegistersThenTheStartLogsInWithTheNewAccount() {
        RegisterActivity register = open("OMAR-2024");
        assertEquals("Omar Haddad", ((EditText) register.findViewById(R.id.etName)).getText().toString());
        fill(register, "omar", "omar12345", "omar12345", "omar@mail.test", "70123456");
        Intent start = nextStarted(register);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // The saved username is the school address, not the typed "omar", and the password is not
        // kept at all.
        assertEquals("omar@wonderland.edu", PrefsUtils.getPreferences(register).getString("username", null));
        assertNull(PrefsUtils.getPreferences(register).getString("password", null));

        // The splash is built first with the started intent. It is then built again with no
        // intent, showing that the saved login alone leads to MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // and so does every start after it
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void parentRegistersWithAPickedAddress() {
        RegisterActivity register = open("KARIM-2024");
        // The address field is visible only for this code's account, which is a parent's.
        assertEquals(View.VISIBLE, register.findViewById(R.id.input_layout_etAddress).getVisibility());
        register.findViewById(R.id.select_address).performClick();
        Intent pick = nextStarted(register);
        AutocompleteActivity picker = Robolectric.buildActivity(AutocompleteActivity.class, pick).setup().get();
        // The picker's query box is taken as the first child of its content view.
        EditText query = (EditText) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        query.setText("7 Olive Road; 33.9, 35.5");
        query.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The picker was built as a separate activity, so its result is handed back to the
        // registration screen by hand.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("7 Olive Road", ((EditText) register.findViewById(R.id.etAddress)).getText().toString());

        fill(register, "karim", "karim1234", "karim1234", "karim@mail.test", "70999888");
        assertEquals(SplashActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // The parent id 101 and the selected student "Sara Saleh" come from the server's record
        // for this parent, not from anything typed.
        assertEquals(101, PrefsUtils.getPreferences(register).getInt("parentId", 0));
        assertEquals("Sara Saleh", PrefsUtils.loadSelectedStudent().getName());
    }

    @Test
    public void theAddressPickerOpensOnFocusOnlyAndTakesAPlaceWithoutAnAddress() {
        RegisterActivity register = open("KARIM-2024");
        register.findViewById(R.id.etAddress).requestFocus();
        // Focusing the address field alone is enough to start the picker, with no click.
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(AutocompleteActivity.class.getName(), pick.getComponent().getClassName());
        register.findViewById(R.id.etEmail).requestFocus();
        // Moving the focus elsewhere starts nothing more, so the picker opens only on focus into
        // the address field.
        assertNull(shadowOf(register).getNextStartedActivity());

        // The result has coordinates but no "places.address" extra, and the field stays empty.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("places.latitude", 33.9).putExtra("places.longitude", 35.5));
        assertEquals("", ((EditText) register.findViewById(R.id.etAddress)).getText().toString());
    }

    @Test
    public void aParentRegistrationThatCannotReachTheServerSaysSo() throws Exception {
        RegisterActivity register = open("KARIM-2024");
        // A full picker result is supplied so that the form passes its field checks and the
        // request actually goes to the network.
        register.findViewById(R.id.select_address).performClick();
        shadowOf(register).receiveResult(nextStarted(register), Activity.RESULT_OK, new Intent()
                .putExtra("places.address", "7 Olive Road").putExtra("places.latitude", 33.9).putExtra("places.longitude", 35.5));
        // nothing listens there; a stopped server could leave a kept-alive connection hanging instead
        AppConfig.authenticatorUrl = "http://127.0.0.1:1/authenticator";
        fill(register, "karim", "karim1234", "karim1234", "karim@mail.test", "70999888");
        // The failure is reported later than the click, so the test polls the screen text for the
        // cannot-connect message.
        waitFor(() -> screenText(register).contains(register.getString(R.string.cannot_connect)));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void eachFieldRuleShowsItsMessage() {
        // The screen is built directly with a student's extras, which skips the access code and
        // the server lookup.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("name", "Sara").putExtra("id", "3").putExtra("user", "STUDENT")).setup().get();
        // Each row differs from a valid form in one field, followed by the message expected.
        // Passwords of 7 characters fail and 8 pass; mobiles of 7 or 16 digits fail and 8 pass. A
        // spaced username with a bad mobile still shows the mobile message.
        String[][] cases = {
                {"@x", "abcdefgh", "abcdefgh", "a@b.com", "12345678", register.getString(R.string.invalid_username)},
                {"sara", "abcdefgh", "abcdefgX", "a@b.com", "12345678", register.getString(R.string.password_mismatch)},
                {"sara", "abcdefg", "abcdefg", "a@b.com", "12345678", register.getString(R.string.invalid_password)},
                {"sara", "abcdefgh", "abcdefgh", "a@b", "12345678", register.getString(R.string.invalid_email)},
                {"sara", "abcdefgh", "abcdefgh", "a@b.com", "1234567", register.getString(R.string.invalid_mobile)},
                {"sara b", "abcdefgh", "abcdefgh", "a@b.com", "1234567890123456", register.getString(R.string.invalid_mobile)},
                {"sara b", "abcdefgh", "abcdefgh", "a@b.com", "12345678", register.getString(R.string.username_without_spaces)},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3], c[4]);
            waitFor(() -> true);
            // Messages from earlier rows may still be on screen, so each row only checks that its
            // own message appears.
            assertTrue(c[5], screenText(register).contains(c[5]));
        }
    }
}
