/*
 * Binds nine views of MainActivity's inflated layout by id into its fields, checking each one's
 * type. findRequiredViewAsType throws when an id is missing from the layout or the view has
 * another class, so the layout and these ids must stay in step. The field names given as strings
 * appear only in that error message. Nothing else happens here; MainActivity must call
 * ButterKnife.bind before it reads any of these fields.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.bridarix.com.e4e.utils.MyCoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.apmem.tools.layouts.FlowLayout;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity target, View source) {

        target.mAppBarLayout               =
                    Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'",
                        AppBarLayout.class);
        target.mCollapsingToolbarLayout =
                    Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'",
                            CollapsingToolbarLayout.class);
        target.tagsContainer          =
                    Utils.findRequiredViewAsType(source, R.id.tags_container_layout, "field 'tagsContainer'",
                        FlowLayout.class);
        target.frame_container          =
                    Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'",
                            CoordinatorLayout.class);
        target.tagsLayoutContainer       =
                    Utils.findRequiredViewAsType(source, R.id.tags_linear_layout_container, "field 'tagsLayoutContainer'",
                        LinearLayout.class);
        // The view with this id must be declared as MyCoordinatorLayout itself, not a plain
        // CoordinatorLayout, or the type check fails.
        target.mainCoordinatorLayout =
                    Utils.findRequiredViewAsType(source, R.id.main_coordinator, "field 'mainCoordinatorLayout'",
                            MyCoordinatorLayout.class);
        target.tagSubtitle            =
                    Utils.findRequiredViewAsType(source, R.id.subtitle_tag, "field 'tagSubtitle'",
                        TextView.class);
        target.selectTagButton        =
                    Utils.findRequiredViewAsType(source, R.id.select_tag_button, "field 'selectTagButton'",
                        RelativeLayout.class);
        // The field named arrow is bound from the date_picker_arrow id.
        target.arrow                 =
                    Utils.findRequiredViewAsType(source, R.id.date_picker_arrow, "field 'arrow'",
                        ImageView.class);
    }

    /**
     * Empty, so the bound fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
