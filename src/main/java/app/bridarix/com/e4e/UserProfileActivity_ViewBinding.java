/*
 * Binds the four profile text views of UserProfileActivity to its fields by resource id, failing
 * on a missing id or a wrong type. unbind is empty, so the references are never cleared.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Each field takes the view whose id ends in Content, for example usernameContent for
     * usernameTextView. All four ids must exist in the layout passed in.
     */
    public UserProfileActivity_ViewBinding(UserProfileActivity activity, View view) {
        activity.usernameTextView = Utils.findRequiredViewAsType(view, R.id.usernameContent, "field 'usernameTextView'", TextView.class);
        activity.addressTextView = Utils.findRequiredViewAsType(view, R.id.addressContent, "field 'addressTextView'", TextView.class);
        activity.mobileTextView = Utils.findRequiredViewAsType(view, R.id.mobileContent, "field 'mobileTextView'", TextView.class);
        activity.emailTextView = Utils.findRequiredViewAsType(view, R.id.emailContent, "field 'emailTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
