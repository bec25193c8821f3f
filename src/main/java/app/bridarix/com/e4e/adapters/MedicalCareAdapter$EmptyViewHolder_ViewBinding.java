/*
 * Stores the row's txt_empty_state view in the textView field of a
 * MedicalCareAdapter.EmptyViewHolder, failing at holder creation if that id is absent or not a
 * TextView.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public MedicalCareAdapter$EmptyViewHolder_ViewBinding(MedicalCareAdapter.EmptyViewHolder target,
      View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_empty_state, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
