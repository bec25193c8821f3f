/*
 * Robolectric tests of the access code screen, run against the shared test server. submit builds a
 * new activity, types a code and clicks submit. Each test then checks the intent that was started,
 * the saved preferences or the text on screen. A known code opens RegisterActivity with the
 * person's role, name and id as extras, and an unknown code keeps the user on this screen.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class AccessCodeActivityTest extends AppTesting {

    /**
     * Returns right after the click. The answer comes later, so callers wait for it with
     * nextStarted or waitFor.
     */
    static AccessCodeActivity submit(String code) {
        AccessCodeActivity activity = Robolectric.buildActivity(AccessCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccessCode)).setText(code);
        activity.findViewById(R.id.btnSubmitAccessCode).performClick();
        return activity;
    }

    @Test
    public void parentCodeOpensRegistrationWithThePersonsNameAndId() {
        AccessCodeActivity activity = submit("KARIM-2024");
        Intent next = nextStarted(activity);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PARENT", next.getStringExtra("user"));
        assertEquals("Karim Saleh", next.getStringExtra("name"));
        assertEquals("101", next.getStringExtra("id"));
        // The submitted code is also saved under accessCode in the app's preferences.
        assertEquals("KARIM-2024", PrefsUtils.getPreferences(activity).getString("accessCode", null));
    }

    @Test
    public void studentCodeOpensRegistrationAsStudent() {
        AccessCodeActivity activity = submit("OMAR-2024");
        Intent next = nextStarted(activity);
        assertEquals("STUDENT", next.getStringExtra("user"));
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void wrongOrEmptyCodeStaysWithAMessage() {
        AccessCodeActivity activity = Robolectric.buildActivity(AccessCodeActivity.class).setup().get();
        // Before any text is typed, the submit button is disabled.
        assertFalse(activity.findViewById(R.id.btnSubmitAccessCode).isEnabled());

        AccessCodeActivity wrong = submit("NOT-A-CODE");
        waitFor(() -> screenText(wrong).contains(wrong.getString(R.string.invalid_access_code_err)));
        // No screen is started, and the button is enabled again so the user can try another code.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(wrong.findViewById(R.id.btnSubmitAccessCode).isEnabled());
    }

    @Test
    public void leavingWhileTheCodeIsSubmittedStillOpensRegistration() {
        ActivityController<AccessCodeActivity> controller = Robolectric.buildActivity(AccessCodeActivity.class).setup();
        AccessCodeActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etAccessCode)).setText("KARIM-2024");
        activity.findViewById(R.id.btnSubmitAccessCode).performClick();
        // Idles the main looper in 10 ms steps, at most 1000 times, until accessRequest is set, so
        // the pause below happens while the request is still in flight.
        for (int i = 0; activity.accessRequest == null && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Pausing and stopping mid-request must not lose the answer: registration still opens, and
        // the progress dialog is closed.
        controller.pause().stop();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(activity.progressDialog.isShowing());
    }
}
