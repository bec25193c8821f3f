/*
 * Fills the list, empty-state layout and loading overlay of BusTrackerListFragment from its layout
 * when ButterKnife.bind runs in onCreateView.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class BusTrackerListFragment_ViewBinding implements Unbinder {

    public BusTrackerListFragment_ViewBinding(BusTrackerListFragment target, View source) {
        // These lookups are required: a missing id or a wrong view type throws and names the
        // field. otherLayout must be a LinearLayout in this layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }

}
