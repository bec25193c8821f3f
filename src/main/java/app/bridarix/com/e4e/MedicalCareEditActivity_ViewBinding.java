/*
 * Binds the edit activity's toolbar, two buttons and two frames to views found by id under the
 * given root. Each lookup through findRequiredViewAsType throws if the view is missing or has
 * another type, and unbind does nothing, so the fields keep their references.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonIcon;

public class MedicalCareEditActivity_ViewBinding implements Unbinder {
    public MedicalCareEditActivity_ViewBinding(MedicalCareEditActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ButtonIcon.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ButtonIcon.class);
        // These two frames are the overlay and form container that showLoading and hideLoading
        // toggle.
        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
