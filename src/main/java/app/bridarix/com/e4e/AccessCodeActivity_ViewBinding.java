/*
 * Finds the access-code screen's four views in the given root and assigns them to the activity's
 * fields; each lookup throws if its view is missing or has another type. unbind does nothing, so
 * the fields keep their views.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class AccessCodeActivity_ViewBinding implements Unbinder {
  public AccessCodeActivity_ViewBinding(AccessCodeActivity target, View source) {
    target.etAccessCode = Utils.findRequiredViewAsType(source, R.id.etAccessCode, "field 'etAccessCode'", EditText.class);
    target.tvAccessCodeSchool = Utils.findRequiredViewAsType(source, R.id.tvAccessCodeSchool, "field 'tvAccessCodeSchool'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAccessCode, "field 'btnSubmit'", Button.class);
    target.tvRequestAccessCode = Utils.findRequiredViewAsType(source, R.id.tvRequestAccessCode, "field 'tvRequestAccessCode'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
