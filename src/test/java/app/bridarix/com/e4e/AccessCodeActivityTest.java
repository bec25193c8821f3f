package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class AccessCodeActivityTest extends AppTesting {

    static AccessCodeActivity submit(String code) {
        AccessCodeActivity activity = Robolectric.buildActivity(AccessCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccessCode)).setText(code);
        activity.findViewById(R.id.btnSubmitAccessCode).performClick();
        return activity;
    }

    @Test
    public void parentCodeOpensRegistrationWithThePersonsNameAndId() {
        AccessCodeActivity activity = submit("KARIM-2024");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("PARENT", next[0].getStringExtra("user"));
        assertEquals("Karim Saleh", next[0].getStringExtra("name"));
        assertEquals("101", next[0].getStringExtra("id"));
        assertEquals("KARIM-2024", PrefsUtils.getPreferences(activity).getString("accessCode", null));
    }

    @Test
    public void studentCodeOpensRegistrationAsStudent() {
        AccessCodeActivity activity = submit("OMAR-2024");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("STUDENT", next[0].getStringExtra("user"));
        assertEquals("2", next[0].getStringExtra("id"));
    }

    @Test
    public void wrongOrEmptyCodeStaysWithAMessage() {
        AccessCodeActivity activity = Robolectric.buildActivity(AccessCodeActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btnSubmitAccessCode).isEnabled());

        AccessCodeActivity wrong = submit("NOT-A-CODE");
        waitFor(() -> screenText(wrong).contains(wrong.getString(R.string.invalid_access_code_err)));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(wrong.findViewById(R.id.btnSubmitAccessCode).isEnabled());
    }
}
