package app.bridarix.com.e4e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.fragments.FeedbackFragment;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest extends AppTesting {

    @Test
    public void sendsTheTextByEmailOnlyWhenThereIsSomeAndTheNewsletterOpensOverIt() {
        MainActivity main = FoodMenuMainFragmentTest.signedIn(2, "Omar Haddad");
        click(main, "Send feedback");
        Button send = main.findViewById(R.id.btnSend);
        EditText text = main.findViewById(R.id.etFeedback);
        assertFalse(send.isEnabled());
        text.setText("   ");
        assertFalse(send.isEnabled());
        text.setText("Lunch was great");
        assertTrue(send.isEnabled());

        send.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Android Wonderland Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Lunch was great", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        click(main, "Newsletter");
        assertEquals(NewsletterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FeedbackFragment);
    }
}
