/*
 * Sets ContactUsPagerFragment's progressBar field from the progressBar id in the given view;
 * Utils.findRequiredViewAsType fails if that id is missing or of another type. unbind leaves the
 * field set.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class ContactUsPagerFragment_ViewBinding implements Unbinder {

    public ContactUsPagerFragment_ViewBinding(ContactUsPagerFragment target, View source) {
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBarCircularIndeterminate.class);
    }

    @Override
    public void unbind() {
    }
}
