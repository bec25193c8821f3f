/*
 * Connects the three view fields of MedicalCareMoreFragment to the inflated layout and releases
 * them again. The constructor looks up each id in source and requires a view of the expected
 * class, and unbind nulls the fields so the fragment no longer holds the views.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareMoreFragment_ViewBinding implements Unbinder {
  private MedicalCareMoreFragment target;

  public MedicalCareMoreFragment_ViewBinding(MedicalCareMoreFragment target, View source) {
    this.target = target;
    target.history_list = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history_list'", RecyclerView.class);
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MedicalCareMoreFragment target = this.target;
    // A repeated unbind returns here, because the first call has already cleared target.
    if (target == null) {
      return;
    }
    this.target = null;
    target.history_list = null;
    target.loadingFrameLayout = null;
    target.frameLayout = null;
  }
}
