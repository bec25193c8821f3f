/*
 * Fills the five view fields of AboutUsFragment from the inflated layout by id. ButterKnife.bind
 * in the fragment's onCreateView runs this constructor, so those fields are null until then.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.material.appbar.AppBarLayout;

public class AboutUsFragment_ViewBinding implements Unbinder {

    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        // Each lookup is required: a missing id or a view of another type throws, with the quoted
        // field name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPagerSlider = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerSlider'", AutoScrollViewPager.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBarCircularIndeterminate.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.aboutusSingleImage = Utils.findRequiredViewAsType(source, R.id.about_us_single_image, "field 'aboutusSingleImage'", ImageView.class);
    }

    /**
     * unbind does nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
