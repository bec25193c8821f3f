/*
 * Shows the waiting layout in a title-less window that back presses and outside taps cannot
 * dismiss, so only code can close it. If the message field is non-empty when onCreate runs, it
 * replaces the layout's text; otherwise the layout's default text stays.
 */
package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.wonderland.R;

public class NonCancelableWaitingDialog extends Dialog {

  TextView messageView;
  String message;

  public NonCancelableWaitingDialog(Activity activity) {
    super(activity);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_waiting);
    setCancelable(false);
    messageView = findViewById(R.id.textView1);
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }
  }
}
