/*
 * Binds the medical-care main screen's views into MedicalCareMainFragment. These are three summary
 * cards, a floating action menu, a shadow overlay, a photo header, a swipe-to-refresh layout, two
 * scrolling backgrounds and two frame containers. Every lookup is required, so a layout missing
 * any of these ids makes binding throw. unbind is empty, so the fields keep their views
 * afterwards.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.q42.android.scrollingimageview.ScrollingImageView;

public class MedicalCareMainFragment_ViewBinding implements Unbinder {
  public MedicalCareMainFragment_ViewBinding(MedicalCareMainFragment target, View source) {
    // The cards, shadowView and photoHeader use the untyped findRequiredView, so their fields get
    // a plain View with no class check.
    target.neededMedicationsView = Utils.findRequiredView(source, R.id.needed_medications_card, "field 'neededMedicationsView'");
    target.currentIncidentsView = Utils.findRequiredView(source, R.id.current_incidents_card, "field 'currentIncidentsView'");
    target.doctorCheckupsView = Utils.findRequiredView(source, R.id.doctor_checkups_card, "field 'doctorCheckupsView'");
    target.floatingActionsMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingActionsMenu'", FloatingActionsMenu.class);
    target.shadowView = Utils.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
    target.photoHeader = Utils.findRequiredView(source, R.id.photoHeader, "field 'photoHeader'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The happy and sad backgrounds are separate views bound from separate ids.
    target.happyScrollingImageView = Utils.findRequiredViewAsType(source, R.id.scrolling_background_happy, "field 'happyScrollingImageView'", ScrollingImageView.class);
    target.sadScrollingImageView = Utils.findRequiredViewAsType(source, R.id.scrolling_background_sad, "field 'sadScrollingImageView'", ScrollingImageView.class);
    // container_loading and container are two distinct frames, so keep their ids and fields paired
    // correctly.
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
