/*
 * Wires the six views of a data row onto a MedicalCareAdapter.DataViewHolder, looking up each id
 * in the row view and storing it, cast to its type, in the holder's field of the same name.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

/**
 * Binds each data-row view by id.
 */
public class MedicalCareAdapter$DataViewHolder_ViewBinding implements Unbinder {
  public MedicalCareAdapter$DataViewHolder_ViewBinding(MedicalCareAdapter.DataViewHolder target,
      View source) {
    // Every lookup is required: a missing id or a view of another type fails when the holder is
    // built, so the data-row layout must carry all six ids.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.taken = Utils.findRequiredViewAsType(source, R.id.taken, "field 'taken'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
