/*
 * Fills eight view fields of BusTrackerFragment from its layout by id when ButterKnife binds that
 * fragment. The fields are two floating action buttons, three FrameLayouts, one ConstraintLayout,
 * a TextView and an ImageView.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class BusTrackerFragment_ViewBinding implements Unbinder {

    public BusTrackerFragment_ViewBinding(BusTrackerFragment target, View source) {
        // Every lookup is required and typed: a missing id or a mismatched view type throws when
        // binding and names the field. Layout ids, view types and these fields must therefore
        // change together.
        target.btn_show_bus = Utils.findRequiredViewAsType(source, R.id.btn_show_bus, "field 'btn_show_bus'", FloatingActionButton.class);
        target.btn_show_home = Utils.findRequiredViewAsType(source, R.id.btn_show_home, "field 'btn_show_home'", FloatingActionButton.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", ConstraintLayout.class);
        target.otherTextView = Utils.findRequiredViewAsType(source, R.id.otherTextView, "field 'otherTextView'", TextView.class);
        target.otherImageView = Utils.findRequiredViewAsType(source, R.id.otherImageView, "field 'otherImageView'", ImageView.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", FrameLayout.class);
    }

    /**
     * unbind is empty, so the fragment still references the bound views afterwards.
     */
    @Override
    public void unbind() {
    }

}
