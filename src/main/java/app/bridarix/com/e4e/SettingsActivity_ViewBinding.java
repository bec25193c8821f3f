/*
 * Binds the refresh row, the version row and the version label of SettingsActivity by resource id,
 * failing on a missing id or a wrong type. unbind is empty, so the references stay set.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * SettingsActivity calls setOnClickListener, setVisibility and setText on these right after
     * binding, so all three ids must exist in its layout.
     */
    public SettingsActivity_ViewBinding(SettingsActivity activity, View view) {
        activity.refreshTagsLayout = Utils.findRequiredViewAsType(view, R.id.refresh_tags_layout, "field 'refreshTagsLayout'", RelativeLayout.class);
        activity.versionNumberLayout = Utils.findRequiredViewAsType(view, R.id.version_number_layout, "field 'versionNumberLayout'", RelativeLayout.class);
        activity.versionNumberTv = Utils.findRequiredViewAsType(view, R.id.version_number_textview, "field 'versionNumberTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
