/*
 * Binds the fragment's two loading frames from its view: R.id.container_loading to
 * loadingFrameLayout and R.id.container to frameLayout, each required to exist as a FrameLayout.
 * unbind() leaves both fields set.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareMedicationDetailsFragment_ViewBinding implements Unbinder {
    public MedicalCareMedicationDetailsFragment_ViewBinding(MedicalCareMedicationDetailsFragment medicalCareMedicationDetailsFragment, View view) {
        medicalCareMedicationDetailsFragment.loadingFrameLayout = Utils.findRequiredViewAsType(view, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        medicalCareMedicationDetailsFragment.frameLayout = Utils.findRequiredViewAsType(view, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
