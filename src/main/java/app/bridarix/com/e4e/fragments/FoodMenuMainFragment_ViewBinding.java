/*
 * Binds the view fields of FoodMenuMainFragment by id and connects the try-again button to retry.
 * ButterKnife.bind in the fragment creates this class with the inflated view. unbind does nothing,
 * so the fields stay set.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class FoodMenuMainFragment_ViewBinding implements Unbinder {

    /**
     * Each Utils.findRequiredViewAsType call binds one view id to the matching field of the target.
     */
    public FoodMenuMainFragment_ViewBinding(final FoodMenuMainFragment target, View source) {
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        // The id name foodMenuProgressBarr is used exactly as it stands in R.
        target.foodMenuProgressBar = Utils.findRequiredViewAsType(source, R.id.foodMenuProgressBarr, "field 'foodMenuProgressBar'", ProgressBar.class);
        target.noFoodMenuLayout = Utils.findRequiredViewAsType(source, R.id.noFoodMenuRL, "field 'noFoodMenuLayout'", RelativeLayout.class);
        target.loadingRL = Utils.findRequiredViewAsType(source, R.id.loadingRL, "field 'loadingRL'", RelativeLayout.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.DateRelativLayout = Utils.findRequiredViewAsType(source, R.id.DateRelativLayout, "field 'DateRelativLayout'", RelativeLayout.class);
        // noFoodMenuText is bound to the id tv.
        target.noFoodMenuText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'noFoodMenuText'", TextView.class);
        View view;
        // The view is fetched once as a plain View so that the same object can be cast for the
        // field and can also receive the click listener.
        view = Utils.findRequiredView(source, R.id.tryAgain, "field 'tryAgain' and method 'retry'");
        target.tryAgain = Utils.castView(view, R.id.tryAgain, "field 'tryAgain'", Button.class);
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                // castParam casts the clicked view to Button so it can be passed as retry's
                // parameter.
                target.retry(Utils.castParam(doClick, "doClick",
                        0, "retry", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
    }
}
