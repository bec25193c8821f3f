/*
 * Shows the static newsletter layout; it holds no state, and its onDestroy only defers to the
 * superclass.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.os.Bundle;

import com.bridarix.wonderland.R;

public class NewsletterActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsletter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
