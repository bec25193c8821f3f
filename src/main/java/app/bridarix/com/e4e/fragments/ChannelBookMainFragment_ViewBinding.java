/*
 * Binds the ChannelBookMainFragment pager: the constructor stores the ViewPager with id pager in
 * mViewPager and throws if the layout lacks it, and unbind clears nothing.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class ChannelBookMainFragment_ViewBinding implements Unbinder {
    public ChannelBookMainFragment_ViewBinding(ChannelBookMainFragment channelBookMainFragment, View view) {
        channelBookMainFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
