/*
 * Binds ChannelBookPagerFragment's comment list, input, send button, body layout, empty-comments
 * text and progress bar from an inflated layout. Each lookup throws if its id is missing or
 * belongs to another widget type, and unbind releases nothing.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class ChannelBookPagerFragment_ViewBinding implements Unbinder {
    public ChannelBookPagerFragment_ViewBinding(ChannelBookPagerFragment channelBookPagerFragment, View view) {
        channelBookPagerFragment.lv = Utils.findRequiredViewAsType(view, R.id.list, "field 'lv'", ListView.class);
        // The comment input is bound from the id etCurrentPass, so the layout's EditText must keep
        // that id for this field.
        channelBookPagerFragment.commentInput = Utils.findRequiredViewAsType(view, R.id.etCurrentPass, "field 'commentInput'", EditText.class);
        channelBookPagerFragment.send = Utils.findRequiredViewAsType(view, R.id.send, "field 'send'", ImageButton.class);
        channelBookPagerFragment.bodyRL = Utils.findRequiredViewAsType(view, R.id.bodyRL, "field 'bodyRL'", RelativeLayout.class);
        channelBookPagerFragment.noComment = Utils.findRequiredViewAsType(view, R.id.noComment, "field 'noComment'", TextView.class);
        channelBookPagerFragment.commentProgressBar = Utils.findRequiredViewAsType(view, R.id.commentProgressBar, "field 'commentProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
