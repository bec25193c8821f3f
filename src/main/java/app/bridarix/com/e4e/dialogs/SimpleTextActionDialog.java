/*
 * Shows a title, a message and two buttons in a title-less window that the user can cancel. OK
 * runs the caller's listener and Cancel dismisses the dialog. Title, message and listener are
 * fixed at construction and applied in onCreate.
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

public class SimpleTextActionDialog extends Dialog {

    String title;
    String message;
    View.OnClickListener okListener;
    /**
     * Refers to this dialog so the Cancel listener can dismiss it; inside that anonymous class,
     * this means the listener.
     */
    public Dialog dialog = this;

    public SimpleTextActionDialog(Activity activity, String title, String message, View.OnClickListener okListener) {
        super(activity);
        this.title = title;
        this.message = message;
        this.okListener = okListener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_display_simple_text_with_action);
        setCancelable(true);
        ButtonFlat ok = findViewById(R.id.ok);
        // The OK button only runs the caller's listener, so the dialog stays open unless that
        // listener dismisses it.
        ok.setOnClickListener(okListener);
        ButtonFlat cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) findViewById(R.id.message)).setText(message);
        ((TextView) findViewById(R.id.textView1)).setText(title);
    }
}
