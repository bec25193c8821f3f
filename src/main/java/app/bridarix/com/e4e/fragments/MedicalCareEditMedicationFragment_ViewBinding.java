/*
 * Connects the medication edit form's widgets to MedicalCareEditMedicationFragment's fields. These
 * cover the medicine name, dosage, date range, weekday toggles with their error text,
 * instructions, times and the health-policy button. Each lookup requires the id to exist in the
 * layout and the view to have the stated class, or it throws with the quoted field name. Field and
 * id names often differ, so check the id argument when renaming either one.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

public class MedicalCareEditMedicationFragment_ViewBinding implements Unbinder {
  public MedicalCareEditMedicationFragment_ViewBinding(
      MedicalCareEditMedicationFragment target, View source) {
    // The id is medication_name but the field is medicine_name, and the quoted string names the
    // field, not the id.
    target.medicine_name = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'medicine_name'", MaterialAutoCompleteTextView.class);
    target.dosage = Utils.findRequiredViewAsType(source, R.id.dosage, "field 'dosage'", MaterialEditText.class);
    target.dateRange = Utils.findRequiredViewAsType(source, R.id.dateRange, "field 'dateRange'", MaterialEditText.class);
    target.week_days_error = Utils.findRequiredViewAsType(source, R.id.week_days_error, "field 'week_days_error'", TextView.class);
    target.week_days = Utils.findRequiredViewAsType(source, R.id.week_days, "field 'week_days'", MultiSelectToggleGroup.class);
    // Five day toggles, Sunday through Thursday, get their own fields, each found by a short id
    // such as sun or tues.
    target.toggle_sunday = Utils.findRequiredViewAsType(source, R.id.sun, "field 'toggle_sunday'", CircularToggle.class);
    target.toggle_monday = Utils.findRequiredViewAsType(source, R.id.mon, "field 'toggle_monday'", CircularToggle.class);
    target.toggle_tuesday = Utils.findRequiredViewAsType(source, R.id.tues, "field 'toggle_tuesday'", CircularToggle.class);
    target.toggle_wednesday = Utils.findRequiredViewAsType(source, R.id.wed, "field 'toggle_wednesday'", CircularToggle.class);
    target.toggle_thursday = Utils.findRequiredViewAsType(source, R.id.thurs, "field 'toggle_thursday'", CircularToggle.class);
    // Instructions and times both use the multi-value autocomplete type, unlike the single-value
    // medicine name field.
    target.instructionsAutoComplete = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructionsAutoComplete'", MaterialMultiAutoCompleteTextView.class);
    target.timesAutoComplete = Utils.findRequiredViewAsType(source, R.id.times, "field 'timesAutoComplete'", MaterialMultiAutoCompleteTextView.class);
    // The layout id is btn_health_policy, while the field is btn_read_health_policy.
    target.btn_read_health_policy = Utils.findRequiredViewAsType(source, R.id.btn_health_policy, "field 'btn_read_health_policy'", ButtonFlat.class);
  }

  @Override
  public void unbind() {
  }
}
