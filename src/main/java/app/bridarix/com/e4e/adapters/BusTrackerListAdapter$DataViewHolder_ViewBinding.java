/*
 * Fills the four view fields of a bus-tracker row holder by finding each required view by id in
 * the inflated row. Views other than the divider are cast to their field type, and any missing
 * view makes the lookup fail; unbind releases nothing.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;

public class BusTrackerListAdapter$DataViewHolder_ViewBinding implements Unbinder {
    public BusTrackerListAdapter$DataViewHolder_ViewBinding(BusTrackerListAdapter.DataViewHolder target, View source) {
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        // The divider is looked up without a cast because the holder keeps it as a plain View.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ButtonFlat.class);
    }

    @Override
    public void unbind() {
    }
}
