/*
 * Finds the view with id main in the given layout and stores it, cast to LinearLayout, in the
 * fragment's main field. Utils throws if that id is absent or the type does not match, and unbind
 * does nothing.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareCheckupIncidentDetailsFragment_ViewBinding implements Unbinder {
  public MedicalCareCheckupIncidentDetailsFragment_ViewBinding(
      MedicalCareCheckupIncidentDetailsFragment target, View source) {
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
