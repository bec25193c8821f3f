/*
 * Shows a title and a message in a title-less window that the user can cancel, with one OK button
 * that dismisses it. Title and message are fixed at construction and written to the views when
 * onCreate runs.
 */
package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;

public class SimpleTextDialog extends Dialog {

    String title;
    String message;
    /**
     * Lets the anonymous OK listener reach the dialog; inside that listener, this means the
     * listener.
     */
    public Dialog dialog = this;

    public SimpleTextDialog(Activity activity, String title, String message) {
        super(activity);
        this.title = title;
        this.message = message;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_display_simple_text);
        setCancelable(true);
        ButtonFlat ok = findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) findViewById(R.id.message)).setText(message);
        ((TextView) findViewById(R.id.textView1)).setText(title);
    }
}
