/*
 * Shows the waiting layout in a title-less window that back presses and outside taps can dismiss.
 * It displays the message passed to the constructor; a null or empty message leaves the layout's
 * default text in place.
 */
package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.wonderland.R;

public class WaitingDialog extends Dialog {

  TextView messageView;
  String message;

  public WaitingDialog(Activity activity, String message) {
    super(activity);
    this.message = message;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_waiting);
    setCancelable(true);
    messageView = findViewById(R.id.textView1);
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }
  }
}
