/*
 * Fills a MedicalCareDetailsItemAdapter.DataViewHolder's four fields from the card view by id,
 * casting each to its declared type.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

/**
 * Binds the card's views by id.
 */
public class MedicalCareDetailsItemAdapter$DataViewHolder_ViewBinding implements Unbinder {
  public MedicalCareDetailsItemAdapter$DataViewHolder_ViewBinding(
      MedicalCareDetailsItemAdapter.DataViewHolder target, View source) {
    // Each lookup is required, so the card layout must contain all four ids with matching view
    // types, or holder creation fails.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
