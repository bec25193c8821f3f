/*
 * Connects RideChangeRequestFragment's view fields to its inflated layout and releases them again.
 * The constructor resolves each id in source through Utils.findRequiredViewAsType, which fails
 * with the given field description when a view is missing or of another class. unbind nulls the
 * same fields and then the target reference, so neither this object nor the fragment keeps the
 * view tree alive.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonIcon;

/**
 * Binds the fourteen view fields of RideChangeRequestFragment by layout id. Utils.findRequiredViewAsType is given the
 * field name and expected class for each view.
 */
public class RideChangeRequestFragment_ViewBinding implements Unbinder {
  private RideChangeRequestFragment target;

  public RideChangeRequestFragment_ViewBinding(RideChangeRequestFragment target, View source) {
    this.target = target;
    // Layout ids and field names differ in three places: textView0 fills textViewZero, textView1
    // fills textViewOne and toolbar fills actionBarToolBar.
    target.textViewZero = Utils.findRequiredViewAsType(source, R.id.textView0, "field 'textViewZero'", TextView.class);
    target.textViewOne = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textViewOne'", TextView.class);
    // go_home and go_to_school are the drop-off and pickup checkboxes that submitRideChange reads
    // to build busTour.
    target.go_home = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'go_home'", CheckBox.class);
    target.go_to_school = Utils.findRequiredViewAsType(source, R.id.go_to_school, "field 'go_to_school'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioBtn_today = Utils.findRequiredViewAsType(source, R.id.radioBtn_today, "field 'radioBtn_today'", RadioButton.class);
    target.radioBtn_tomorrow = Utils.findRequiredViewAsType(source, R.id.radioBtn_tomorrow, "field 'radioBtn_tomorrow'", RadioButton.class);
    target.radioBtn_week = Utils.findRequiredViewAsType(source, R.id.radioBtn_week, "field 'radioBtn_week'", RadioButton.class);
    target.radioBtn_month = Utils.findRequiredViewAsType(source, R.id.radioBtn_month, "field 'radioBtn_month'", RadioButton.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ButtonIcon.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ButtonIcon.class);
    target.actionBarToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionBarToolBar'", Toolbar.class);
    // container_loading and mainLayout are the pair that showLoading and hideLoading toggle
    // together.
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RideChangeRequestFragment target = this.target;
    // A repeated unbind returns here, because the first call has already cleared target.
    if (target == null) {
      return;
    }
    this.target = null;
    target.textViewZero = null;
    target.textViewOne = null;
    target.go_home = null;
    target.go_to_school = null;
    target.radioGroup = null;
    target.radioBtn_today = null;
    target.radioBtn_tomorrow = null;
    target.radioBtn_week = null;
    target.radioBtn_month = null;
    target.btn_close = null;
    target.btn_save = null;
    target.actionBarToolBar = null;
    target.loadingFrameLayout = null;
    target.mainLayout = null;
  }
}
