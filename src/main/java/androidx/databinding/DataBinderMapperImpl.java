/*
 * Maps the app's one data-binding layout to its binding class. getDataBinder checks the layout id,
 * then the root view's tag, before it builds a CheckupRequestBinding, and getLayoutId maps the tag
 * back to the layout id.
 */
package androidx.databinding;

import android.view.View;

import app.bridarix.com.e4e.checkup.CheckupRequestBinding;

import com.bridarix.wonderland.R;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler would generate: the app's one data-binding layout,
 * fragment_medical_request_checkup (its root tagged "layout/fragment_medical_request_checkup_0"), is bound by
 * CheckupRequestBinding.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG = "layout/fragment_medical_request_checkup_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.fragment_medical_request_checkup) {
            return null;
        }
        // A root inflated from some other layout carries a different tag, so it fails here instead
        // of being bound to the wrong views.
        if (!TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for fragment_medical_request_checkup is invalid. Received: " + view.getTag());
        }
        return new CheckupRequestBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag, null included, gives 0, meaning no known layout.
        return TAG.equals(tag) ? R.layout.fragment_medical_request_checkup : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
